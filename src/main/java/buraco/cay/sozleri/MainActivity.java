/*
 * Builds the start screen in code: a ListView of gallery titles resolved from string resources,
 * where tapping row i starts the gallery activity at index i.
 */
package buraco.cay.sozleri;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The start screen: lists the galleries by title; a tap opens one. */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * GALLERIES and TITLES are parallel arrays: row i shows TITLES[i] and opens GALLERIES[i], so
     * both need the same length and order.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery78609.class, Gallery78610.class, Gallery78611.class, Gallery78612.class};

    private static final int[] TITLES = {
            R.string.Gallery78609_activity_title, R.string.Gallery78610_activity_title,
            R.string.Gallery78611_activity_title, R.string.Gallery78612_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes straight from the adapter, so it indexes GALLERIES with no bounds
        // check.
        startActivity(new Intent(this, GALLERIES[position]));
    }
}
