/*
 * Takes screenshots, and records gameplay as numbered PNG frames plus audio that ffmpeg then joins
 * into an MP4. Starting a recording makes a timestamped folder, resets the frame counter and
 * executor, and launches an ffmpeg audio capture. render then grabs each drawn frame on the render
 * thread and hands the PNG write to the executor. Stopping tells ffmpeg to quit, drains the
 * executor and runs a second ffmpeg process that encodes the frames. All recording state is
 * static, so only one recording runs at a time.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DebugScreenRecorder extends DebugView {
    private static int frameCount = 0;
    private static boolean recording = false;
    private static String outputDir;
    private static long startTime;
    private static long timeoutSeconds;
    private static ExecutorService executor;
    Object ffmpegProcess;

    public static void takeScreenshot(String path) {
        Screenshot c = new Screenshot(path);
        // Captures the full screen at scale 1 and writes it at once on the calling thread, flipped
        // vertically so that the rows OpenGL reads bottom-up come out upright.
        c.capture(0, 0, GameGDX.instance.screenWidth, GameGDX.instance.screenHeight, 1);
        c.save(true);
    }

    @Override
    public void update() {

    }

    @Override
    public void render(Graphics g, float dt) {
        // While recording, each drawn frame is captured here and the executor saves it as the
        // next numbered PNG.
        if (recording) {
            // Flushing first draws everything batched so far, so the capture includes it.
            g.spriteBatch.flush();
            // Frames are named 0.png, 1.png and so on, matching the %d.png input pattern in
            // encodeVideo.
            Screenshot frame = new Screenshot(outputDir + frameCount++ + ".png");
            frame.capture(0, 0, GameGDX.instance.screenWidth, GameGDX.instance.screenHeight, 1);
            // Only the file write goes to the executor, because the pixel read above must happen
            // here on the GL thread.
            executor.execute(frame);
        }
        drawOverlay(g.spriteBatch, dt);
    }

    public void drawOverlay(PolygonSpriteBatch spriteBatch, float dt){
    }

    @Override
    public void onKeyPressed(int keycode) {
    }

    @Override
    public void onKeyReleased(int keycode) {
        // 163 takes a screenshot
        if(keycode == 163){
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");
            String captureTime= simpleDateFormat.format(calendar.getTime());
            takeScreenshot("C:/Users/DevUser/Desktop/debug/" + captureTime +".png");
        }
        // 162 starts or stops a recording
        if(keycode == 162) {
            if(isRecording()) {
                Debug.setEnabled(true);
				// Sending q asks the running ffmpeg audio capture to stop before the frames are
				// encoded, so that encodeVideo can find audio.mp3.
				GameGDX.instance.platform.sendInputToProcess(ffmpegProcess, "q");
                stopRecording();
            }else{
                Debug.setEnabled(true);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");
                String captureTime= simpleDateFormat.format(calendar.getTime());
                String dir = System.getProperty("user.home");
                dir = dir + "/Desktop/debug/" + captureTime +"/";
                dir = dir.replace("\\", "/");
                new File(dir).mkdirs();
                startRecording(dir);
                // The ffmpeg path is built from the classpath root (or the debug.classPathRoot
                // setting): everything from its second character up to the last "desktop", plus
                // the tools suffix. If the root has no "desktop", lastIndexOf gives -1 and
                // substring throws.
                String ffmpegPath = System.getProperty("debug.classPathRoot", DebugScreenRecorder.class.getClassLoader().getResource("").getPath());
                ffmpegPath = ffmpegPath.substring(1, ffmpegPath.lastIndexOf("desktop")) + "tools/ffmpeg/bin/ffmpeg";
                String command;
                command = ffmpegPath +" -y -f dshow -i audio=\"Stereo Mix (Realtek High Definition Audio)\" \"" + dir + "audio.mp3\"";
                ffmpegProcess = GameGDX.instance.platform.runExternalProcess(command);
                // Blocks the calling thread for one second after launching the audio capture.
                PlatformService.sleep(1000);
            }
        }
    }

    @Override
    public void onTouchDown(int pointerIndex, float x, float y) {

    }

    @Override
    public void onTouchUp(int pointerIndex, float x, float y) {

    }

    @Override
    public void onTouchMove(int pointerIndex, float x, float y) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onSwipe(int swipeDirection) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onUserInput(String input) {

    }

    public static void startRecording(String dir) {
        if (recording) {
            Debug.printLevel("Already recording video!!!", (short) 2);
            return;
        }

        // A trailing slash lets frame names be appended directly, and encodeVideo strips it to
        // name the video.
        if(!dir.endsWith("/")){
            dir = dir + "/";
        }

        frameCount = 0;
        outputDir = dir;
        recording = true;
        // A new single-thread executor for each recording writes the frames in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        startTime = PlatformService.currentTimeMillis();
    }

    public static void stopRecording() {
        if (!recording) {
            Debug.printLevel("Not recording video!!!", (short) 2);
            return;
        }
        recording = false;
        // Clearing recording first stops render from queuing more frames before the executor is
        // shut down.
        encodeVideo();
    }

    public static boolean isRecording() {
        return recording;
    }

    private static void encodeVideo() {
        shutdownExecutor();
        String ffmpegPath = System.getProperty("debug.classPathRoot", DebugScreenRecorder.class.getClassLoader().getResource("").getPath());

        ffmpegPath = ffmpegPath.substring(1, ffmpegPath.lastIndexOf("desktop")) + "tools/ffmpeg/bin/ffmpeg";

        String images = "\"" + outputDir + "%d.png\"";
        // The video sits beside the frame folder: for .../debug/T/ it is .../debug/T.mp4.
        String video = outputDir.substring(0, outputDir.length() - 1);
        video = "\"" + video + ".mp4\"";
        String command;
        // The recorded audio is muxed in only when audio.mp3 exists; otherwise the video is
        // silent.
        if(new File(outputDir+"audio.mp3").getAbsoluteFile().exists()) {
            // Frames are read at 30 per second and output at 60, and vflip turns the frames, saved
            // without flipping, upright.
            command = "\"" + ffmpegPath + "\" -framerate 30 -i " + images + " -i \"" + outputDir + "audio.mp3\" -c:v libx264 -r 60 -pix_fmt yuv420p -vf vflip " + video;
        }else{
            command = "\"" + ffmpegPath + "\" -framerate 30 -i " + images + " -c:v libx264 -r 60 -pix_fmt yuv420p -vf vflip " + video;
        }
        GameGDX.instance.platform.runExternalProcess(command);
    }

    private static void shutdownExecutor() {
        // shutdown lets queued frame writes finish, awaitTermination waits up to timeoutSeconds,
        // and an interrupt cancels the rest.
        executor.shutdown();
        try {
            executor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
