/*
 * Drives the party (gameState 5) and the playground (gameState 6) through the menu's buttons,
 * reading game state from static fields and the objects in GameObjectManager.objects. The party
 * test blows the candles, blows the cake apart, bursts a balloon and puts on accessories for the
 * photo, checking that each action stores a later lastBirthdayTime. The playground test scores
 * once in each of basketball, football and bowling, loses the remaining balls to reach the score
 * panel (gameState 7), and then relaunches the app to see the best scores read back from storage.
 * The helpers at the end turn the object list into a list that streams can search.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Storage;

/** The birthday party (state 5) and the playground (state 6), reached from the cat's menu. */
public class PartyAndPlaygroundTest extends AppTestBase {

	@Test
	public void birthdayParty() {
		launchToMenu();
		tap(746, 96); // the menu's candle button: right column, 20% down
		until(() -> ViewGameplay.gameState == 5 && !ViewGameplay.isLoading, 300);
		assertNotNull(find(BirthdayDecorations.class));
		assertNotNull(find(Frame.class));

		// The bottom row, 90 px (a button) above the bottom edge: blow at 20% of the width, blow hard
		// at 40%, photo at 60%, balloons at 80%.
		long stored = Long.parseLong(Storage.getValue("lastBirthdayTime"));
		// Three blows in a row: each must play animations 1, 2, 3 and come back to 0 before the
		// next tap.
		for (int blow = 0; blow < 3; blow++) { // blows down, puffs (the flames flicker and go out), comes up
			tap(160, 390);
			assertNotNull(find(CandleAndFlame.class));
			assertEquals(Arrays.asList(1, 2, 3, 0), animationsUntilRest());
			assertTrue(CandleAndFlame.flicker && CandleAndFlame.extinguished);
			assertFalse(ScreenCakePatch.active); // the cake stays whole
			// Every blow must store a later time than the one before, so stored moves on each
			// pass.
			assertTrue(Long.parseLong(Storage.getValue("lastBirthdayTime")) > stored);
			stored = Long.parseLong(Storage.getValue("lastBirthdayTime"));
		}

		tap(320, 390);
		assertNotNull(find(ScreenCakePatch.class));
		// The cake patch exists at once but only becomes active some frames after the tap.
		until(() -> ScreenCakePatch.active, 400); // the cake lies in pieces
		assertTrue(Long.parseLong(Storage.getValue("lastBirthdayTime")) > stored);
		until(() -> Player.instance.images.currentAnimation == 0, 300);

		// pops is a one-element counter that the sound plays increment; it is read after the
		// balloon is hit.
		int[] pops = countPlays(Constants.balloonBurstSound, "/Audio/ballonBurst.ogg");
		tap(640, 390);
		assertEquals(10, count(Ballons.class));
		// Picks the balloon with the smallest y, so the tap 90 px above it stays clear of the
		// others.
		Ballons top = objects().stream().filter(o -> o instanceof Ballons).map(o -> (Ballons) o)
				.min(Comparator.comparing(b -> b.position.y)).get();
		tap(top.position.x, top.position.y - 90); // a balloon is hit in its upper part
		// A burst balloon leaves the object list; top is compared by identity.
		until(() -> !objects().contains(top), 100);
		assertTrue(pops[0] > 0);

		tap(480, 390);
		assertEquals(3, count(PartyAccessories.class));
		Player cat = Player.instance;
		// Drags start at the three accessories' positions; all three end on the head or the nose.
		drag(80, 321, cat.getHeadPoint().x, cat.getHeadPoint().y); // the accessories sit at 10%, 50% and 85%
		drag(400, 316, cat.getHeadPoint().x, cat.getHeadPoint().y);
		drag(680, 312, cat.getNosePoint().x, cat.getNosePoint().y);
		// worn keeps the order of GameObjectManager.objects, the order in which the three were
		// added.
		PartyAccessories[] worn = objects().stream().filter(o -> o instanceof PartyAccessories).toArray(PartyAccessories[]::new);
		assertAt(cat.getHeadPoint(), worn[0].position);
		// The second accessory was dropped on the head but must sit at the mouth point, so where
		// an accessory settles is set by the accessory, not by the drop.
		assertAt(cat.getMouthPoint(), worn[1].position);
		assertAt(cat.getNosePoint(), worn[2].position);
		until(() -> Camera.letterboxOn, 50);
		// The letterbox must first come on within 50 and then go off with the accessories removed;
		// only that order proves the photo was taken.
		until(() -> !Camera.letterboxOn && count(PartyAccessories.class) == 0, 200); // the bars have closed: the photo
		Frame frame = (Frame) find(Frame.class);
		assertTrue(Frame.launched);
		// The frame slides until its current position equals its target exactly, with float
		// equality.
		until(() -> frame.currentPos.x == frame.position.x && frame.currentPos.y == frame.position.y, 200);

		tap(45, 45); // back, top left
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading && cat.images.currentAnimation == 0, 300);
		// 70 px left of and 30 px below the cat's position is the left hand; animation 12 is its
		// answer there.
		tap(cat.position.x - 70, cat.position.y + 30); // the menu's cat takes a tap on its left hand again
		assertEquals(12, cat.images.currentAnimation);
		until(() -> cat.images.currentAnimation == 0, 300);
	}

	@Test
	public void playground() {
		// Written to the app's preferences before launch, so the game reads a last play time 50
		// minutes old when it starts.
		long played = System.currentTimeMillis() - 50 * 60_000; // 50 minutes ago: the ball button blinks
		RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.talkingcat", Context.MODE_PRIVATE).edit()
				.putString("lastPlayTime", "" + played).commit();
		launchToMenu();
		Player cat = Player.instance;
		int[] goals = countPlays(Constants.goalSound, "/Audio/goal.ogg");
		int[] bursts = countPlays(Constants.bottleBurstSound, "/Audio/bottleBurst.ogg");
		tap(54, 192); // the menu's ball button: left column, 40% down
		until(() -> ViewGameplay.gameState == 6 && !ViewGameplay.isLoading, 300);

		// Basketball: the hoop moves at `speed` a frame and turns at 80% of the width. The cat
		// throws when it sees the hoop about 70 frames (the drag, the throw, the flight) before
		// that turn, from under the turn: the ball leaves 24 px (3%) right of the cat.
		NetForPlayGround hoop = (NetForPlayGround) find(NetForPlayGround.class);
		// At most four throws are allowed; the loop ends once the score board reads a point.
		for (int tries = 0; ScoreBoard.score == 0; tries++) {
			assertTrue(tries < 4);
			// One-element array, so the lambda can keep the hoop's last x between frames.
			float[] last = {hoop.position.x};
			until(() -> {
				boolean goingRight = hoop.position.x > last[0];
				last[0] = hoop.position.x;
				// With 640 as 80% of 800 and speed 2, the throw fires when a right-moving hoop is
				// within 2 px of 640 - 140 = 500. The window is as wide as one step, so each pass
				// crosses it once.
				return goingRight && Math.abs(640 - 70 * NetForPlayGround.speed - hoop.position.x) <= NetForPlayGround.speed;
			}, 600);
			drag(400, 400, 598, 400);
			assertEquals(2, cat.images.currentAnimation); // the throw
			Ball ball = (Ball) find(Ball.class);
			until(() -> Ball.thrown, 100);
			float y = ball.position.y;
			// After three frames the ball's y must be smaller; in these coordinates that is
			// upwards.
			frames(3);
			assertTrue(ball.position.y < y); // flies up
			// throwStarted goes false once the ball has landed or scored, ending this throw.
			until(() -> !Ball.throwStarted, 300);
		}
		assertEquals(1, goals[0]);
		// A goal costs no life, so livesLeft still reads 5.
		assertEquals(5, Ball.livesLeft);
		assertTrue(Long.parseLong(Storage.getValue("lastPlayTime")) > played);
		// A drag ending at x 95 sends the ball where the hoop cannot be, so this throw is a miss
		// and costs one life.
		drag(400, 400, 95, 400); // from the far left the hoop cannot be reached
		assertEquals(2, stillUpdatesUntilReset((Ball) find(Ball.class))); // as on the first throw
		assertEquals(4, Ball.livesLeft);
		// Score 1 from the single basket is expected on the panel and as the best score.
		loseBallsUntilGameComplete(1);
		assertEquals("1", Storage.getValue("BasketBallHighScore"));

		tap(746, 240); // football, right column at 50%: the goal stands, the mouse runs before it
		Mouse mouse = (Mouse) find(Mouse.class);
		float mouseX = mouse.position.x;
		frames(2);
		assertTrue(mouse.position.x != mouseX);
		for (int tries = 0; ScoreBoard.score == 0; tries++) {
			assertTrue(tries < 10);
			// With one ball left, tapping football again restarts the game instead of ending it.
			if (Ball.livesLeft == 1) tap(746, 240); // starts again rather than lose
			// The wait grows by 13 frames each try, 2, 15, 28 and so on, so each kick meets the
			// goal and the running mouse at another moment.
			frames(2 + 13 * tries); // after a miss the goal moves; the mouse runs on
			// Aims 24 px left of the goal's x to offset the 24 px by which the ball leaves right
			// of the cat.
			drag(400, 400, find(NetForPlayGround.class).position.x - 24, 400);
			assertEquals(1, cat.images.currentAnimation); // the kick
			until(() -> !Ball.throwStarted, 300);
		}
		assertEquals(2, goals[0]);
		loseBallsUntilGameComplete(1);
		assertEquals("1", Storage.getValue("footBallHighScore"));

		tap(746, 350); // bowling, right column at 73%
		assertEquals(5, count(Bottle.class));
		for (int tries = 0; ScoreBoard.score == 0; tries++) {
			assertTrue(tries < 4);
			drag(400, 400, 376, 400); // onto the table in the middle
			assertEquals(3, cat.images.currentAnimation);
			until(() -> !Ball.throwStarted, 300);
		}
		frames(2); // a bottle counts on the update after the hit
		assertTrue(bursts[0] > 0);
		int broken = ScoreBoard.score;
		// The bowling score is the number of bottles broken, and it must also become the stored
		// best.
		loseBallsUntilGameComplete(broken);
		assertEquals("" + broken, Storage.getValue("throwBallHighScore"));

		tap(45, 45);
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 300);

		// The next start reads the best scores back.
		closeApp();
		// Zeroing the static high scores means the asserts after the relaunch pass only if the
		// scores are read back from storage.
		ScoreBoard.basketBallHighScore = ScoreBoard.footBallHighScore = ScoreBoard.throwBallHighScore = 0;
		launchToMenu();
		assertEquals(1, ScoreBoard.basketBallHighScore);
		assertEquals(1, ScoreBoard.footBallHighScore);
		assertEquals(broken, ScoreBoard.throwBallHighScore);
	}

	/**
	 * The updates the thrown ball stays still after it starts to fall, until it is reset: at the
	 * top of its bounce the ball turns a second time and hangs for two updates.
	 */
	private int stillUpdatesUntilReset(Ball ball) {
		// Counts updates in which the ball is descending yet its y has not changed since the last
		// update.
		int[] still = {0};
		float[] last = {ball.position.y};
		until(() -> {
			if (!Ball.throwStarted) return true;
			if (Ball.descending && ball.position.y == last[0]) still[0]++;
			last[0] = ball.position.y;
			return false;
		}, 300);
		return still[0];
	}

	/**
	 * The ball follows the cat until thrown: dragged past the right edge (from right of 80% of the
	 * width, where a release throws nothing) it is lost, a miss. Then the panel, and a tap back.
	 */
	private void loseBallsUntilGameComplete(int score) {
		// At most eight lost balls; the loop stops as soon as gameState leaves 6.
		for (int i = 0; i < 8 && ViewGameplay.gameState == 6; i++) {
			drag(660, 440, 790, 440);
			frames(2);
		}
		// gameState 7 is the score panel; a tap in the middle of the screen must bring it back to
		// 6.
		until(() -> ViewGameplay.gameState == 7, 100);
		assertEquals(score, ScoreBoard.score);
		assertEquals(score, ScoreBoard.bestScore);
		tap(400, 240);
		assertEquals(6, ViewGameplay.gameState);
	}

	/**
	 * Copies GameObjectManager.objects by index into a new list, so streams and contains work on a
	 * snapshot.
	 */
	private static List<Object> objects() {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < GameObjectManager.objects.size(); i++) list.add(GameObjectManager.objects.get(i));
		return list;
	}

	private static GameObject find(Class<?> type) {
		// The first object of the type, or null when none is present.
		return (GameObject) objects().stream().filter(type::isInstance).findFirst().orElse(null);
	}

	private static long count(Class<?> type) {
		return objects().stream().filter(type::isInstance).count();
	}

	private static void assertAt(Point expected, Point actual) {
		// A delta of 0 demands exact float equality.
		assertEquals(expected.x, actual.x, 0);
		assertEquals(expected.y, actual.y, 0);
	}
}
