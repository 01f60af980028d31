package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntSupplier;

import org.junit.Test;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Utility;
import com.taltavik.talkingcat.AppTestBase;

/** Rules of the engine layer that the game's jobs rest on. */
public class EngineRulesTest extends AppTestBase {

	private static Set<Integer> draws(IntSupplier random) {
		Set<Integer> seen = new TreeSet<>();
		for (int i = 0; i < 300; i++) seen.add(random.getAsInt());
		return seen;
	}

	@Test
	public void randomUpperBoundsAreExclusiveAndClampTakesValueMinMax() {
		assertEquals(Set.of(3, 4), draws(() -> PlatformService.getRandom(3, 5)));
		assertEquals(Set.of(0, 1), draws(() -> PlatformService.randomInt(2)));
		assertEquals(5f, Utility.clamp(7, 0, 5), 0f);
		assertEquals(0f, Utility.clamp(-2, 0, 5), 0f);
		assertEquals(3f, Utility.clamp(3, 0, 5), 0f);
	}

	@Test
	public void storageMissesAndTheSpritesFormat() {
		launch();
		assertNull(Storage.getValue("never saved"));
		assertEquals("fallback", Storage.getValue("never saved", "fallback"));

		// orangeFont.sprites: "!" first (fx 11), "~" last (fx 19), "B" (w 17, h 18) gives the
		// space width and the height, " " has no glyph.
		GameFont font = new GameFont("fonts/orangeFont");
		assertEquals(11 + 19, font.measureWidth("!~"));
		assertEquals(17, font.measureWidth(" "));
		assertEquals(18, font.getHeight());

		// stand.sprites: two 220x300 frames side by side.
		SpriteFrame[] frames = SpriteFrame.load("player/standing/stand");
		assertEquals(2, frames.length);
		assertEquals(222, frames[1].x);
		assertEquals(0, frames[1].y);
		assertEquals(220, frames[1].width);
		assertEquals(300, frames[1].height);
	}
}
