/*
 * Checks engine rules that game code relies on: random bounds, clamping, storage lookups without a
 * saved value, the sprite formats read by GameFont and SpriteFrame, touch delivery to child views,
 * and removal of expired messages. draws samples a random source 300 times into a sorted set, so
 * the full set of results can be compared exactly.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntSupplier;

import org.junit.Test;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Message;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.talkingcat.AppTestBase;

/** Rules of the engine layer that the game's jobs rest on. */
public class EngineRulesTest extends AppTestBase {

	/**
	 * If each value is equally likely, 300 draws miss one value of a two-value range with odds of
	 * 2 to the power -300.
	 */
	private static Set<Integer> draws(IntSupplier random) {
		Set<Integer> seen = new TreeSet<>();
		for (int i = 0; i < 300; i++) seen.add(random.getAsInt());
		return seen;
	}

	@Test
	public void randomUpperBoundsAreExclusiveAndClampTakesValueMinMax() {
		// getRandom(3, 5) yields only 3 and 4, so its upper bound is exclusive; randomInt(2)
		// likewise yields only 0 and 1.
		assertEquals(Set.of(3, 4), draws(() -> PlatformService.getRandom(3, 5)));
		assertEquals(Set.of(0, 1), draws(() -> PlatformService.randomInt(2)));
		// clamp takes the value first, then min and max: 7 becomes 5, -2 becomes 0, and 3 passes
		// through.
		assertEquals(5f, Utility.clamp(7, 0, 5), 0f);
		assertEquals(0f, Utility.clamp(-2, 0, 5), 0f);
		assertEquals(3f, Utility.clamp(3, 0, 5), 0f);
	}

	@Test
	public void storageMissesAndTheSpritesFormat() {
		launch();
		// A missing key gives null from the one-argument getValue and the given fallback from the
		// two-argument one.
		assertNull(Storage.getValue("never saved"));
		assertEquals("fallback", Storage.getValue("never saved", "fallback"));

		// orangeFont.sprites: "!" first (fx 11), "~" last (fx 19), "B" (w 17, h 18) gives the
		// space width and the height, " " has no glyph.
		GameFont font = new GameFont("fonts/orangeFont");
		// measureWidth adds the widths glyph by glyph, so the two characters give 11 + 19 = 30.
		assertEquals(11 + 19, font.measureWidth("!~"));
		assertEquals(17, font.measureWidth(" "));
		assertEquals(18, font.getHeight());

		// stand.sprites: two 220x300 frames side by side.
		SpriteFrame[] frames = SpriteFrame.load("player/standing/stand");
		assertEquals(2, frames.length);
		// 222 is the 220-pixel width plus 2, which leaves a gap between the two frames on the
		// sheet.
		assertEquals(222, frames[1].x);
		assertEquals(0, frames[1].y);
		assertEquals(220, frames[1].width);
		assertEquals(300, frames[1].height);
	}

	/** A child view that counts the touches it gets. */
	private static class CountingChild extends GameView {
		int downs, ups;

		/**
		 * Only down and up are counted; every other callback is empty, so the child has no effect
		 * on the scene.
		 */
		public void onTouchDown(int id, float x, float y) { downs++; }
		public void onTouchUp(int id, float x, float y) { ups++; }
		public void onTouchMove(int id, float x, float y) {}
		public void update() {}
		public void render(Graphics g, float deltaTime) {}
		public void onKeyPressed(int key) {}
		public void onKeyReleased(int key) {}
		public void onBackKey() {}
		public void onSwipe(int direction) {}
		public void onPause() {}
		public void onResume() {}
		public void deallocate() {}
	}

	@Test
	public void eachChildViewGetsATouchOnceAndExpiredMessagesLeave() {
		launchToMenu();
		CountingChild lower = new CountingChild(), upper = new CountingChild();
		GameManager.currentView.addChild(lower);
		GameManager.currentView.addChild(upper);
		// One tap is a down and an up, each followed by a frame. Each child must see each event
		// exactly once: the upper child neither swallows the touch nor gets it twice.
		tap(400, 240);
		assertEquals("1 1 1 1", lower.downs + " " + lower.ups + " " + upper.downs + " " + upper.ups);
		// The children are removed so the menu is left as launchToMenu built it.
		GameManager.currentView.removeChild(lower);
		GameManager.currentView.removeChild(upper);

		// The second of three messages has run out: only it leaves the queue.
		for (int duration : new int[] {60_000, 0, 60_000}) {
			Message message = new Message();
			message.text = "" + duration;
			message.duration = duration;
			message.position = new Point();
			message.velocity = new Point();
			// With lastUpdateTime at now, the 0-duration message has already run out at the next
			// frame, while the 60,000 ones have not.
			message.lastUpdateTime = PlatformService.currentTimeMillis();
			GameObjectManager.messages.messages.add(message);
		}
		frames(1);
		assertEquals(2, GameObjectManager.messages.messages.size());
		// The first message left is still the first one added, so removal keeps the queue's order.
		assertEquals("60000", ((Message) GameObjectManager.messages.messages.get(0)).text);
		// The queue is static and shared, so it is emptied for later tests.
		GameObjectManager.messages.messages.clear();
	}
}
