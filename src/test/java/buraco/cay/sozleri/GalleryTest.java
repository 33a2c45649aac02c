/*
 * Robolectric tests, run once per gallery activity, that open the gallery and check several
 * things: its title, the grid size, thumbnails loaded from assets and then from the cache, stale
 * loads being dropped, opening the full-size photo, and Up navigation. A counting executor
 * replaces AsyncTask's, so every image load is counted and runs on the test thread; its results
 * reach the views when the main looper is idled. The static helpers are shared with
 * ContextMenuTest.
 */
package buraco.cay.sozleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Opening each gallery: title, grid, thumbnails from the assets and the cache, and Up. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return Arrays.asList(new Object[][] {
                {Gallery78609.class}, {Gallery78610.class}, {Gallery78611.class}, {Gallery78612.class}});
    }

    private final Class<? extends AndromoActivity> gallery;
    /**
     * Number of AsyncTask executions seen by the executor installed before each test.
     */
    private final AtomicInteger loads = new AtomicInteger();

    public GalleryTest(Class<? extends AndromoActivity> gallery) {
        this.gallery = gallery;
    }

    @Before
    public void countImageLoads() {
        // Runs each task inline after counting it, so the background work is done by the time
        // execute returns; onPostExecute still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> {
            loads.incrementAndGet();
            runnable.run();
        });
    }

    private AndromoActivity open() {
        return open(gallery);
    }

    static AndromoActivity open(Class<? extends AndromoActivity> gallery) {
        // setup() takes the activity through create, start, resume and visible; idling then
        // delivers posted results such as finished image loads.
        AndromoActivity activity = Robolectric.buildActivity(gallery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int resource(AndromoActivity activity, String type, String suffix) {
        return resource(activity, gallery, type, suffix);
    }

    static int resource(Context context, Class<?> gallery, String type, String suffix) {
        // Looks resources up by name: Gallery78609 with "_activity_title" and type "string" finds
        // Gallery78609_activity_title; 0 means no such resource.
        return context.getResources().getIdentifier(gallery.getSimpleName() + suffix, type, context.getPackageName());
    }

    static String folder(Class<?> gallery) {
        // substring(7) drops "Gallery", so Gallery78609 gives
        // "Gallery78609/gallery_559866_182190_78609/", the same folder Gallery78609_Content uses.
        return gallery.getSimpleName() + "/gallery_559866_182190_" + gallery.getSimpleName().substring(7) + "/";
    }

    static Bitmap decodeAsset(AndromoActivity activity, String path) throws IOException {
        InputStream stream = activity.getAssets().open(path);
        try {
            // Decoded fresh here, so sameAs compares pixels against an independent copy of the
            // asset.
            return BitmapFactory.decodeStream(stream);
        } finally {
            stream.close();
        }
    }

    @Test
    public void opensWithTitleGridAndThumbnailsFromAssetsThenCache() throws IOException {
        AndromoActivity activity = open();
        assertEquals(activity.getString(resource(activity, "string", "_activity_title")),
                activity.getSupportActionBar().getTitle());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(resource(activity, "array", "_photo_index_files"));
        RecyclerView.Adapter adapter = recycler.getAdapter();
        assertEquals(thumbnails.length, adapter.getItemCount());
        // 320 px wide: thumbnails of 106 px leave a remainder, so the 3 columns round up to 4.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // One load per thumbnail: each child started exactly one task on its first bind.
        assertEquals(thumbnails.length, loads.get());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertTrue(shown.sameAs(decodeAsset(activity, folder(gallery) + thumbnails[i])));
        }

        // Binding position 0 to a new holder must reuse the cached drawable instance and start no
        // further load.
        RecyclerView.ViewHolder again = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(again, 0);
        ImageView first = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        assertSame(first.getDrawable(), ((ImageView) again.itemView.findViewById(R.id.thumbnail)).getDrawable());
        assertEquals(thumbnails.length, loads.get());
    }

    @Test
    public void aLoadThatEndsAfterItsViewWasReboundIsNotShown() throws IOException {
        List<Runnable> pending = new ArrayList<>();
        // Tasks are queued, not run, so the test decides the order in which loads finish; this
        // executor replaces the counting one.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        AndromoActivity activity = open();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(0));
        // Rebinding the first row's holder to position 1 retags its view for the second thumbnail
        // and queues a new load.
        recycler.getAdapter().bindViewHolder(holder, 1);
        // The new load finishes first; the stale load for position 0 then ends and must leave the
        // view showing thumbnail 1.
        pending.get(pending.size() - 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        pending.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        String[] thumbnails = activity.getResources().getStringArray(resource(activity, "array", "_photo_index_files"));
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(decodeAsset(activity, folder(gallery) + thumbnails[1])));
    }

    @Test
    public void tappingAThumbnailOpensItsFullSizePhoto() throws Exception {
        AndromoActivity activity = open();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tap must start "<gallery>_Content" with index_position 1, the tapped row.
        assertEquals(gallery.getName() + "_Content", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Class<? extends Activity> contentClass = Class.forName(gallery.getName() + "_Content").asSubclass(Activity.class);
        // Starting the content activity with that same intent tests the handoff end to end.
        AndromoActivity content = (AndromoActivity) Robolectric.buildActivity(contentClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getSupportActionBar().getTitle(), content.getSupportActionBar().getTitle());
        String[] photos = activity.getResources().getStringArray(resource(activity, "array", "_photo_files"));
        // The photo view is the first child of android.R.id.content.
        ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(decodeAsset(activity, folder(gallery) + photos[1])));
        // Not matching photo 0 shows that the index was used rather than the default.
        assertFalse(shown.sameAs(decodeAsset(activity, folder(gallery) + photos[0])));
    }

    /**
     * w360dp at xxhdpi, a density of 3, gives 360 × 3 = 1080 px of width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void columnsFillAnExactWidthWithoutRoundingUp() {
        RecyclerView recycler = open().findViewById(R.id.recycler);
        // 1080 px wide: thumbnails of 360 px fit exactly 3 times.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void upReturnsToTheLauncher() {
        AndromoActivity activity = open();
        // Up must be enabled, and the started intent must target MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, as AndromoActivity builds it for the first loadable parent
        // class.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertNotNull(up);
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
