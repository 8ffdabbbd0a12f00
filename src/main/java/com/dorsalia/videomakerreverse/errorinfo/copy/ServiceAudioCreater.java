/*
 * Copies the audio of a video between a start and an end time into a new file under external
 * storage, running as a foreground IntentService. onStartCommand posts an ongoing notification and
 * hands the intent to onHandleIntent on the worker thread. onHandleIntent opens the source,
 * buffers its image-less frames until the grabber's timestamp reaches the end time, then writes
 * them through the recorder. The static processingFrame and numberofRecordedFrames fields carry
 * progress to a thread started by createNotification. The MyResources flags are cleared in
 * releaseResource and again once the media scan completes.
 */
package com.dorsalia.videomakerreverse.errorinfo.copy;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.dorsalia.videomakerreverse.ActivityMainOptions;
import com.dorsalia.videomakerreverse.MyResources;
import com.dorsalia.videomakerreverse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;

public class ServiceAudioCreater extends IntentService {

    private String inputVideoFile;
    private String outputAudioFile;
    private FFmpegFrameGrabber imageGrabber;
    private FFmpegFrameRecorder recorder;
    File dir;
    List<Frame> frames;
    /**
     * Trim bounds in microseconds, the grabber's timestamp unit: the "minVal"/"maxVal" extras are
     * milliseconds multiplied by 1000.
     */
    Long startTime;
    Long endTime;
    String fileName;
    /**
     * Milliseconds still left before endTime, not a frame count; the notification thread reads it
     * without locking.
     */
    public static int processingFrame;
    /**
     * Length of the trimmed span in milliseconds, the divisor of the progress percentage.
     */
    public static int numberofRecordedFrames;
    /**
     * Static and reset by the constructor; it keeps the progress bar from moving backwards.
     */
    static int prevprog = 0;
    boolean noAudio = false;
    boolean failed = false;

