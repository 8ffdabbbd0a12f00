/*
 * Reads the video's duration and rotation, then lets two seek bars pick the segment in
 * milliseconds; each move also seeks the preview to that point. The sound check box writes
 * straight into Settings, and both action buttons first require the end to be after the start.
 * Reverse reads the source frame rate into MyResources, resets the shared progress fields, hands
 * the segment to ServiceVideoCreater and closes. Audio resets the same fields and starts
 * ServiceAudioCreater, but this screen stays open.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.videomakerreverse.errorinfo.copy.ServiceAudioCreater;
import com.dorsalia.videomakerreverse.errorinfo.copy.ServiceVideoCreater;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

import java.io.File;
import java.util.Locale;

/**
 * The segment editor for the video in the "viewSource" extra: the user chooses the clip's start
 * and end (ms) and whether to keep the original sound, then reverses the clip with
 * ServiceVideoCreater or writes its sound with ServiceAudioCreater.
 */
public class ActivitySegmentCreaterNew extends Activity {

    private String videoPath;
    /**
     * Degrees taken from the rotation tag; stays 0 when the tag is missing, and is passed on as
     * the orientation extra.
     */
    private int orientation = 0;
    private Settings setting;
    private VideoView videoView;
    private SeekBar seekStart, seekEnd;
    private TextView txtStart, txtEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_creater);
        setting = Settings.getSettings(this);
        videoPath = getIntent().getStringExtra("viewSource");

        long duration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Long.parseLong throws on a null or non-numeric duration, so an unreadable file ends
            // in the catch below.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                orientation = Integer.parseInt(rotation);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Selected video not supported.", Toast.LENGTH_LONG).show();
            finish();
            // finish does not stop onCreate, and the rest of it needs duration, so the method must
            // return here.
            return;
        }

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        txtStart = (TextView) findViewById(R.id.txtStart);
        txtEnd = (TextView) findViewById(R.id.txtEnd);
        seekStart = (SeekBar) findViewById(R.id.seekStart);
        seekEnd = (SeekBar) findViewById(R.id.seekEnd);
        // Both bars run from 0 to the duration in ms. The end bar starts at the full length, so
        // the first segment is the whole video.
        seekStart.setMax((int) duration);
        seekEnd.setMax((int) duration);
        // This runs before the listener is attached, so it triggers neither a seek nor a label
        // update.
        seekEnd.setProgress((int) duration);
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars: both labels are refreshed, and the preview jumps
                // to whichever bar moved.
                showTimes();
                videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekStart.setOnSeekBarChangeListener(seekListener);
        seekEnd.setOnSeekBarChangeListener(seekListener);
        // Fills the labels for the initial 0-to-duration segment.
        showTimes();

        CheckBox chkSound = (CheckBox) findViewById(R.id.chkSound);
        chkSound.setChecked(setting.getSoundFlag());
        chkSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored at once, because startReverse reads the choice back from Settings rather
                // than from the box.
                setting.setSoundFlag(isChecked);
            }
        });

        ((Button) findViewById(R.id.btnReverse)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (segmentChosen()) {
                    startReverse();
                }
            }
        });
        ((Button) findViewById(R.id.btnAudio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (segmentChosen()) {
                    extractAudio();
                }
            }
        });
    }

    private void showTimes() {
        txtStart.setText("Start " + formatTime(seekStart.getProgress()));
        txtEnd.setText("End " + formatTime(seekEnd.getProgress()));
    }

    private static String formatTime(int ms) {
        // Minutes, seconds and truncated tenths: 75300 ms gives 75300/60000 = 1, 75 % 60 = 15 and
        // 753 % 10 = 3, so "1:15.3".
        return String.format(Locale.US, "%d:%02d.%d", ms / 60000, (ms / 1000) % 60, (ms / 100) % 10);
    }

    private boolean segmentChosen() {
        // Equal times are rejected as well, so the segment is never empty.
        if (seekEnd.getProgress() <= seekStart.getProgress()) {
            Toast.makeText(this, "End time should be after start time.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The reversed clip is recorded at the source's frame rate, so it lasts as long as the
     * segment.
     */
    private void readFrameRate() {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(videoPath);
        try {
            grabber.start();
            double frameRate = grabber.getFrameRate();
            // A non-positive rate leaves the earlier MyResources frame values as they were.
            if (frameRate > 0) {
                MyResources.originalframeValue = frameRate;
                MyResources.calculatedframeValue = frameRate;
            }
            grabber.stop();
            grabber.release();
        } catch (FrameGrabber.Exception e) {
            e.printStackTrace();
        }
    }

    private void startReverse() {
        boolean originalSound = setting.getSoundFlag();
        // Read before the service starts, so the service sees this video's rate in MyResources.
        readFrameRate();
        MyResources.progressVal = 0;
        // Reset before starting, so the progress screen does not show the previous run's value or
        // leave at once.
        MyResources.isVideoConversionProgress = true;
        Intent intent = new Intent(this, ServiceVideoCreater.class);
        intent.putExtra("videoUri", videoPath);
        intent.putExtra("startTime", (long) seekStart.getProgress());
        intent.putExtra("endTime", (long) seekEnd.getProgress());
        intent.putExtra("orientation", orientation);
        intent.putExtra("isOriginal", originalSound);
        // No outside music: audioUri is null, musicPosition is 0, and noAudioFlag is simply the
        // inverse of the sound choice.
        intent.putExtra("audioUri", (String) null);
        intent.putExtra("musicPosition", 0);
        intent.putExtra("noAudioFlag", !originalSound);
        startService(intent);
        // The service carries on alone once this editor closes.
        finish();
    }

    private void extractAudio() {
        MyResources.progressVal = 0;
        MyResources.isVideoConversionProgress = true;
        Intent intent = new Intent(this, ServiceAudioCreater.class);
        intent.putExtra("videoUri", videoPath);
        // The same millisecond segment as for reversing, under the extra names minVal and maxVal.
        intent.putExtra("minVal", (long) seekStart.getProgress());
        intent.putExtra("maxVal", (long) seekEnd.getProgress());
        // Only the source's file name, not its full path.
        intent.putExtra("fileName", new File(videoPath).getName());
        startService(intent);
        Toast.makeText(this, "Extracting the audio. Pl. check your notification.", Toast.LENGTH_LONG).show();
    }
}
