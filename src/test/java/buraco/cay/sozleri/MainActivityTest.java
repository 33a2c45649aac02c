/*
 * Builds the launcher activity, checks that its list has one row per gallery class, then clicks
 * each row in order, checks that the started intent names the matching class, and launches that
 * gallery from the intent to compare its action bar title with the row's item.
 */
package buraco.cay.sozleri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher lists the four galleries by title, and a tap opens that gallery. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheGalleriesAndATapOpensEach() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is taken as the first child of the content view, so this depends on the
        // ListView being the content's root view.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        List<Class<? extends AndromoActivity>> galleries = Arrays.asList(Gallery78609.class, Gallery78610.class, Gallery78611.class, Gallery78612.class);
        assertEquals(galleries.size(), list.getCount());
        for (int i = 0; i < galleries.size(); i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            // Taking the next started intent consumes it, so each pass sees only the intent from
            // its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(galleries.get(i).getName(), started.getComponent().getClassName());
            // The gallery is built from the intent the click produced, so its title check covers
            // that exact launch.
            AndromoActivity gallery = Robolectric.buildActivity(galleries.get(i), started).setup().get();
            assertEquals(list.getItemAtPosition(i), gallery.getSupportActionBar().getTitle());
        }
    }
}