    public ServiceAudioCreater() {
        super("ServiceAudioCreater");
        prevprog = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, ActivityMainOptions.class);
        notificationIntent.putExtra("notificationFlag", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Notification.Builder notificationBuilder = null;
        Notification notification = null;
        notificationBuilder = new Notification.Builder(this)
                .setAutoCancel(false)
                .setTicker("Video To Mp3 Notification")
                .setContentTitle("Audio is in Process.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent).setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = notificationBuilder.build();
        } else {
            notification = notificationBuilder.getNotification();
        }
        // Uses id 4531, while the progress notification uses id 1, so both can show at the same
        // time.
        startForeground(4531, notification);

        // The superclass queues the intent, and onHandleIntent then runs it off the main thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        inputVideoFile = intent.getStringExtra("videoUri");
        fileName = intent.getStringExtra("fileName");

        startTime = intent.getLongExtra("minVal", 0l) * 1000l;
        endTime = intent.getLongExtra("maxVal", 0l) * 1000l;

        imageGrabber = new FFmpegFrameGrabber(inputVideoFile);

        try {
            imageGrabber.start();
            // This is true only when startTime > 0; with 0 the grabber reads from the start of the
            // file.
            if (!(startTime == 0 || startTime <= 0))
                imageGrabber.setTimestamp(startTime);

        } catch (FrameGrabber.Exception e2) {
            e2.printStackTrace();
            // Processing goes on after this; onDestroy checks failed before noAudio.
            failed = true;
        }

        // Example: minVal 2000 and maxVal 7000 give 2,000,000 and 7,000,000 µs, so the span is
        // 5000 ms.
        numberofRecordedFrames = (int) ((endTime - startTime) / 1000l);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // With no audio channels, no recorder or output file is made and only noAudio is set;
        // cleanup and the scan still run.
        if (imageGrabber.getAudioChannels() > 0) {
            prepareRecorder();
            // Must come after numberofRecordedFrames is set, because it seeds processingFrame from
            // it so the bar starts at 0.
            createNotification();
            frames = new ArrayList<Frame>();
            Frame grabbedFrame;
            if (true) {
                // Collect the audio-only frames up to the end time
                while (true) {
                    if (!MyResources.isCancelProgress) {
                        try {
                            grabbedFrame = imageGrabber.grabFrame();
                            if (grabbedFrame != null) {
                                // Only frames without an image, the audio ones, are kept. They are
                                // cloned so that later grabs cannot change the buffered copy.
                                if (grabbedFrame.image == null)
                                    frames.add(grabbedFrame.clone());
                                // Example: a timestamp of 4,000,000 with an end of 7,000,000
                                // leaves 3000 ms, which is 60% of a 5000 ms span.
                                processingFrame = (int) ((endTime - imageGrabber.getTimestamp()) / 1000);
                                // The frame at or past endTime is already stored before this exit.
                                // The loop also ends at end of stream (a null frame), on any
                                // exception, or when the cancel flag is set.
                                if (!(imageGrabber.getTimestamp() < endTime))
                                    break;
                            } else
                                break;
                        } catch (FrameGrabber.Exception e) {
                            e.printStackTrace();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    } else
                        break;
                }
            }
            // Every frame kept above is held in memory until this loop. A frame that fails to
            // record is logged and skipped.
            for (int i = 0; i < frames.size(); i++) {
                try {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    recorder.record(frames.get(i));
                } catch (FrameRecorder.Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            noAudio = true;
        }
        // Stopping the recorder here ends the output file, and it must happen before the scan
        // reads the file.
        releaseResource();
        scanMediaCard();
        // Resets the shared statics so that the next run starts from zero.
        processingFrame = 0;
        numberofRecordedFrames = 0;

    }

    private void prepareRecorder() {
        String mediaPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/ReverseCam";
        dir = new File(mediaPath);
        if (!dir.exists())
            dir.mkdirs();

        // The current time in milliseconds in the name gives each run a new file.
        outputAudioFile = dir.getAbsolutePath()
                + "/ReverseCam" + System.currentTimeMillis() + ".mp3";

        try {
            // The channel count matches the source so the frames can be recorded as they are.
            recorder = new FFmpegFrameRecorder(outputAudioFile, imageGrabber.getAudioChannels());
            recorder.setVideoCodec(13);
            recorder.setFormat("mp4");
            recorder.start();
        } catch (FrameRecorder.Exception e1) {
            e1.printStackTrace();
            failed = true;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
    }

    public void createNotification() {
        // processingFrame equal to the total makes per 100, so progress starts at 0.
        processingFrame = numberofRecordedFrames;
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Audio Converter")
                .setContentText("Converting Audio...");

        final NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int notificationId = 1;
        mNotifyMgr.notify(notificationId, mBuilder.build());

        // Keeps the progress notification updated while the conversion runs
        new Thread(new Runnable() {

            @Override
            public void run() {
                int per = 0;
                String str;
                int cnt = 0;
                // Loops until releaseResource or the scan callback clears the flag, redrawing the
                // notification about every 200 ms.
                while (MyResources.isVideoConversionProgress) {
                    str = "";
                    cnt++;
                    // cnt % 4 cycles through 0 to 3 dots, which animates the text.
                    int cnt2 = cnt % 4;
                    while (cnt2 > 0) {
                        str += ".";
                        cnt2--;
                    }
                    try {
                        // A zero divisor throws here, and per then keeps its last value.
                        per = ((processingFrame * 100) / numberofRecordedFrames);
                    } catch (Exception e) {

                    }
                    int progress = 100 - per;
                    // Example: per 60 gives progress 40, which is shown only if it is above the
                    // highest value shown so far.
                    if (progress > prevprog) {
                        mBuilder.setProgress(100, progress, false);
                        prevprog = progress;
                    }
                    // At 1 ms or less left, the text reads "Please Wait".
                    if (processingFrame > 1) {
                        mBuilder.setContentText("Converting Audio" + str);
                    } else {
                        mBuilder.setContentText("Please Wait" + str);
                    }
                    mNotifyMgr.notify(notificationId, mBuilder.build());
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                // The final notification can be dismissed and opens ActivityMainOptions with its
                // parent stack on top.
                mBuilder.setContentText("Audio Created").setProgress(0, 0, false);
                mBuilder.setAutoCancel(true);
                Intent resultIntent = new Intent(ServiceAudioCreater.this, ActivityMainOptions.class);
                resultIntent.putExtra("notificationFlag", 1);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(ServiceAudioCreater.this);
                stackBuilder.addParentStack(ActivityMainOptions.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                mNotifyMgr.notify(notificationId, mBuilder.build());
            }
        }).start();
    }

    /**
     * Asks the media scanner to index the output file; any exception is ignored.
     */
    private void scanMediaCard() {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{outputAudioFile}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            MyResources.isVideoConversionProgress = false;
                            MyResources.isCancelProgress = false;
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Each resource has its own try, so a failure to stop the recorder still lets the grabber be
     * released. Clearing the flags ends the notification thread's loop.
     */
    private void releaseResource() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (imageGrabber != null) {
                imageGrabber.stop();
                imageGrabber.release();
                imageGrabber = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyResources.isVideoConversionProgress = false;
        MyResources.isCancelProgress = false;
    }

    /**
     * IntentService calls this once its queue is empty, so the toast reflects the last intent
     * handled.
     */
    @Override
    public void onDestroy() {
        // failed is set when the source can't be read or the recorder can't start; noAudio only
        // when the source has no audio channels.
        if (failed == true)
            Toast.makeText(ServiceAudioCreater.this, "Failed to create MP3. Pl. try again.", Toast.LENGTH_LONG).show();
        else if (noAudio == true)
            Toast.makeText(ServiceAudioCreater.this, "It appears the selected video does not have any audio.", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(ServiceAudioCreater.this, "MP3 Created!", Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }
}
