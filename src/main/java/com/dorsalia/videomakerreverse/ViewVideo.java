/*
 * Anchors a MediaController to the VideoView, sets the path from the "videofilename" extra and
 * starts playback at once.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video file named by the "videofilename" extra, with media controls.
 */
public class ViewVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_video);

        String videoFileName = getIntent().getStringExtra("videofilename");
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoFileName);
        // VideoView holds the start until the file is prepared, so calling it right after
        // setVideoPath is enough.
        videoView.start();
    }
}
