/*
 * Reverses a segment of a video in the background and writes it as a new MPEG-4 file, with the
 * video's own soundtrack or a separate audio file when those are requested. The intent worker
 * first samples the segment's last frames to measure the frame interval and size, then opens and
 * starts the recorder. It then starts an ImageGrabber thread that seeks backwards through the
 * segment in short chunks and passes them over a four-slot IPLBuffer queue. The worker writes each
 * chunk's frames from latest to earliest, skips timestamps already written, and publishes progress
 * in the static inc field, which a notification thread polls. After the video, audio frames are
 * copied forward until they cover the recorder's length; then resources are released and the file
 * is given to the media scanner.
 */
package com.dorsalia.videomakerreverse.errorinfo.copy;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;
import com.dorsalia.videomakerreverse.ActivityMainOptions;
import com.dorsalia.videomakerreverse.MyResources;
import com.dorsalia.videomakerreverse.R;
import com.dorsalia.videomakerreverse.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.opencv_core.IplImage;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FFmpegLogCallback;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;
import org.bytedeco.javacv.OpenCVFrameConverter;

public class ServiceVideoCreater extends IntentService{
    /**
     * Offset in milliseconds into the audio file where the soundtrack starts; it is multiplied by
     * 1000 to compare with grabber timestamps, which are in microseconds.
     */
    int musicPosition = 0;
    /**
     * Set to the most recently constructed instance; serviceClose and the Settings calls at the
     * end of onHandleIntent go through it.
     */
    public static ServiceVideoCreater servceobj;
    /**
     * Length of the segment in microseconds, used as the denominator of the progress percentage.
     */
    static long totalVideoTime = 0;
    /**
     * Progress from 0 to 100, written by the worker thread and read by the notification thread
     * every 200 ms.
     */
    static int inc;
    private boolean noAudioFlag;
    File dir;
    Handler handler = new Handler();
    String inputVideoFile, outputVideoFile;
    int orientation;
    String inputAudioFile;
    /**
     * Distance in microseconds of the last written frame from the segment start; it shrinks as
     * recording moves backwards.
     */
    public static long processingFrame = 0;
    static long totalTime = 0;
    public FFmpegFrameRecorder recorder;
    public FFmpegFrameGrabber soundGrabber;
    public FFmpegFrameGrabber imageGrabber;
    Thread grabberThread;
    int imageHeight;
    int imageWidth;
    IPLBuffer iplBuffer;
    /**
     * startCut and endCut are the segment bounds in milliseconds from the intent; min and max hold
     * the same bounds in microseconds.
     */
    long startCut, endCut, min, max;
    /**
     * Timestamps collected while sampling the segment's end; cleared once difFrame has been
     * derived from them.
     */
    List<Long> frmTime = new ArrayList<>();
    /**
     * Timestamps already written to the recorder. The grabber thread reads it to notice repeated
     * frames while the worker adds to it, so it is a synchronized list.
     */
    List<Long> prevfrmTime = Collections.synchronizedList(new ArrayList<Long>());
    int countSkipFrame  = 0;
    long lstframetime = 0;
    /**
     * Interval in microseconds between the last two sampled frames; it also serves as the step
     * added to each chunk entry's counter.
     */
    long difFrame = 0;
    /**
     * Written by the worker on cancel and by the grabber thread on its final chunk, and read by
     * the grabber loop, so it is volatile.
     */
    volatile boolean grabFlag = true;
    boolean recordFlag = true;
    private boolean isOriginalAudio;
    /**
     * Timestamp of the last written frame; a frame is written only if it is earlier than this, so
     * the output never moves forward in source time.
     */
    long prevFramePos = 0;
    /**
     * True until the first frame is written, when prevFramePos is seeded just above that frame so
     * it passes the check.
     */
    boolean prevFrameSetFlag = true;
    /**
     * How far back, in microseconds, each chunk seeks from the end of the previous one;
     * onHandleIntent replaces the default before the grabber thread starts.
     */
    long frameBackCounter = 500000;
    /**
     * Source frame size, and the scaled size that every frame is resized to before rotation.
     */
    int oldH = 0,oldW=0,newH=0,newW=0;
    /**
     * Resets the static progress fields for a new run and registers this instance in servceobj.
     */
    public ServiceVideoCreater() {
        super("ServiceVideoCreater");
        processingFrame = 0;
        totalVideoTime = 0;
        totalTime = 0;
        servceobj = this;
        inc = 0;
    }

