/*
 * Drives the camera flow from the main screen: a tap on the camera button asks for storage and
 * camera permission, the test grants or denies it, then acts as the camera app by writing a file
 * at the requested output URI and returning a result. A long enough recording opens
 * ActivitySegmentCreaterNew with the file path, a short one brings a dialog offering another
 * recording, a cancel shows a toast, and refusing both permissions leads to the app's details
 * settings page. Durations reach the app through ShadowMediaMetadataRetriever metadata keyed by
 * the file's absolute path.
 */
package com.dorsalia.videomakerreverse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraTest extends AppTest {
    /**
     * The exact order the camera button requests permissions in; assertArrayEquals fails if the
     * order changes.
     */
    private static final String[] STORAGE_AND_CAMERA = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private ActivityMainOptions main;

    /** FileProvider keeps its roots for the process, and each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Clearing FileProvider's static root cache makes the provider build its roots again from
        // this test's external storage directory instead of an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aRecordedVideoOpensTheEditor() throws Exception {
        // 6000 ms is above the four-second minimum named by the short-recording dialog, so this
        // recording is accepted.
        Intent capture = record("6000", Activity.RESULT_OK);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorsalia.videomakerreverse.provider", output.getAuthority());
        // The output URI belongs to the app's provider, under external_files, with a numbered
        // Vid_Cam name; the path doubles as the failure message.
        assertTrue(output.getPath(), output.getPath().matches("/external_files/Reverse_CamCapture/Vid_Cam\\d+\\.mp4"));

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySegmentCreaterNew.class.getName(), editor.getComponent().getClassName());
        // Maps the URI back to a real file: record() treats the external_files root as external
        // storage, so the last segment sits in Reverse_CamCapture there.
        File video = new File(Environment.getExternalStorageDirectory(), "Reverse_CamCapture/" + output.getLastPathSegment());
        assertEquals(video.getAbsolutePath(), editor.getStringExtra("viewSource"));

        // With permissions granted earlier, a second tap starts the capture intent directly.
        main.findViewById(R.id.btnCam).performClick();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aShortRecordingAsksToRecordAgain() throws Exception {
        // 3000 ms is below four seconds, so instead of opening the editor the app shows the
        // record-again dialog.
        record("3000", Activity.RESULT_OK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pl.Record another video. Video should be more than 4 second.",
                shadowOf(dialog).getMessage().toString());
        // no system app is labelled Camera, so the request aimed at one fails and any camera app
        // gets it, still writing through the provider
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Record");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a fake camera app with a capture filter in the default category, so an
        // implicit capture intent resolves to it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // With activity checking on, starting an intent that no activity resolves fails, which
        // forces the fallback the comment above describes.
        shadowOf(main.getApplication()).checkActivities(true);
        GalleryTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, again.getAction());
        assertEquals("com.dorsalia.videomakerreverse.provider",
                ((Uri) again.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void aCancelledRecordingSaysSo() throws Exception {
        // A cancelled result comes with no file or duration; the app must toast and start nothing.
        record(null, Activity.RESULT_CANCELED);
        assertEquals("Video recording cancelled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void permissionsRefusedForGoodLeadToTheSettings() {
        main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        // Drops activities started during setup, so later getNext calls see only what the tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnCam).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(STORAGE_AND_CAMERA, request.requestedPermissions);

        // Both permissions are denied with no rationale set on the package manager, and the app
        // answers with the dialog that leads to settings.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera Permission and Storage Permission is Required", shadowOf(dialog).getMessage().toString());
        GalleryTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package details page.
        assertEquals("package:com.dorsalia.videomakerreverse", settings.getDataString());
    }

    /**
     * A new user taps Camera and allows what is asked; the test plays the camera app (writes the
     * video it was asked for, of the given duration) and returns its result to the main screen.
     */
    private Intent record(String millis, int result) throws Exception {
        main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnCam).performClick();
        // Confirms the request is the combined storage and camera one before granting it.
        assertArrayEquals(STORAGE_AND_CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        GalleryTest.allowWhatIsAsked(main);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Clears intents queued after the capture one, so the caller's getNextStartedActivity sees
        // only what the result causes.
        shadowOf(main).clearNextStartedActivities();
        if (result == Activity.RESULT_OK) {
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Strips the provider's external_files prefix to get a path under external storage and
            // writes a 10-byte file there; the app learns the duration only from the metadata
            // below, not from the bytes.
            File video = storageFile(output.getPath().substring("/external_files/".length()), 10, 1000000);
            ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        }
        // The result carries the original capture intent and null data, so the app can find the
        // video only through the output URI it chose.
        shadowOf(main).receiveResult(capture.intent, result, null);
        return capture.intent;
    }
}
