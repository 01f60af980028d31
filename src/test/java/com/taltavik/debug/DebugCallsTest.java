/*
 * Drives the engine's debug tools after the app has launched to its menu and checks what each one
 * produces. It covers console prints filtered by the Debug flags, the on-screen DebugLogger's
 * lines and scrolling, PNG files from DebugScreenRecorder, and DebugLoggerClient's greeting
 * handshake with a local socket server. Tests that change global state (System.out, Debug.flags,
 * system properties or Gdx.gl) put it back right after use, so later tests see the usual setup.
 */
package com.taltavik.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.talkingcat.AppTestBase;

/** The engine's debug calls, made as a caller makes them, in the running app. */
public class DebugCallsTest extends AppTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The original System.out, restored by printed().
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private void capturePrints() {
		printed.reset();
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
	}

	private String printed() {
		System.setOut(console);
		return printed.toString();
	}

	/**
	 * Attaching the logger to the current view makes it take part in frames and pointer input,
	 * which the scrolling test relies on.
	 */
	private DebugLogger shownLogger() {
		DebugLogger log = DebugLogger.getInstance();
		GameManager.currentView.addChild(log);
		log.active = true;
		log.logVisible = true;
		return log;
	}

	private String lastLine(DebugLogger log, int fromEnd) {
		String line = log.lines.get(log.lines.size() - 1 - fromEnd);
		// fromEnd counts back from the end, so 0 is the newest line. The first space-separated
		// field of the stored line is dropped before comparing.
		return line.substring(line.indexOf(' ') + 1);
	}

	@Test
	public void messagesPrintByLevelBitAndExceptionsReachTheOnScreenLog() {
		launchToMenu();
		short flags = Debug.flags;
		capturePrints();
		// Only bits 1 and 4 are set, so the level-2 message is filtered out and only the INFO and
		// ERROR lines print.
		Debug.flags = 1 | 4;
		Debug.info("hello");
		Debug.printLevel("careful", (short) 2);
		Debug.printLevel("broken", (short) 4);
		// Restored before the assertion, so a failing check cannot leave the flags changed for
		// other tests.
		Debug.flags = flags;
		assertEquals("[INFO] hello\n[ERROR] broken\n", printed());

		DebugLogger log = shownLogger();
		Exception boom = new IllegalStateException("boom");
		Debug.logException("loading", boom);
		// An exception is logged as TAG, EXCEPTION and STACK_TRACE lines, then one line per stack
		// frame, then a separator. Counting back from the newest line with the frame count finds
		// each header; with 20 frames the STACK_TRACE line is 21 from the end.
		int stack = boom.getStackTrace().length;
		assertTrue(lastLine(log, 0).startsWith("[ERROR] ====="));
		assertEquals("[ERROR] " + boom.getStackTrace()[stack - 1], lastLine(log, 1));
		assertEquals("[ERROR] STACK_TRACE:\t", lastLine(log, stack + 1));
		assertEquals("[ERROR] EXCEPTION:\tjava.lang.IllegalStateException: boom", lastLine(log, stack + 2));
		assertEquals("[ERROR] TAG:\tloading", lastLine(log, stack + 3));
		// Level 8 is shown with the CAMERA label.
		Debug.logFiltered("camera moved", (short) 8, "", "");
		assertEquals("[CAMERA] camera moved", lastLine(log, 0));

		// The extensions' own Debug writes to the Android log under the RIExtensions tag, which
		// Robolectric's ShadowLog captures along with the throwable.
		com.taltavik.riextensions.utilities.Debug.logException("ads", boom);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RIExtensions");
		ShadowLog.LogItem item = logs.get(logs.size() - 1);
		assertEquals(Log.ERROR, item.type);
		assertEquals("Exception at ads", item.msg);
		assertEquals(boom, item.throwable);
	}

	@Test
	public void onScreenLogKeeps500LinesShowsTheLast19AndScrolls() {
		launchToMenu();
		DebugLogger log = shownLogger();
		for (int i = 0; i < 510; i++) log.log("line " + i, "", "");
		assertEquals(500, log.lines.size());
		assertEquals("line 509", lastLine(log, 0));
		frames(1);
		// After one frame the view ends at the last line: 500 lines minus the 19 shown puts the
		// first visible line at 481.
		assertEquals(481, log.firstLine);
		int[] strings = {0};
		// Overriding draw counts the panel's draw calls; the count of 19 matches one call per
		// visible line.
		PolygonSpriteBatch panel = new PolygonSpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				strings[0]++;
			}
		};
		Graphics g = new Graphics();
		g.spriteBatch = panel;
		panel.begin();
		log.render(g, 0);
		panel.end();
		assertEquals(19, strings[0]);

		drag(400, 50, 400, 50); // held at the top of the middle band
		assertTrue(log.firstLine < 481);
		log.log("while scrolled up", "", "");
		assertEquals("line 509", lastLine(log, 0));
		// Two holds near the bottom scroll back to the end, and from there new lines are stored
		// again.
		drag(400, 430, 400, 430);
		drag(400, 430, 400, 430);
		assertEquals(481, log.firstLine);
		log.log("at the end again", "", "");
		assertEquals("at the end again", lastLine(log, 0));
	}

	private static boolean isPng(File file) throws Exception {
		// Only the first four bytes are compared, against the PNG file signature.
		byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
		return Arrays.equals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
	}

	@Test
	public void screenshotAndRecordingWritePngsOfTheFrames() throws Exception {
		launchToMenu();
		File shot = new File(temp.getRoot(), "shot.png");
		DebugScreenRecorder.takeScreenshot(shot.getPath());
		assertTrue(isPng(shot));

		// The recorder's folder is derived from user.home, so user.home is pointed at the
		// temporary folder and restored after recording stops.
		String home = System.getProperty("user.home");
		System.setProperty("user.home", temp.getRoot().getPath());
		System.setProperty("debug.classPathRoot", temp.getRoot().getPath() + "/desktop/");
		DebugScreenRecorder recorder = new DebugScreenRecorder();
		GameManager.currentView.addChild(recorder);
		// Releasing key 162 toggles recording: this release starts it, and the second release
		// below stops it.
		recorder.onKeyReleased(162);
		assertTrue(DebugScreenRecorder.isRecording());
		frames(4);
		// what the batch still holds is drawn before the frame is read
		List<String> calls = new ArrayList<>();
		GL20 gl = Gdx.gl20;
		// The proxy records each GL method name and forwards the call to the real GL20, so the
		// order of draws and pixel reads can be checked.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(gl, args);
				});
		Graphics g = new Graphics();
		g.spriteBatch = new PolygonSpriteBatch();
		g.spriteBatch.begin();
		// Leaves a rectangle pending in the batch, which must be flushed before the recorder reads
		// the frame.
		Bitmap.fillRect(g.spriteBatch, 0, 0, 10, 10, 255, 0, 0, 255);
		recorder.render(g, 0);
		g.spriteBatch.end();
		Gdx.gl = Gdx.gl20 = gl;
		// Only the draw and read calls are kept, and their order shows that the flush came first.
		calls.retainAll(Arrays.asList("glDrawElements", "glReadPixels"));
		assertEquals(Arrays.asList("glDrawElements", "glReadPixels"), calls);
		capturePrints();
		recorder.onKeyReleased(162);
		String said = printed();
		System.setProperty("user.home", home);
		System.clearProperty("debug.classPathRoot");
		assertFalse(DebugScreenRecorder.isRecording());
		// Stopping tries to run an external process, which on Android only prints this message;
		// the frames are still written as PNGs.
		assertTrue(said.contains("runExternalProcess currently not supported on Android"));

		// The recorder's executor writes the frames; the wait returning true shows it finished
		// within ten seconds.
		ExecutorService writer = ReflectionHelpers.getStaticField(DebugScreenRecorder.class, "executor");
		assertTrue(writer.awaitTermination(10, TimeUnit.SECONDS));
		// The recording lands in one new folder under Desktop/debug of the redirected home.
		File[] folders = new File(temp.getRoot(), "Desktop/debug").listFiles();
		assertEquals(1, folders.length);
		List<String> names = new ArrayList<>(Arrays.asList(folders[0].list()));
		names.sort(null);
		// Sorting makes the check independent of listing order: five frames, numbered from 0.
		assertEquals(Arrays.asList("0.png", "1.png", "2.png", "3.png", "4.png"), names);
		for (String name : names) assertTrue(isPng(new File(folders[0], name)));
	}

	@Test
	public void remoteLogClientConnectsAndReadsTheGreeting() throws Exception {
		// Port 1234 on loopback with a backlog of 1 plays the log server for a single client.
		try (ServerSocket server = new ServerSocket(1234, 1, InetAddress.getLoopbackAddress())) {
			Thread logServer = new Thread(() -> {
				try (Socket client = server.accept()) {
					PrintWriter out = new PrintWriter(client.getOutputStream(), true);
					out.println("log server ready");
					out.println("first message");
					// Blocks until the client sends a line or closes, which keeps the socket open
					// while the test reads.
					new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			logServer.start();
			// The client reads the server address from this property while it is constructed, so
			// the property is cleared right after.
			System.setProperty("debug.logServer", "127.0.0.1");
			DebugLoggerClient client = new DebugLoggerClient();
			System.clearProperty("debug.logServer");
			// The greeting has already been read during construction, so the next line is the
			// first real message.
			assertEquals("first message", client.in.readLine());
			// Closing the client ends the server's pending readLine, letting its thread finish
			// before the join.
			client.socket.close();
			// join waits at most 5 seconds, so a stuck server thread cannot hang the test.
			logServer.join(5000);
		}
	}
}
