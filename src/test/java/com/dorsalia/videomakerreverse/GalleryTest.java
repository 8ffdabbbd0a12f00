/*
 * Exercises the gallery picker, NavigationActivity: the main screen's Gallery button asks for
 * storage and starts the picker with request code 12; the picker lists folders that hold videos, a
 * tap opens a folder's videos newest first, and a second tap picks one and finishes with
 * RESULT_OK. The test hands that result back to the main screen, which opens the editor, asks for
 * another video or shows a toast, while the picker itself refuses oversized files. Helpers lay out
 * the RecyclerView at a fixed size so cells exist, grant permissions, click dialog buttons and
 * press back by button or key.
 */
package com.dorsalia.videomakerreverse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsalia.videomakerreverse.medialibraryvideo.GridViewAdapterVideo_Ads;
import com.dorsalia.videomakerreverse.medialibraryvideo.NavigationActivity;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {
    /**
     * The image view inside each grid cell; tapping it opens a folder or picks a video.
     */
    private static final int IMAGE = R.id.imageViewFromMediaChooserGridItemRowView;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private ActivityMainOptions main;
    private Intent galleryIntent;

    @Test
    public void aVideoPickedFromAFolderOpensTheEditor() throws Exception {
        // Only Newer gets a duration. The folder list reads Movies then Camera, named after each
        // file's parent directory; Movies holds the newest file (3000000 against 2000000), and in
        // backLeavesTheFolderThenTheGallery the folder with the later file also comes first.
        storageFile("Movies/Older.mp4", 10, 1000000);
        File newer = storageFile("Movies/Newer.mp4", 10, 3000000);
        storageFile("DCIM/Camera/Clip.mp4", 10, 2000000);
        duration(newer, "6000");
        NavigationActivity gallery = openGallery();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.gridview12);
        assertEquals(Arrays.asList("Movies", "Camera"), texts(grid, R.id.txtName));

        // Cell 0 is Movies, and inside it the videos are listed newest first.
        cell(grid, 0).findViewById(IMAGE).performClick();
        assertEquals("Movies", ((TextView) gallery.findViewById(R.id.txt)).getText().toString());
        assertEquals(Arrays.asList("Newer.mp4", "Older.mp4"), texts(grid, R.id.txtName));
        // Picking a video finishes the picker, and the chosen path is read from the static
        // videoUri field.
        cell(grid, 0).findViewById(IMAGE).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(newer.getAbsolutePath(), NavigationActivity.videoUri);

        // The main screen gets the result with null data and still opens the editor with the newer
        // file's path.
        shadowOf(main).receiveResult(galleryIntent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySegmentCreaterNew.class.getName(), editor.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), editor.getStringExtra("viewSource"));
    }

    @Test
    public void aShortVideoAsksForAnotherOne() throws Exception {
        // 3000 ms is below four seconds, so the main screen asks for another video, and accepting
        // restarts the picker with request code 12.
        duration(storageFile("Movies/Short.mp4", 10, 1000000), "3000");
        pickFirstVideo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pl.Select another video. Video should be more than 4 second.",
                shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NavigationActivity.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(12, again.requestCode);
    }

    @Test
    public void aVideoWithoutDurationIsNotSupported() throws Exception {
        // No duration metadata is registered for this file, so the app reports it unsupported and
        // starts nothing.
        storageFile("Movies/Broken.mp4", 10, 1000000);
        pickFirstVideo();
        assertEquals("Selected video not supported.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFileOverOneAndAHalfGigabytesIsRefused() throws Exception {
        File big = new File(Environment.getExternalStorageDirectory(), "Movies/Big.mp4");
        big.getParentFile().mkdirs();
        RandomAccessFile file = new RandomAccessFile(big, "rw");
        // setLength makes a 1.7 GB file without writing its bytes; 1,700,000,000 is over one and a
        // half gigabytes, so the picker toasts and stays open.
        file.setLength(1700000000L);
        file.close();
        NavigationActivity gallery = openGallery();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.gridview12);
        cell(grid, 0).findViewById(IMAGE).performClick();
        cell(grid, 0).findViewById(IMAGE).performClick();
        assertEquals("Video File Size is Large. Pl. select another Video.", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void backLeavesTheFolderThenTheGallery() throws Exception {
        storageFile("Movies/A.mp4", 10, 1000000);
        storageFile("DCIM/B.mp4", 10, 2000000);
        // Runs the same path twice, first with the on-screen back button and then with the
        // hardware back key.
        for (boolean button : new boolean[]{true, false}) {
            NavigationActivity gallery = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.gridview12);
            TextView title = (TextView) gallery.findViewById(R.id.txt);
            // Cell 1 is Movies, because DCIM's file is newer (2000000 against 1000000) and DCIM is
            // listed first.
            cell(grid, 1).findViewById(IMAGE).performClick();
            assertEquals("Movies", title.getText().toString());

            // The first back returns from the folder to the folder list titled Gallery without
            // finishing; the second back finishes the activity.
            back(gallery, button);
            assertEquals("Gallery", title.getText().toString());
            assertEquals(Arrays.asList("DCIM", "Movies"), texts(grid, R.id.txtName));
            assertFalse(gallery.isFinishing());
            back(gallery, button);
            assertTrue(gallery.isFinishing());
        }
    }

    @Test
    public void deniedStorageIsAskedAgainThenSentToTheSettings() {
        main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        main.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);

        PackageManager packages = main.getPackageManager();
        // With a rationale due, the denial brings a dialog whose positive button asks for storage
        // again, a new request object.
        shadowOf(packages).setShouldShowRequestPermissionRationale(WRITE, true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(request, again);
        assertArrayEquals(new String[]{WRITE}, again.requestedPermissions);

        // Without a rationale the next denial is taken as final: a later tap makes no new request,
        // since the last request is still the same object, and its dialog opens the app settings.
        shadowOf(packages).setShouldShowRequestPermissionRationale(WRITE, false);
        main.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        main.findViewById(R.id.btnGallery).performClick();
        assertSame(again, shadowOf(main).getLastRequestedPermission());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dorsalia.videomakerreverse", settings.getDataString());
    }

    @Test
    public void nativeAdsForAFolderOfOneVideoWaitForMoreRows() throws Exception {
        storageFile("Movies/A.mp4", 10, 1000000);
        NavigationActivity gallery = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        cell((RecyclerView) gallery.findViewById(R.id.gridview12), 0).findViewById(IMAGE).performClick();
        // With multi-type gallery ads off, the adapter is offered one Google native ad, then two
        // single Facebook ads, each with its own row list.
        Settings.getSettings(gallery).set_GalleryMultyTypeAds(false);
        GridViewAdapterVideo_Ads adapter = gallery.mGridAdapterVideo_ads;
        adapter.addNativeAdGrid(Arrays.asList(unifiedNativeAd()), new Object());
        for (int i = 0; i < 2; i++) {
            adapter.addNativeAdGrid(new ArrayList<NativeAd>(Arrays.asList(new NativeAd(gallery, "id"))),
                    new ArrayList<Object>(Arrays.asList(new Object())));
        }
        // The folder of one video still has exactly one item, so none of the offered ads was
        // placed in it.
        assertEquals(1, adapter.getItemCount());
    }

    /**
     * A minimal Google native ad whose only content is the headline Ad.
     */
    static UnifiedNativeAd unifiedNativeAd() {
        return new UnifiedNativeAd() {
            @Override
            public String getHeadline() {
                return "Ad";
            }
        };
    }

    /**
     * Registers a duration in milliseconds under the file's absolute path, the key
     * ShadowMediaMetadataRetriever answers for.
     */
    private static void duration(File video, String millis) {
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    /** A new user taps Gallery, allows storage, and the gallery starts. */
    private NavigationActivity openGallery() {
        main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnGallery).performClick();
        allowWhatIsAsked(main);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 12 marks the picker; the same intent builds the picker here and is later
        // passed back with its result.
        assertEquals(12, started.requestCode);
        galleryIntent = started.intent;
        return Robolectric.buildActivity(NavigationActivity.class, galleryIntent).setup().get();
    }

    /** Picks the first folder's first video and hands the gallery's answer to the main screen. */
    private void pickFirstVideo() {
        RecyclerView grid = (RecyclerView) openGallery().findViewById(R.id.gridview12);
        cell(grid, 0).findViewById(IMAGE).performClick();
        cell(grid, 0).findViewById(IMAGE).performClick();
        // Drops anything still queued on the main screen, so the next started activity is the one
        // the result causes.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(galleryIntent, Activity.RESULT_OK, null);
    }

    /** The user allows what the activity asked for; Android grants just that. */
    static void allowWhatIsAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants just the requested permissions on the application shadow before reporting the
        // result, so later permission checks in the app pass too.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every requested permission is reported granted, in request order, through the activity's
        // own callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the main looper, so work posted by the click, such as starting an activity, is done
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity activity, boolean button) {
        if (button) {
            activity.findViewById(R.id.btn).performClick();
        } else {
            // A down event followed by an up event, the pair a real key press delivers.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The grid's cell at a position, after laying the grid out as the screen would. */
    static View cell(RecyclerView grid, int position) {
        // Idles first so adapter changes are applied, then measures and lays out at 480 by 4000
        // pixels so rows get bound view holders; a position that does not fit has no holder and
        // this throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view of each cell of the grid. */
    static List<String> texts(RecyclerView grid, int id) {
        List<String> texts = new ArrayList<String>();
        // Lays the grid out again for each position, so the list covers every adapter item that
        // fits in the 4000-pixel height.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) cell(grid, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
