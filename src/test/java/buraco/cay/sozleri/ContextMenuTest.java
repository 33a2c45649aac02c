/*
 * Robolectric tests, run once per gallery activity, that long-press the second thumbnail, pick a
 * context-menu item by group id and check the outcome. They cover wallpaper copies in the public
 * Pictures folder, media-scanner broadcasts, permission requests and rationale dialogs, failure
 * toasts and the chooser intents started. Each test only drives the activity and inspects what
 * Robolectric's shadows record.
 */
package buraco.cay.sozleri;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;

/** The long-press menu, "set as wallpaper" and "share", through each gallery's own code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ContextMenuTest {

    /**
     * Reuses GalleryTest's list, so both test classes cover the same galleries; {0} names each run
     * after its class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryTest.galleries();
    }

    private final Class<? extends AndromoActivity> gallery;
    private Application app;
    /**
     * Folder where the wallpaper copies are expected; setUp only names it and does not create it.
     */
    private File pictures;

    public ContextMenuTest(Class<? extends AndromoActivity> gallery) {
        this.gallery = gallery;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Çay Sözleri");
    }

    private AndromoActivity open() {
        return GalleryTest.open(gallery);
    }

    /** Long-presses the second thumbnail, as the gallery builds its context menu. */
    private static ContextMenu longPressSecond(AndromoActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // getChildAt(1) is the second laid-out row, matching index 1 in secondPhoto.
        recycler.getChildAt(1).createContextMenu(menu);
        return menu;
    }

    private static void choose(AndromoActivity activity, int group) {
        ContextMenu menu = longPressSecond(activity);
        // Both menu items share item id 1, so the group id is what tells wallpaper (1) from share
        // (3); each call builds a fresh menu.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                activity.onContextItemSelected(menu.getItem(i));
            }
        }
    }

    private byte[] secondPhoto() throws IOException {
        // Index 1 is the same photo the second thumbnail stands for; the array is found by name,
        // for example Gallery78609_photo_files.
        String name = app.getResources().getStringArray(GalleryTest.resource(app, gallery, "array", "_photo_files"))[1];
        return read(app.getAssets().open(GalleryTest.folder(gallery) + name));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The copy is the chosen photo, announced to the media scanner and offered to the "Set as" chooser. */
    private void assertCopiedAndOffered(AndromoActivity activity, String fileName) throws IOException {
        File copy = new File(pictures, fileName);
        assertArrayEquals(secondPhoto(), Files.readAllBytes(copy.toPath()));
        // Only the last broadcast is checked, so a second copy is matched against its own scan.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("image/*", attach.getStringExtra("mimeType"));
        // The data must be a row URI under MediaStore's external images table, not the file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    private void assertNothingDone(AndromoActivity activity) {
        // A missing folder counts as nothing done; list() is only reached when the folder exists.
        assertFalse(pictures.exists() && pictures.list().length > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatThumbnail() {
        ContextMenu menu = longPressSecond(open());
        // Exactly two items, in this order: wallpaper first and share second, under the menu's
        // header title.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(app.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals(1, menu.getItem(1).getItemId());
        assertEquals(app.getString(R.string.photo_context_menu_title), ((ContextMenuBuilder) menu).getHeaderTitle());
    }

    @Test
    public void aRestrictedDeviceOffersNoWallpaperItem() {
        // DeviceCheck.isRestricted matches this manufacturer ignoring case, and the menu must then
        // hold only the share item.
        ShadowBuild.setManufacturer("Amazon");
        ContextMenu menu = longPressSecond(open());
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }

    @Test
    public void withPermissionThePhotoIsCopiedAndOfferedEachTimeUnderANewName() throws IOException {
        // Granting the permission up front skips the request, so choosing copies at once.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AndromoActivity activity = open();
        choose(activity, 1);
        assertCopiedAndOffered(activity, "wallpaper.jpg");
        choose(activity, 1);
        // The first copy stays; the second gets a numbered name instead of overwriting it.
        assertCopiedAndOffered(activity, "wallpaper1.jpg");
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantGoesOn() throws IOException {
        AndromoActivity activity = open();
        choose(activity, 1);
        // Request code 2 ties the later onRequestPermissionsResult calls to this request;
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
        // Empty results, as Android delivers for an interrupted request, must be treated like a
        // denial.
        activity.onRequestPermissionsResult(2, asked, new int[0]);
        assertNothingDone(activity);
        // Only an explicit grant under request code 2 resumes the copy and the chooser.
        activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopiedAndOffered(activity, "wallpaper.jpg");
    }

    @Test
    public void aRationaleComesFirstAndOnlyOkAsksForThePermission() {
        // With a rationale due, choosing wallpaper must show a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        AndromoActivity activity = open();
        choose(activity, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button click posts, so the check below sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // A fresh choice shows a new dialog; only its positive button leads to the request.
        choose(activity, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aCopyThatCannotBeWrittenIsReportedAndNotOffered() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A plain file at the folder's path blocks creating the folder, so the copy cannot be
        // written; mkdirs makes the parent so that createNewFile succeeds.
        pictures.getParentFile().mkdirs();
        assertTrue(pictures.createNewFile());
        AndromoActivity activity = open();
        choose(activity, 1);
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoAppForTheChooserThePlatformPickerOpens() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checks on, a start fails when no activity resolves its intent. Only the
        // live-wallpaper picker, the intent WallpaperSupport.handleMissingChooser starts, is
        // registered, so the "Set as" chooser has no taker and the picker must open instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "LiveWallpaperPicker";
        Intent pickerIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pickerIntent, picker);
        AndromoActivity activity = open();
        choose(activity, 1);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsAUriThatServesThePhotoBytes() throws IOException {
        AndromoActivity activity = open();
        // Share needs no storage permission here: none is granted before choosing.
        choose(activity, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the EXTRA_STREAM URI through the content resolver must give the asset's exact
        // bytes.
        assertArrayEquals(secondPhoto(), read(app.getContentResolver().openInputStream(stream)));
        try {
            // Appending ".missing" names no asset, so opening must throw FileNotFoundException;
            // reaching fail() means it did not.
            app.getContentResolver().openInputStream(Uri.parse(stream + ".missing"));
            fail();
        } catch (FileNotFoundException expected) {
            // No such asset.
        }
    }
}
