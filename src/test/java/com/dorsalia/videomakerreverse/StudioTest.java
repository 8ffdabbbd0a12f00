/*
 * Robolectric tests of the My Studio screen, opened as a user would by tapping its button on the
 * main screen and granting storage, then checking what it lists, plays, shares and deletes.
 * openStudio must run first in each test, since it sets the studio and grid fields that every
 * later step reads. openStudio and delete then wait in awaitRefresh. It counts the list as
 * refreshed once the static adapter of ActivityVideoGridNew is a new object or the empty view is
 * visible.
 */
package com.dorsalia.videomakerreverse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudioTest extends AppTest {
    /**
     * Both fields are set by openStudio and point at the current test's screen; a helper called
     * before openStudio finds them null.
     */
    private ActivityVideoGridNew studio;
    private RecyclerView grid;

    @Test
    public void myStudioListsPlaysAndSharesTheVideosMade() throws Exception {
        storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        File newest = storageFile("ReverseCam/ReverseCam2.mp4", 10, 2000000);
        storageFile("DCIM/Holiday.mp4", 10, 3000000);
        openStudio();
        // Only the two files under ReverseCam are expected, ReverseCam2 first; the Holiday file in
        // DCIM must stay out of the list.
        assertEquals(Arrays.asList("ReverseCam2.mp4", "ReverseCam1.mp4"), GalleryTest.texts(grid, R.id.videoName));

        GalleryTest.cell(grid, 0).findViewById(R.id.play_img).performClick();
        // The play icon must start ViewVideo with the file's absolute path under the videofilename
        // extra.
        Intent play = shadowOf(studio).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), play.getStringExtra("videofilename"));
        // Builds ViewVideo from that very intent, to check that the screen loads the same path and
        // puts the view into its started state.
        VideoView video = (VideoView) Robolectric.buildActivity(ViewVideo.class, play).setup().get()
                .findViewById(R.id.videoView);
        assertEquals(newest.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        GalleryTest.cell(grid, 0).findViewById(R.id.share_img).performClick();
        // Runs the work the share click queued on the main looper, so that any chooser it starts
        // has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The stream is expected as a media-store video URI ending in the id that mediaId reads
        // back for the same file.
        assertEquals(Uri.parse("content://media/external/video/media/" + mediaId(newest)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        studio.findViewById(R.id.btnFinish).performClick();
        assertTrue(studio.isFinishing());
    }

    @Test
    public void deletingAsksFirstAndTheLastLeavesTheEmptyView() throws Exception {
        File older = storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        File newest = storageFile("ReverseCam/ReverseCam2.mp4", 10, 2000000);
        openStudio();
        View empty = studio.findViewById(R.id.emptyView);

        // Cancelling must leave both the file and both rows in place.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newest.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        assertEquals(Arrays.asList("ReverseCam1.mp4"), GalleryTest.texts(grid, R.id.videoName));
        // With one video left, the empty view stays hidden.
        assertEquals(View.GONE, empty.getVisibility());

        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        // Removing the last video swaps the grid for the empty view.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void aNativeAdForASingleVideoWaitsForMoreRows() throws Exception {
        storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        openStudio();
        // Multi-type gallery ads are turned off before the ad is added, so the count below tests a
        // single native ad against a one-row list.
        Settings.getSettings(studio).set_GalleryMultyTypeAds(false);
        ActivityVideoGridNew.videoAdapter.addNativeAd(Arrays.asList(GalleryTest.unifiedNativeAd()));
        // One row means the ad was not placed while only one video is listed.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aVideoGoneFromTheMediaStoreIsNotShared() throws Exception {
        File video = storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        openStudio();
        // The file is removed after the list is built, so its cell stays on screen while the file
        // itself is gone.
        assertTrue(video.delete());
        // Drops the activities started while the screen opened, so that the null check below sees
        // only what the share click starts.
        shadowOf(studio).clearNextStartedActivities();
        GalleryTest.cell(grid, 0).findViewById(R.id.share_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing a file that is gone must start no activity at all, not even the chooser.
        assertNull(shadowOf(studio).getNextStartedActivity());
    }

    /** A new user taps My Studio and allows storage; waits for the screen's first refresh. */
    private void openStudio() throws Exception {
        ActivityMainOptions main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        // Clears whatever the main screen started during setup, so that the next started activity
        // read below is the one the studio button starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnStudio).performClick();
        // Grants the permissions asked for after the tap; the studio intent is expected to have
        // been started by then.
        GalleryTest.allowWhatIsAsked(main);
        ActivityController<ActivityVideoGridNew> controller = Robolectric.buildActivity(
                ActivityVideoGridNew.class, shadowOf(main).getNextStartedActivity()).create();
        studio = controller.get();
        grid = (RecyclerView) studio.findViewById(R.id.simpleListview);
        // Keeps the adapter that exists before the lifecycle runs; awaitRefresh treats a different
        // adapter object afterwards as the first refresh.
        Object listed = ActivityVideoGridNew.videoAdapter;
        // Runs the rest of the lifecycle up to visible. Create ran on its own first, so that the
        // grid and the old adapter could be captured.
        controller.start().postCreate(null).resume().visible();
        awaitRefresh(listed);
    }

    /** Taps Delete on the first cell and answers the dialog with the given button. */
    private void delete(int button) throws Exception {
        GalleryTest.cell(grid, 0).findViewById(R.id.delete_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Delete must first ask this exact question.
        assertEquals("Do you really want to delete this video?", shadowOf(dialog).getMessage().toString());
        // Captured before the answer, so that a refresh set off by it shows up as a new adapter.
        Object before = ActivityVideoGridNew.videoAdapter;
        GalleryTest.click(dialog, button);
        // Only confirming refreshes the list. Waiting after Cancel would run the whole loop in
        // awaitRefresh and then fail its assertion.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            awaitRefresh(before);
        }
    }

    /** The refresh comes from a background thread through the screen's Handler. */
    private void awaitRefresh(Object adapter) throws Exception {
        View empty = studio.findViewById(R.id.emptyView);
        // Stops once the adapter object has changed or the empty view is visible, after at most
        // 500 rounds of 10 ms, about five seconds. Each round sleeps so the background work can
        // advance, then idles the main looper so its posted result is handled.
        for (int i = 0; i < 500 && ActivityVideoGridNew.videoAdapter == adapter && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if neither sign of a refresh came in time.
        assertTrue(ActivityVideoGridNew.videoAdapter != adapter || empty.getVisibility() == View.VISIBLE);
    }

    private long mediaId(File file) {
        // Looks the file up by its absolute path in the _data column of external videos and reads
        // its _id.
        Cursor cursor = studio.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null);
        // The file is expected to be listed; the id of the first matching row is returned.
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }
}
