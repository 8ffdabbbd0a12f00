/*
 * End-to-end tests of reversing a video segment and extracting its sound, run against real files
 * written and read with JavaCV. makeVideo writes a clip whose frames encode their own index as
 * eight white or black column groups, read decodes those indexes and measures loudness per half
 * second, and assertBackwards checks the decoded order. reverse and openEditor drive the editor
 * screen to obtain the service intent, and run starts that service and waits in real time until it
 * stops itself. Results are found as the single file under ReverseCam, so each test relies on that
 * folder holding only what its own run wrote.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;
import com.dorsalia.videomakerreverse.errorinfo.copy.ServiceAudioCreater;
import com.dorsalia.videomakerreverse.errorinfo.copy.ServiceVideoCreater;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReverseTest extends AppTest {

    /**
     * Sample rate in Hz of every tone written here; at 10 fps each frame carries RATE / 10
     * samples.
     */
    static final int RATE = 22050;

    @Test
    public void reverseWritesTheSegmentBackwardsWithItsSoundWhileBackLeavesItRunning() throws Exception {
        // Segment 1000 to 4000 ms of a 5 s clip with its sound kept; the service reads start, end
        // and the sound choice from these extras.
        Intent work = reverse(makeVideo(5, true), 1000, 4000, true);
        assertEquals(1000L, work.getLongExtra("startTime", 0));
        assertEquals(4000L, work.getLongExtra("endTime", 0));
        assertTrue(work.getBooleanExtra("isOriginal", false));

        // Starting the main screen now opens the progress screen for a result with request code
        // 3231; back finishes it, and the result it returns makes the main screen finish while the
        // service run below still completes.
        ActivityMainOptions main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        ShadowActivity.IntentForResult progress = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityProgressShow.class.getName(), progress.intent.getComponent().getClassName());
        assertEquals(3231, progress.requestCode);
        Activity screen = Robolectric.buildActivity(ActivityProgressShow.class, progress.intent).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(progress.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(main.isFinishing());

        run(ServiceVideoCreater.class, work);
        // A finished reverse counts one app use.
        assertEquals(1, Settings.getSettings(main).getAppUse());
        Clip clip = read(output(".mp4"));
        // At 10 fps the output starts at frame 40 and runs down to frame 10 (or 9 after an early
        // seek); its length is 3 s within 0.3 s, and channels above 0 show the sound was kept.
        assertBackwards(clip, 40, 10);
        assertEquals(3000000, clip.length, 300000);
        assertTrue(clip.channels > 0);
        // the sound runs forward: it grows louder like the segment's
        assertTrue(clip.loudness.get(0) < clip.loudness.get(4) * 0.6);
    }

    @Test
    public void withoutTheSoundTheReversedVideoIsSilent() throws Exception {
        Intent work = reverse(makeVideo(5, true), 1000, 4000, false);
        run(ServiceVideoCreater.class, work);
        Clip clip = read(output(".mp4"));
        assertEquals(0, clip.channels);
    }

    @Test
    public void aSegmentUpToTheVideosEndKeepsItsLastFrames() throws Exception {
        // Without sound, 2000 to 5000 ms of a 5 s clip starts at its last frame 49 and goes back
        // to 20.
        run(ServiceVideoCreater.class, reverse(makeVideo(5, false), 2000, 5000, false));
        Clip clip = read(output(".mp4"));
        assertBackwards(clip, 49, 20);
    }

    @Test
    public void aFileWithoutPicturesEndsTheRunWithNothingMade() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Sound.mp4");
        file.getParentFile().mkdirs();
        // Width and height 0 give the recorder no video stream, so the file holds sound only; its
        // duration is registered because the shadow retriever reads no real file.
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file, 0, 0, 1);
        recorder.setFormat("mp4");
        recorder.setSampleRate(RATE);
        recorder.start();
        recorder.recordSamples(RATE, 1, ShortBuffer.wrap(new short[RATE * 5]));
        recorder.stop();
        recorder.release();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        run(ServiceVideoCreater.class, reverse(file.getPath(), 1000, 4000, true));
        // The run writes nothing into ReverseCam and counts no use.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "ReverseCam").list().length);
        assertEquals(0, Settings.getSettings(RuntimeEnvironment.getApplication()).getAppUse());
    }

    @Test
    public void aReverseCamFolderThatCannotBeWrittenIsReportedAsAFailure() throws Exception {
        String video = makeVideo(5, true);
        // With a storage file at the ReverseCam path, the reverse counts no use and the audio
        // service reports the failure toast.
        storageFile("ReverseCam", 10, 1000000);
        run(ServiceVideoCreater.class, reverse(video, 1000, 4000, true));
        assertEquals(0, Settings.getSettings(RuntimeEnvironment.getApplication()).getAppUse());

        ActivitySegmentCreaterNew editor = openEditor(video, 1000, 4000, true);
        editor.findViewById(R.id.btnAudio).performClick();
        run(ServiceAudioCreater.class, shadowOf(editor.getApplication()).getNextStartedService());
        assertEquals("Failed to create MP3. Pl. try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProgressScreenFollowsTheRunCancelsItAndOpensMyStudio() throws Exception {
        // A 25 s clip of 250 frames reversed whole, long enough to be cancelled mid-run.
        Intent work = reverse(makeVideo(25, false), 0, 25000, false);
        ActivityMainOptions main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        Activity screen = Robolectric.buildActivity(ActivityProgressShow.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ProgressBar bar = (ProgressBar) screen.findViewById(R.id.progressBar);
        TextView percent = (TextView) screen.findViewById(R.id.txtPercent);
        ServiceController<ServiceVideoCreater> service = start(ServiceVideoCreater.class, work);
        // Waits up to 30 s of real time; each pass sleeps 20 ms then advances the looper clock 200
        // ms so timed screen updates run.
        long end = System.currentTimeMillis() + 30000;
        // the user cancels once the bar has moved and the recording is under way
        while ((bar.getProgress() == 0 || service.get().recorder == null
                || service.get().recorder.getFrameNumber() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(bar.getProgress() > 0);
        // The percent text mirrors the bar's progress until Cancel replaces it.
        assertEquals(bar.getProgress() + "%", percent.getText().toString());
        screen.findViewById(R.id.btnCancelProgress).performClick();
        assertEquals("Cancelling...", percent.getText().toString());
        // Cancelling makes the service stop itself; waitForStop then destroys it.
        waitForStop(service);
        // the service's reading thread stops too
        Field reader = ServiceVideoCreater.class.getDeclaredField("grabberThread");
        // grabberThread is private, so reflection reads it to check that the reading thread ends
        // within 10 s.
        reader.setAccessible(true);
        Thread grabber = (Thread) reader.get(service.get());
        grabber.join(10000);
        assertFalse(grabber.isAlive());
        // Once the service has stopped, the progress screen opens My Studio (ActivityVideoGridNew)
        // and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityVideoGridNew.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Clip clip = read(output(".mp4"));
        // A cancelled run leaves a partial file with fewer than 125 frames, still starting from
        // the clip's last frame 249.
        assertTrue(clip.frames.size() < 125);
        assertEquals(249, (int) clip.frames.get(0));
    }

    @Test
    public void theAudioActionWritesTheSegmentsSound() throws Exception {
        String video = makeVideo(5, true);
        ActivitySegmentCreaterNew editor = openEditor(video, 1000, 4000, true);
        MyResources.progressVal = 100; // where a previous reverse run ended
        // Clicking the audio action resets progressVal to 0 and starts ServiceAudioCreater with
        // the segment as minVal and maxVal.
        editor.findViewById(R.id.btnAudio).performClick();
        assertEquals(0, MyResources.progressVal);
        Intent work = shadowOf(editor.getApplication()).getNextStartedService();
        assertEquals(ServiceAudioCreater.class.getName(), work.getComponent().getClassName());
        assertEquals(video, work.getStringExtra("videoUri"));
        assertEquals(1000L, work.getLongExtra("minVal", 0));
        assertEquals(4000L, work.getLongExtra("maxVal", 0));
        run(ServiceAudioCreater.class, work);
        assertEquals("MP3 Created!", ShadowToast.getTextOfLatestToast());
        Clip sound = read(output(".mp3"));
        Clip source = read(new File(video));
        // The sound lasts 3 s within 0.2 s; source windows 2 to 7 (1 s onward) must match the
        // output's first six windows within 15%, showing the 1 to 4 s part was taken forward.
        assertEquals(3000000, sound.length, 200000);
        for (int i = 0; i < 6; i++) {
            assertEquals(source.loudness.get(i + 2), sound.loudness.get(i), source.loudness.get(i + 2) * 0.15);
        }
    }

    @Test
    public void aSilentVideoHasNoSoundToExtract() throws Exception {
        ActivitySegmentCreaterNew editor = openEditor(makeVideo(5, false), 1000, 4000, true);
        editor.findViewById(R.id.btnAudio).performClick();
        run(ServiceAudioCreater.class, shadowOf(editor.getApplication()).getNextStartedService());
        // A clip with no audio stream gives the no-audio toast, and ReverseCam is never created.
        assertEquals("It appears the selected video does not have any audio.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ReverseCam").exists());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        // Only the duration is registered and no file is written, since neither service may start;
        // with start 4000 after end 1000 the editor refuses both actions and stays open.
        String video = new File(Environment.getExternalStorageDirectory(), "DCIM/Clip.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ActivitySegmentCreaterNew editor = openEditor(video, 4000, 1000, true);
        editor.findViewById(R.id.btnReverse).performClick();
        assertEquals("End time should be after start time.", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.btnAudio).performClick();
        assertNull(shadowOf(editor.getApplication()).getNextStartedService());
        assertFalse(editor.isFinishing());
    }

    /**
     * The clip shows each frame of the segment once, from its last (from) back to its first (to);
     * JavaCV's seek in a video with sound may land one frame before the start.
     */
    static void assertBackwards(Clip clip, int from, int to) {
        // Frame i must decode as from - i, so frames are consecutive and descending; for example
        // 31 frames from 40 end at 10, and 32 end at 9.
        for (int i = 0; i < clip.frames.size(); i++) {
            assertEquals(from - i, (int) clip.frames.get(i));
        }
        int first = from - clip.frames.size() + 1;
        assertTrue(first == to || first == to - 1);
    }

    /** The editor on the video, with the segment and the sound choice set as the user would. */
    static ActivitySegmentCreaterNew openEditor(String video, int start, int end, boolean sound) {
        // viewSource names the video, and the seek bars' progress is the segment's start and end
        // in ms, as the extras checked elsewhere show.
        ActivitySegmentCreaterNew editor = Robolectric.buildActivity(ActivitySegmentCreaterNew.class,
                new Intent().putExtra("viewSource", video)).setup().get();
        ((SeekBar) editor.findViewById(R.id.seekStart)).setProgress(start);
        ((SeekBar) editor.findViewById(R.id.seekEnd)).setProgress(end);
        CheckBox chkSound = (CheckBox) editor.findViewById(R.id.chkSound);
        // A click toggles the box, so it is clicked only when its state differs from the wanted
        // one.
        if (chkSound.isChecked() != sound) {
            chkSound.performClick();
        }
        return editor;
    }

    /** Clicks Reverse in the editor; the editor closes and hands the work to ServiceVideoCreater. */
    static Intent reverse(String video, int start, int end, boolean sound) {
        ActivitySegmentCreaterNew editor = openEditor(video, start, end, sound);
        // Reverse finishes the editor and starts the service; the returned intent is checked to be
        // for ServiceVideoCreater with this video path.
        editor.findViewById(R.id.btnReverse).performClick();
        assertTrue(editor.isFinishing());
        Intent work = shadowOf(editor.getApplication()).getNextStartedService();
        assertEquals(ServiceVideoCreater.class.getName(), work.getComponent().getClassName());
        assertEquals(video, work.getStringExtra("videoUri"));
        return work;
    }

    static <T extends Service> ServiceController<T> start(Class<T> type, Intent work) {
        // Creates the service and delivers one start command with no flags and start id 1; its
        // work continues after this returns, which is why callers wait for it.
        return Robolectric.buildService(type, work).create().startCommand(0, 1);
    }

    static void waitForStop(ServiceController<?> service) throws InterruptedException {
        // Polls isStoppedBySelf for up to 60 s of real time and fails if the service never stops;
        // destroying it afterwards runs onDestroy as Android would after stopSelf.
        long end = System.currentTimeMillis() + 60000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** Runs the started service as Android would, until its work is done and it is destroyed. */
    static void run(Class<? extends Service> type, Intent work) throws InterruptedException {
        waitForStop(start(type, work));
    }

    /** The one file the service wrote in ReverseCam. */
    static File output(String extension) {
        // Exactly one file must exist, named ReverseCam followed by digits and the extension; the
        // backslash in the pattern makes the extension's dot literal.
        File[] files = new File(Environment.getExternalStorageDirectory(), "ReverseCam").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("ReverseCam\\d+\\" + extension));
        return files[0];
    }

    /**
     * A video of 64x48 at 10 fps under DCIM whose frame i shows i in binary (eight columns of 8
     * pixels, white for 1), with a tone (if sound) that grows louder with time; its duration is
     * registered for the host.
     */
    static String makeVideo(int seconds, boolean sound) throws Exception {
        // Always DCIM/Clip.mp4, so a second call within one test overwrites the first clip.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Clip.mp4");
        file.getParentFile().mkdirs();
        // One audio channel only when sound is wanted; frames are encoded as MPEG-4 at quality 2
        // and 10 fps.
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file, 64, 48, sound ? 1 : 0);
        recorder.setFormat("mp4");
        recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
        recorder.setVideoQuality(2);
        recorder.setFrameRate(10);
        recorder.setSampleRate(RATE);
        recorder.start();
        Frame frame = new Frame(64, 48, Frame.DEPTH_UBYTE, 3);
        ByteBuffer pixels = (ByteBuffer) frame.image[0];
        short[] samples = new short[RATE / 10];
        for (int i = 0; i < seconds * 10; i++) {
            for (int j = 0; j < pixels.capacity(); j++) {
                // Byte j is channel j % 3 of pixel j / 3, whose column in the 64-pixel row is j /
                // 3 % 64; group b of 8 columns is white when bit b of i is set, so frame 5 (binary
                // 101) whitens columns 0 to 7 and 16 to 23.
                pixels.put(j, (byte) ((i >> (j / 3 % 64 / 8) & 1) * 255));
            }
            recorder.record(frame);
            // Each frame gets RATE / 10 = 2205 samples, 0.1 s, keeping sound and pictures in step;
            // amplitude 5000 times t rises with time t in seconds on a 440 Hz tone.
            for (int j = 0; sound && j < samples.length; j++) {
                double t = i / 10.0 + j / (double) RATE;
                samples[j] = (short) (5000 * t * Math.sin(2 * Math.PI * 440 * t));
            }
            if (sound) {
                recorder.recordSamples(RATE, 1, ShortBuffer.wrap(samples));
            }
        }
        recorder.stop();
        recorder.release();
        // The shadow retriever answers only registered metadata, so the duration in ms is added
        // for the app to read.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds * 1000 + "");
        return file.getPath();
    }

    /**
     * What read decodes from a file: frame indexes in order, RMS loudness of each half second, the
     * audio channel count and the length in microseconds.
     */
    static class Clip {
        List<Integer> frames = new ArrayList<>();
        List<Double> loudness = new ArrayList<>();
        int channels;
        long length;
    }

    /** The frame indexes (from the white columns) and the loudness of each half second of sound. */
    static Clip read(File file) throws Exception {
        Clip clip = new Clip();
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file);
        grabber.start();
        clip.channels = grabber.getAudioChannels();
        clip.length = grabber.getLengthInTime();
        double squares = 0;
        int count = 0;
        Frame frame;
        while ((frame = grabber.grab()) != null) {
            if (frame.image != null) {
                ByteBuffer pixels = (ByteBuffer) frame.image[0];
                long[] bits = new long[8];
                for (int j = 0; j < pixels.limit(); j++) {
                    // Sums each column group's bytes over all rows and all three channels.
                    bits[j / 3 % 64 / 8] += pixels.get(j) & 0xff;
                }
                int index = 0;
                for (int b = 0; b < 8; b++) {
                    // A group's sum covers an eighth of all bytes, so bits[b] * 8 > limit * 128
                    // holds when its mean byte exceeds 128, making it a 1 bit.
                    index |= bits[b] * 8 > pixels.limit() * 128 ? 1 << b : 0;
                }
                clip.frames.add(index);
            }
            if (frame.samples != null) {
                ShortBuffer samples = (ShortBuffer) frame.samples[0];
                for (int j = 0; j < samples.limit(); j++) {
                    squares += samples.get(j) * (double) samples.get(j);
                    // Every sampleRate / 2 samples closes a half-second window with its RMS; only
                    // the first sample buffer is read, and a partial window left at the end is
                    // dropped.
                    if (++count == grabber.getSampleRate() / 2) {
                        clip.loudness.add(Math.sqrt(squares / count));
                        squares = 0;
                        count = 0;
                    }
                }
            }
        }
        grabber.stop();
        grabber.release();
        return clip;
    }
}
