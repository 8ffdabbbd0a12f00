/*
 * Checks list adapters and thumbnail loading. The left menu adapter is built on the static item
 * list, and its first and last rows are inflated into a plain parent. Thumbnails come from
 * OutputVideoLoadAsync, run to completion and then idled on the main looper so its result reaches
 * the view: the first load turns a retriever frame into a 100 by 100 bitmap, a later load of the
 * same path gets the same bitmap after the shadow is reset, and a scrolling load of a new path
 * sets nothing. FirstScreen's list keeps only non-empty files from ReverseCam, newest first.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputVideoLoadAsync;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ListsAndThumbnailsTest extends AppTest {

    @Test
    public void leftMenuRowsShowTheirTitlesAndIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeftMenuAdapter adapter = new LeftMenuAdapter(activity, MyResources.listItems());
        // The static list holds 11 items, so rows 0 and 10 are the first and last.
        assertEquals(11, adapter.getCount());
        LinearLayout parent = new LinearLayout(activity);
        View first = adapter.getView(0, null, parent);
        assertEquals("PicsVideo", ((TextView) first.findViewById(R.id.appzTitle)).getText().toString());
        // getCreatedFromResId tells which drawable resource the icon background was inflated from.
        assertEquals(R.drawable.ac_picsvideo,
                shadowOf(first.findViewById(R.id.appzIcon).getBackground()).getCreatedFromResId());
        View last = adapter.getView(10, null, parent);
        assertEquals("Share Master", ((TextView) last.findViewById(R.id.appzTitle)).getText().toString());
        assertEquals(R.drawable.ac_sharemaster,
                shadowOf(last.findViewById(R.id.appzIcon).getBackground()).getCreatedFromResId());
    }

    static void load(Activity activity, String path, ImageView view, boolean scrolling) throws Exception {
        // get() blocks until the background work ends; the idle then runs the main-thread step
        // that sets the view.
        new OutputVideoLoadAsync(activity, view, scrolling, 100).execute(path).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thumbnailsAreMadeFromTheVideoAndThenComeFromTheCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000).getPath();
        // A 320 by 240 frame at time 1; the thumbnail comes out 100 by 100, matching the last
        // constructor argument.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        ImageView view = new ImageView(activity);
        load(activity, path, view, false);
        Bitmap thumbnail = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(100, thumbnail.getWidth());
        assertEquals(100, thumbnail.getHeight());

        // With the shadow's frames cleared, the matching bitmap in the second load comes from the
        // earlier load and not from the video.
        ShadowMediaMetadataRetriever.reset();
        ImageView again = new ImageView(activity);
        load(activity, path, again, true);
        assertEquals(thumbnail, ((BitmapDrawable) again.getDrawable()).getBitmap());

        String other = storageFile("ReverseCam/ReverseCam2.mp4", 10, 2000).getPath();
        ShadowMediaMetadataRetriever.addFrame(other, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ImageView scrolling = new ImageView(activity);
        // A scrolling load of a path not loaded before leaves the view empty even though a frame
        // exists.
        load(activity, other, scrolling, true);
        assertNull(scrolling.getDrawable());
    }

    @Test
    public void firstScreenListsTheCreatedVideosNewestFirstAndCountsThem() throws Exception {
        File older = storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        File newer = storageFile("ReverseCam/ReverseCam2.mp4", 10, 2000000);
        // This zero-byte newest file and the DCIM file outside ReverseCam are both left out, so
        // the list holds two videos.
        storageFile("ReverseCam/ReverseCam3.mp4", 0, 3000000);
        storageFile("DCIM/Holiday.mp4", 10, 4000000);
        Robolectric.buildActivity(FirstScreen.class).create();

        List<OutputMediaModel> videos = FirstScreen.listOfSongs();
        assertEquals(2, videos.size());
        assertEquals(newer.getPath(), videos.get(0).url);
        assertEquals(older.getPath(), videos.get(1).url);
        // The same count of 2 is also kept in Settings, read here with FirstScreen.navigation as
        // the context.
        assertEquals(2, Settings.getSettings(FirstScreen.navigation).getVideoCount());
    }
}