    /**
     * Puts the service in the foreground with an ongoing notification whose tap opens
     * ActivityMainOptions with notificationFlag set to 1. It then lets IntentService queue the
     * intent for onHandleIntent on its worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent myIntent = new Intent(ServiceVideoCreater.this, ActivityMainOptions.class)
                .putExtra("notificationFlag", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(ServiceVideoCreater.this, 0, myIntent, 0);
        Notification.Builder builder = new Notification.Builder(ServiceVideoCreater.this);
        builder.setAutoCancel(false);
        builder.setTicker("VideoMaker Notification");
        builder.setContentTitle("Audio is in Process.");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        Notification notification = null;
        // Notification.Builder.build exists from Jelly Bean on; older releases use getNotification
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            notification = builder.build();
        else
            notification = builder.getNotification();
        startForeground(4531, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs the whole job on the IntentService worker thread: measure, prepare, record the video
     * backwards, add audio, then release and scan. The time extras are in milliseconds.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        orientation = intent.getIntExtra("orientation", 0);
        inputAudioFile = intent.getStringExtra("audioUri");
        inputVideoFile = intent.getStringExtra("videoUri");
        isOriginalAudio = intent.getBooleanExtra("isOriginal", false);
        musicPosition = intent.getIntExtra("musicPosition", 0);
        startCut = intent.getLongExtra("startTime", 0);
        endCut = intent.getLongExtra("endTime", 0);
        noAudioFlag = intent.getBooleanExtra("noAudioFlag",true);
        IplImage tempImage = null;
        OpenCVFrameConverter.ToIplImage converterToIpl = new OpenCVFrameConverter.ToIplImage();
        {
            // The sampling starts from a value 500 ms before the segment end, while the seek goes
            // to 200 ms before it. The loop therefore runs until a grabbed timestamp reaches
            // endCut.
            long frameInt = 500;

            FFmpegFrameGrabber frameGB = null;
            try {
                MyResources.strVidPath = inputVideoFile;
                long frmTimeStamp = endCut-frameInt;
                frmTimeStamp *= 1000;
                frameGB = new FFmpegFrameGrabber(MyResources.strVidPath);
                frameGB.start();
                frameGB.setTimestamp((endCut-200) * 1000);
                long frameHeight = 0,prevTime=0;
                int nullFrameCounter = 0;
                // sample the last frames to measure the frame interval and the frame size
                while (frmTimeStamp < (endCut * 1000)) {
                    Frame frame = frameGB.grab();
                    tempImage = converterToIpl.convert(frame);
                    frmTimeStamp = frameGB.getTimestamp();
                    if(tempImage!=null){
                        nullFrameCounter = 0;
                        prevTime = frameGB.getTimestamp();
                        frmTime.add(frameGB.getTimestamp());
                        frameHeight = tempImage.height();
                        oldH = tempImage.height();

                        oldW = tempImage.width();
                    }else{
                        // Sixteen grabs in a row that yield no image end the sampling.
                        nullFrameCounter++;
                        if(nullFrameCounter>15){
                            break;
                        }
                    }
                }
                // Only the last pair survives the loop, so difFrame is the interval between the
                // final two sampled frames; with fewer than two samples it keeps its previous
                // value.
                if(!frmTime.isEmpty()){
                    for(int i=0;i<frmTime.size()-1;i++){
                        difFrame = frmTime.get(i+1)-frmTime.get(i);
                    }
                }
                lstframetime = prevTime;
                frmTime.clear();
                // A chunk spans ten frame intervals below 720 rows and six at 720 or more. For
                // example, at 30 fps difFrame is about 33333 µs, giving about 333 ms or 200 ms.
                // With no interval measured the product is zero and 200 ms is used.
                frameBackCounter = difFrame*10;
                if(frameHeight<720){
                    frameBackCounter = difFrame*10;
                }else{
                    frameBackCounter = difFrame*6;
                }
                if(frameBackCounter<=0){
                    frameBackCounter = 200000;
                }
                frameGB.stop();
                frameGB.release();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
                try {
                    frameGB.release();
                } catch (FrameGrabber.Exception e1) {
                }
            }
        }
        System.gc();
        // Without scaling, the recorder and the grabber thread keep the sampled size.
        newH = oldH;
        newW = oldW;
        // scale large videos down to 540 on the shorter side
        if((oldH>oldW)&&(oldW>=720)){
            // Portrait 1080x1920 becomes 540x960, and landscape 1920x1080 becomes 960x540. Square
            // frames and sides below 720 are left unchanged.
            newW = 540;
            newH = (oldH*newW)/oldW;
        }else if((oldW>oldH)&&(oldH>=720)){
            newH = 540;
            newW = (oldW*newH)/oldH;
        }

        // The audio grabber has to be started before prepareRecorder, which reads its channel
        // count.
        if (inputAudioFile != null) {

            prepareSoundGrabber();
        }
        prepareRecorder();
        // A recorder that could not start leaves nothing to write into.
        if (recorder == null) {
            releaseResource();
            return;
        }

        // The notification thread runs while isVideoConversionProgress is true, and each loop
        // below stops once isCancelProgress becomes true.
        MyResources.isVideoConversionProgress = true;
        MyResources.isCancelProgress = false;
        // The single pass converts the bounds to microseconds; for example, 2000 to 7000 ms gives
        // a totalTime of 5,000,000.
        for (int i = 0; i < 1; i++) {
            if (!MyResources.isCancelProgress) {
                min = startCut;
                max = endCut;
                min *= 1000;
                max *= 1000;

                totalTime = max - min;
            }
        }
        totalVideoTime = totalTime;
        // The container's rotation tag replaces the intent's orientation. When the tag is missing
        // or not a number, the exception is swallowed and the earlier value stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                metaRetriver.setDataSource(inputVideoFile);
                orientation = Short.parseShort(metaRetriver
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {
            }
        }
        // The grabber thread relies on frameBackCounter, difFrame and the scaled size set above.
        // It must be running before the loop below, which blocks on the queue.
        iplBuffer = new IPLBuffer();
        grabberThread = new Thread(new ImageGrabber(iplBuffer));
        grabberThread.start();
        // isVideoConversionProgress must already be true here; otherwise the notification thread
        // would skip its loop and post the finished notice at once.
        createNotification();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
        }
        int nullImageSeekCount = 0;
        // Each pass sleeps 60 ms, then blocks until the grabber thread queues a chunk.
        while (recordFlag && !MyResources.isCancelProgress) {
            try {
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                }
                IplImageWithInfo iplImages = iplBuffer.get();
                if (iplImages.iplImages.size() == 1 && iplImages.timeStampFrame.get(0) == 0 && iplImages.iplImages.get(0) == null && iplImages.incCounter.get(0) == 0) {
                    recordFlag = false; // end marker put by the grabber thread when it finishes
                } else {
                    int i = iplImages.timeStampFrame.size() - 1;
                    int mm = 0;
                    // frames of a chunk are stored in forward order, so record them from the last one
                    // with a time (the nulls grabbed at the end of the file come after it)
                    while (i >= 0 && !MyResources.isCancelProgress) {
                        if (iplImages.iplImages.get(i) != null) {
                            nullImageSeekCount = 0;
                            // A timestamp that was already written means neighbouring chunks
                            // overlapped. Its image is freed and skipped, with a garbage
                            // collection every ten skips in the chunk.
                            if (prevfrmTime.contains(iplImages.timeStampFrame.get(i))) {
                                iplImages.iplImages.get(i).release();
                                mm++;
                                if (mm % 10 == 0) {
                                    System.gc();
                                }
                            } else {
                                if(prevFrameSetFlag){
                                    // Seeding 100 µs above the first frame makes the comparison
                                    // below pass for it.
                                    prevFramePos = iplImages.timeStampFrame.get(i)+100;
                                    prevFrameSetFlag = false;
                                }
                                // Only frames earlier than the last written one are recorded. A
                                // later or equal frame is freed and skipped through i-- and
                                // continue, so progress is not updated for it.
                                if(prevFramePos>iplImages.timeStampFrame.get(i)){
                                    // The IplImage is converted back to a Frame, because the
                                    // recorder takes frames.
                                    recorder.record(converterToIpl.convert(iplImages.iplImages.get(i)));
                                    prevfrmTime.add(iplImages.timeStampFrame.get(i));
                                    iplImages.iplImages.get(i).release();
                                }else{
                                    iplImages.iplImages.get(i).release();
                                    i--;
                                    continue;
                                }
                                // For example, startCut 2000 ms and a frame at 6,500,000 µs give a
                                // processingFrame of 4,500,000.
                                processingFrame = iplImages.timeStampFrame.get(i) - (startCut * 1000);
                                prevFramePos = iplImages.timeStampFrame.get(i);
                                try{
                                    // Once 6000 timestamps are kept, removing the oldest 200
                                    // bounds the history's memory.
                                    if(prevfrmTime.size()>=6000){
                                        for(int k=0;k<200;k++){
                                            prevfrmTime.remove(0);
                                        }
                                    }
                                }catch(Exception e){

                                }
                            }
                        }  else {
                            // Five empty entries in a row abandon the rest of the chunk. The count
                            // carries over between chunks and is reset by any image.
                            nullImageSeekCount++;
                            if(nullImageSeekCount>4){
                                break;
                            }
                        }
                        i--;
                    }
                    // Progress counts down from the end. With totalVideoTime 5,000,000 and
                    // processingFrame 4,500,000, progressPer is 90.0 and inc becomes 10.
                    double d = processingFrame;
                    d = d * 100;
                    double progressPer = (d / totalVideoTime);
                    double mul;
                    try {
                        // String.format uses the default locale. Where it writes a decimal comma,
                        // parseDouble fails and the whole-number part is used instead.
                        mul = Double.parseDouble(String.format("%.1f", progressPer));
                    } catch (Exception e) {
                        mul = (int) progressPer;
                    }
                    inc = (int) (100 - mul);
                    if (inc % 10 == 0) {
                        System.gc();
                    }
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                System.gc();
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
                System.gc();
            }
            if (inc % 10 == 0) {
                System.gc();
            }
        }
        System.gc();
        if (isOriginalAudio && !MyResources.isCancelProgress) {
            FFmpegFrameGrabber frameGB = null;
            try {
                frameGB = new FFmpegFrameGrabber(inputVideoFile);
                try {
                    frameGB.start();
                } catch (FrameGrabber.Exception e) {
                    e.printStackTrace();
                }
                try {
                    long seektime = (intent.getLongExtra("startTime", 0)) * 1000;
                    if (seektime > 0) {
                        frameGB.setTimestamp(seektime);
                    }
                } catch (FrameGrabber.Exception e) {
                }
                // The original soundtrack is copied from the segment start. timeLimit adds the
                // recorder's length to that start, so copying stops once the audio spans as long
                // as the reversed video, or at the end of the file.
                long timeLimit = recorder.getTimestamp() + frameGB.getTimestamp();
                long videoTimeLength = frameGB.getLengthInTime();
                while (frameGB.getTimestamp() <= timeLimit && frameGB.getTimestamp() < videoTimeLength && !MyResources.isCancelProgress) {
                    try {
                        Frame frame = frameGB.grabFrame();
                        // grabFrame returns both audio and video frames; only frames without an
                        // image, the audio ones, are written.
                        if (frame.image == null) {
                            recorder.record(frame);
                        }
                    } catch (FrameGrabber.Exception ex) {
                        // Any grab failure ends the copy, and so does a null frame, whose field
                        // access throws into the general catch.
                        break;
                    } catch (Exception ex) {
                        break;
                    }
                }

                try {
                    frameGB.stop();
                    frameGB.release();
                } catch (FrameGrabber.Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
        }
        if (inputAudioFile != null) {
            try {
                // Skips forward in the audio file to musicPosition. Eleven null frames in a row
                // end the skip, leaving the file wherever it stopped.
                if (musicPosition > 0) {
                    int numOfTimes = 0;
                    long time = 0;
                    while ((musicPosition * 1000) > time) {
                        Frame frame = soundGrabber.grabFrame();
                        long msecs = soundGrabber.getTimestamp();
                        if (frame == null) {
                            numOfTimes++;
                            if (numOfTimes > 10) {
                                break;
                            }
                            time = msecs;
                        } else {
                            time = msecs;
                            numOfTimes = 0;
                        }
                    }
                }
                // Audio is then copied until it spans the recorder's length from the current
                // position, or the file ends, or the job is cancelled.
                long videoTimeLength = soundGrabber.getLengthInTime();
                long timeLimit = recorder.getTimestamp() + soundGrabber.getTimestamp();
                int numOfTimes = 0;
                while (soundGrabber.getTimestamp() <= timeLimit && soundGrabber.getTimestamp() < videoTimeLength && !MyResources.isCancelProgress) {
                    try {
                        Frame frame = soundGrabber.grabFrame();

                        if (frame.image == null) {
                            recorder.record(frame);
                        }
                    } catch (FrameRecorder.Exception e) {
                        // A recorder or grabber failure releases everything at once and stops the
                        // copy; releaseResource runs again further down.
                        e.printStackTrace();
                        releaseResource();
                        break;
                    } catch (FrameGrabber.Exception e) {
                        e.printStackTrace();
                        releaseResource();
                        break;
                    } catch (Exception e) {
                        // Other errors, such as a null frame near the end of the file, are counted
                        // without ever being reset, and the third one ends the copy.
                        numOfTimes++;
                        if (numOfTimes > 2) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // On cancel, the grabber thread stops after its current chunk, and chunks still queued
        // are drained so their native images are freed.
        if (MyResources.isCancelProgress) {
            grabFlag = false;
            iplBuffer.releaseQueue();
        }
        // Stopping the recorder here finishes the output file before the media scanner is asked to
        // index it.
        releaseResource();
        MyResources.isVideoConversionProgress = false;
        scanMediaCard();
        MyResources.isVideoConversionProgress = false;
        try {
            // Two usage counters in Settings are each raised by one per run; any failure is
            // ignored.
            int showAt = Settings.getSettings(servceobj).getAppUse();
            Settings.getSettings(servceobj).setAppUse(showAt + 1);
            int iinappatval = Settings.getSettings(servceobj).getAppUseInapp();
            Settings.getSettings(servceobj).setAppUseInapp(iinappatval + 1);
        } catch (Exception e) {
        }
        processingFrame = 0;
    }

    /**
     * Chooses the output path, finds the first decodable frame to fix the output size, and starts
     * an MPEG-4 recorder. On any exception recorder is left null, which onHandleIntent checks. The
     * input grabber opened here is stopped in the finally block.
     */
    private void prepareRecorder() {
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ReverseCam";
        dir = new File(filepath);
        if (!dir.exists())
            dir.mkdirs();
        // Names include the current time in milliseconds, so runs in different milliseconds get
        // different files.
        outputVideoFile = dir.getAbsolutePath() + "/ReverseCam" + System.currentTimeMillis() + ".mp4";
        MyResources.strname = outputVideoFile;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                metaRetriver.setDataSource(inputVideoFile);
                orientation = Short.parseShort(metaRetriver
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {
            }
        }
        FFmpegFrameGrabber frameGB = null;
        try {
            OpenCVFrameConverter.ToIplImage converterToIpl = new OpenCVFrameConverter.ToIplImage();
            frameGB = new FFmpegFrameGrabber(inputVideoFile);
            frameGB.start();
            IplImage tempImage = converterToIpl.convert(frameGB.grab());
            // Frames that give no image are skipped; a file without any fails here.
            while (tempImage == null) {
                Frame frame = frameGB.grab();
                if (frame == null)
                    throw new FrameGrabber.Exception("No video frame in " + inputVideoFile);
                tempImage = converterToIpl.convert(frame);
            }
            // Both branches end with the scaled size when scaling applies and with the source size
            // otherwise.
            if (tempImage != null) {
                if(oldH!=newH||oldW!=newW){
                    IplImage resizedImage = IplImage.create(newW,newH,tempImage.depth(),tempImage.nChannels());
                    opencv_imgproc.cvResize(tempImage,resizedImage);
                    tempImage = resizedImage;

                    imageWidth = tempImage.width();
                    imageHeight = tempImage.height();
                }else{
                    imageWidth = tempImage.width();
                    imageHeight = tempImage.height();
                }
            }
            // ImageGrabber transposes frames with rotation 0 or 180 twice, so they keep width by
            // height. Frames tagged 90 or 270 are transposed once, so the recorder takes the
            // swapped size.
            if (orientation == 0 || orientation == 180) {
                // The channel count comes from the video's own audio when no separate audio file
                // is used.
                if (inputAudioFile == null) {
                    recorder = new FFmpegFrameRecorder(outputVideoFile, imageWidth, imageHeight, frameGB.getAudioChannels());
                } else {
                    recorder = new FFmpegFrameRecorder(outputVideoFile, imageWidth, imageHeight, soundGrabber.getAudioChannels());
                }
            } else {
                if (inputAudioFile == null) {
                    recorder = new FFmpegFrameRecorder(outputVideoFile, imageHeight, imageWidth, frameGB.getAudioChannels());
                } else {
                    recorder = new FFmpegFrameRecorder(outputVideoFile, imageHeight, imageWidth, soundGrabber.getAudioChannels());
                }
            }
            FFmpegLogCallback.set();
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setFormat("mp4");
            recorder.setVideoBitrate(3000000);
            // The shared frame rate is truncated to a whole number; for example, 29.97 becomes 29.
            int numberofFrames = (int) MyResources.calculatedframeValue;
            recorder.setFrameRate(numberofFrames);
            recorder.start();
        } catch (FrameRecorder.Exception e) {
            e.printStackTrace();
            recorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
        } finally {
            try {
                frameGB.stop();
                frameGB.release();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the grabber that ImageGrabber reads from; a failed start is only logged.
     */
    private void prepareImageGrabber() {
        try {
            imageGrabber = new FFmpegFrameGrabber(inputVideoFile);
            imageGrabber.start();
        } catch (FrameGrabber.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is also called from the audio loop. Clearing
     * isVideoConversionProgress ends the notification thread's loop, and the frame rate is reset
     * to 29.
     */
    private void releaseResource() {
        // soundGrabber exists only when an audio file was given, so it is touched only then; each
        // grabber and the recorder are stopped before being released.
        try {
            if (inputAudioFile != null) {
                soundGrabber.stop();
                soundGrabber.release();
            }
            System.gc();

            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                }
            } catch (FrameRecorder.Exception ex) {
            }

        } catch (FrameGrabber.Exception ex2) {
        }
        MyResources.isVideoConversionProgress = false;
        MyResources.calculatedframeValue = 29.000;
    }

    /**
     * Asks the media scanner to index the new file. Its callback runs when scanning ends and
     * clears both shared flags, including a pending cancel.
     */
    private void scanMediaCard() {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputVideoFile}, null, new MediaScannerConnection.
                    OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    MyResources.isVideoConversionProgress = false;
                    MyResources.isCancelProgress = false;
                }
            });
        } catch (Exception ex) {

        }
    }

    private void prepareSoundGrabber() {

        try {
            soundGrabber = new FFmpegFrameGrabber(inputAudioFile);
            soundGrabber.start();
        } catch (FrameGrabber.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts notification 1, separate from the foreground one, and starts a thread that refreshes
     * it every 200 ms while isVideoConversionProgress stays true. After that the thread replaces
     * it with a completion notice.
     */
    public void createNotification() {
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("ReverseVideoCam")
                .setContentText("Converting Video...");
        final NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(1, mBuilder.build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String itr = "";
                int i = 0;
                while (MyResources.isVideoConversionProgress) {
                    itr = "";
                    i++;
                    // The dots cycle with i: one, two, three, then none; for example, i=5 gives
                    // one dot.
                    for (int j = i % 4; j > 0; j--) {
                        itr += ".";
                    }
                    // Each tick mirrors inc into MyResources.progressVal and into the progress
                    // bar.
                    MyResources.progressVal = inc;
                    mBuilder.setProgress(100, inc, false);
                    mBuilder.setContentText("Converting Video"+itr);
                    mNotifyMgr.notify(1, mBuilder.build());
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                // A progress of 0 out of 0 removes the bar; a tap now opens ActivityVideoGridNew
                // with ActivityMainOptions beneath it.
                mBuilder.setContentText("Video Created").setProgress(0, 0, false);
                mBuilder.setAutoCancel(true);
                Intent resultIntent = new Intent(ServiceVideoCreater.this, ActivityVideoGridNew.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(ServiceVideoCreater.this);
                // Adds the back stack for the Intent (but not the Intent itself)
                stackBuilder.addParentStack(ActivityMainOptions.class);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the
                // same request code.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                mNotifyMgr.notify(1, mBuilder.build());
            }
        }).start();
    }

    /**
     * Needs a constructed instance, since servceobj starts out null.
     */
    public static void serviceClose() {
        servceobj.stopSelf();
    }

    /**
     * One chunk from the grabber thread, held as three lists. Images and timestamps are in grab
     * order, while incCounter is reversed before queueing. The worker reads incCounter only for
     * the end-marker check, where one null image with zero time and counter marks the end.
     */
    private class IplImageWithInfo {
        List<IplImage> iplImages;
        List<Long> incCounter;
        List<Long> timeStampFrame;

        public IplImageWithInfo(List<IplImage> iplImages, List<Long> incCounter, List<Long> timeStampFrame) {
            this.iplImages = iplImages;
            this.incCounter = incCounter;
            this.timeStampFrame = timeStampFrame;
        }
    }

    /**
     * Hand-off between the grabber thread and the worker. At most four chunks wait at once: put
     * blocks while the queue is full and get blocks while it is empty. This bounds how many
     * decoded images are held in memory.
     */
    private class IPLBuffer {
        private static final int BUFFER_SIZE = 4;
        private ArrayBlockingQueue<IplImageWithInfo> q;

        public IPLBuffer() {
            q = new ArrayBlockingQueue<IplImageWithInfo>(BUFFER_SIZE);
        }

        public void put(IplImageWithInfo image) throws InterruptedException {
            q.put(image);
        }

        public IplImageWithInfo get() throws InterruptedException {
            return q.take();
        }

        /**
         * Drains whatever is still queued and frees each non-null image.
         */
        public void releaseQueue() {
            while (!q.isEmpty()) {
                try {
                    IplImageWithInfo iplImages = q.take();
                    for (short j = 0; j < iplImages.iplImages.size(); j++) {
                        if (iplImages.iplImages.get(j) != null) {
                            iplImages.iplImages.get(j).release();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks the segment from endCut back to startCut. Each chunk seeks frameBackCounter before the
     * current window end rSeekTime, decodes forward to that end, rotates and copies each image,
     * and queues the chunk. The timestamp found from the second grab onward becomes the next
     * window end, so neighbouring chunks share frames, which the worker drops.
     */
    private class ImageGrabber implements Runnable {
        IPLBuffer iplBuffer;

        public ImageGrabber(IPLBuffer iplBuffer) {
            this.iplBuffer = iplBuffer;
        }

        @Override
        public void run() {
            OpenCVFrameConverter.ToIplImage converterToIpl = new OpenCVFrameConverter.ToIplImage();
            long incrementalValue = 0;
            // The image grabber is opened on this thread and released when the walk ends.
            prepareImageGrabber();
            // incCounter value stored for entries without an image
            long lastIncValue = startCut * 1000;
            long seekTime;
            // prevSeekTime and prevrSeekTime remember the previous chunk's seek and end, so a
            // window that did not move can be detected.
            long prevSeekTime = endCut * 1000;
            long prevrSeekTime = endCut * 1000;
            long rSeekTime = endCut * 1000;
            // emCount counts consecutive frames that were already written; saveFrame records
            // whether the last chunk found a next window end.
            int emCount = 0;
            int nullCount = 0;
            boolean saveFrame = true;
            byte tempOne = 0;
            IplImage resizedImage = null;
            // grab the video backwards in chunks, each chunk ending where the previous one began
            while (grabFlag) {
                Runtime.getRuntime().gc();
                System.gc();
                List<IplImage> listIpl = new ArrayList<>();
                List<Long> listInc = new ArrayList<>();
                List<Long> timeStmp = new ArrayList<>();
                // If more than five frames in a row were repeats, or no next end was found, the
                // seek goes a further 200 ms back. For example, rSeekTime 8,000,000 and
                // frameBackCounter 333,330 seek to 7,666,670, or to 7,466,670 with the extra step.
                if ((rSeekTime - frameBackCounter) > (startCut * 1000)) {
                    if (emCount > 5 || !saveFrame){
                        seekTime = (rSeekTime-frameBackCounter);
                        seekTime = (seekTime-200000);
                    }else{
                        seekTime = (rSeekTime-frameBackCounter);
                    }
                } else {
                    // Reaching startCut makes this the final chunk.
                    seekTime = startCut * 1000;
                    grabFlag = false;
                }
                // the seek did not move since the last chunk, step further back
                if (seekTime == prevSeekTime && rSeekTime == prevrSeekTime) {
                    // tempOne runs from 1 to 5 and then resets, so repeated stalls step back 100
                    // to 500 ms; a step that would pass startCut is not taken.
                    tempOne++;
                    long backSeekTime = (seekTime - (100000 * tempOne));
                    if (backSeekTime >= (startCut * 1000)) {
                        System.gc();
                        seekTime = backSeekTime;
                    }
                    if (tempOne >= 5) {
                        tempOne = 0;
                    }
                }
                try {
                    imageGrabber.setTimestamp(seekTime);
                    long frameTime = seekTime;
                    long nextRSeekTime = rSeekTime;
                    int grabTime = 0;
                    emCount = 0;
                    boolean foundFlag = false;
                    // Decoding continues until a frame reaches the window end; audio frames do not
                    // move frameTime.
                    while (frameTime < rSeekTime) {
                        grabTime++;
                        Frame frame = null;
                        try {
                            frame = imageGrabber.grab();
                        } catch (FrameGrabber.Exception e) {
                            // A failing grab is retried once. A second failure reaches the outer
                            // catch, which stops grabbing; the main thread then ends at the end
                            // marker and releases the recorder itself.
                            frame = imageGrabber.grab();
                        }
                        if (frame != null && frame.audioChannels < 1) {
                            IplImage tempImage = converterToIpl.convert(frame);
                            if (tempImage != null) {
                                if(oldH!=newH||oldW!=newW){
                                    resizedImage = IplImage.create(newW,newH,tempImage.depth(),tempImage.nChannels());
                                    opencv_imgproc.cvResize(tempImage,resizedImage);
                                    tempImage = resizedImage;
                                }
                            }
                            frameTime = imageGrabber.getTimestamp();
                            // The first nonzero timestamp from the second grab onward becomes the
                            // next window end.
                            if(!foundFlag&&(grabTime>=2)&&(frameTime!=0)){
                                nextRSeekTime = frameTime;
                                foundFlag = true;
                            }
                            saveFrame = foundFlag;
                            if (tempImage != null) {

                                // A timestamp the worker has already written extends the run of
                                // repeats; any new one resets it.
                                if(prevfrmTime.contains(frameTime)){
                                    emCount++;
                                }else{
                                    emCount = 0;
                                }
                                IplImage img = null;
                                try {
                                    // The destination has swapped dimensions for the transpose;
                                    // one failed allocation is retried after a garbage collection.
                                    img = IplImage.create(tempImage.height(), tempImage.width(), tempImage.depth(), tempImage.nChannels());
                                } catch (Exception ex) {
                                    System.gc();
                                    img = IplImage.create(tempImage.height(), tempImage.width(), tempImage.depth(), tempImage.nChannels());
                                }
                                // A transpose followed by a flip around the vertical axis turns
                                // the image 90 degrees clockwise. With a flip around the
                                // horizontal axis, as used for 270, it turns counterclockwise.
                                opencv_core.cvTranspose(tempImage, img);
                                if (orientation != 270) {
                                    opencv_core.cvFlip(img, img, 1);
                                } else {
                                    opencv_core.cvFlip(img, img, 0);
                                }
                                // For rotations other than 0 and 180, that single turn is kept.
                                if (orientation != 0 && orientation != 180) {
                                    incrementalValue = incrementalValue + difFrame;
                                    listIpl.add(img);
                                    timeStmp.add(frameTime);
                                    listInc.add(incrementalValue);
                                } else {
                                    // rotate once more for videos without a 90/270 rotation
                                    IplImage img1 = IplImage.create(img.height(), img.width(), img.depth(), img.nChannels());
                                    opencv_core.cvTranspose(img, img1);
                                    // The second turn is counterclockwise for 0, which undoes the
                                    // first, and clockwise for 180, which gives a half turn in
                                    // total.
                                    if (orientation == 180) {
                                        opencv_core.cvFlip(img1, img1, 1);
                                    } else {
                                        opencv_core.cvFlip(img1, img1, 0);
                                    }
                                    // The counter grows by one frame interval per kept image.
                                    incrementalValue = incrementalValue + difFrame;
                                    listIpl.add(img1);
                                    timeStmp.add(frameTime);
                                    listInc.add(incrementalValue);
                                    img.release();
                                }
                                // The scaled copy is freed once the rotated copy holds its pixels;
                                // a new one is allocated for each frame.
                                if (resizedImage != null) {
                                    try {
                                        resizedImage.release();
                                    } catch (Exception ex) {

                                    }
                                }
                                lastIncValue = incrementalValue;
                                nullCount = 0;
                            } else {
                                nullCount++;
                                listIpl.add(null);
                                listInc.add(lastIncValue);
                                // The frame's time keeps the image and time lists in step.
                                timeStmp.add(frameTime);
                                // Ten missing images in a row end this chunk early. Null entries
                                // keep the last counter.
                                if (nullCount >= 10) {
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        } else if (frame == null) {
                            // A null frame from the grabber counts toward the same limit of ten
                            // empty entries.
                            nullCount++;
                            listIpl.add(null);
                            listInc.add(lastIncValue);
                            if (nullCount >= 10) {
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    prevSeekTime = seekTime;
                    prevrSeekTime = rSeekTime;
                    // The put blocks while four chunks are waiting, which pauses decoding until
                    // the worker catches up.
                    try {
                        Collections.reverse(listInc);
                        iplBuffer.put(new IplImageWithInfo(listIpl, listInc, timeStmp));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // If no next end was found, rSeekTime stays the same and the next pass takes
                    // the stall branch above.
                    rSeekTime = nextRSeekTime;
                } catch (FrameGrabber.Exception e) {
                    // A grabber failure ends the walk; the end marker is still queued below.
                    e.printStackTrace();
                    break;
                }
                System.gc();
            }
            // Queued after the loop ends either way, so the worker's blocking get returns and its
            // loop can stop.
            List<IplImage> listIpl = new ArrayList<>();
            List<Long> listInc = new ArrayList<>();
            List<Long> timeStmp = new ArrayList<>();
            listIpl.add(null);
            listInc.add(0L);
            timeStmp.add(0L);
            try {
                iplBuffer.put(new IplImageWithInfo(listIpl, listInc, timeStmp));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                imageGrabber.stop();
                imageGrabber.release();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
            }
            System.gc();
        }
    }
}
