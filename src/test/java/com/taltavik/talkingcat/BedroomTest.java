/*
 * Opens the bedroom and checks that eight clothes are placed and the clothes tutorial shows. It
 * then checks how clothes fill the top and bottom slots: a top and shorts can be worn together, a
 * second top is refused while that slot is taken, tapping a worn item frees its slot, and dress 4
 * fills both slots.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.platform.Storage;

/** The bedroom from the menu's T-shirt button: dressing the cat by drags, undressing by taps. */
public class BedroomTest extends AppTestBase {

	/**
	 * Finds the clothes by type number and throws when none exists, so a missing item fails at the
	 * lookup with its type in the message.
	 */
	private Clothes item(int type) {
		for (int i = 0; i < GameObjectManager.objects.size(); i++) {
			Object o = GameObjectManager.objects.get(i);
			if (o instanceof Clothes && ((Clothes) o).type == type) return (Clothes) o;
		}
		throw new AssertionError("no clothes of type " + type);
	}

	@Test
	public void dressesAndUndressesTheCat() {
		launchToMenu();
		tap(746, 288); // T-shirt button, right column at 60% of height
		until(() -> ViewGameplay.gameState == 2 && !ViewGameplay.isLoading, 300);
		// Three more frames, so a scene built again would show as more than eight clothes.
		frames(3);
		int clothes = 0;
		for (int i = 0; i < GameObjectManager.objects.size(); i++) clothes += GameObjectManager.objects.get(i) instanceof Clothes ? 1 : 0;
		assertEquals(8, clothes); // the scene is built once
		assertTrue(Tutorial.clothesTutorial && GameObjectManager.tutorial.showing && GameObjectManager.tutorial.visible);

		drag(228, 100, 650, 300); // dress 1 (top, hanger at 21%/10%) onto the cat's body
		assertTrue(item(1).isVisible && Clothes.topSlotActive && !Clothes.bottomSlotActive);
		drag(223, 200, 650, 300); // shorts 1 (type 5, hanger at 21%/30%)
		assertTrue(item(5).isVisible && Clothes.bottomSlotActive);
		drag(388, 100, 650, 300); // dress 2: the top slot is taken
		assertFalse(item(2).isVisible);

		tap(651, 405); // the worn shorts: off, bottom slot free, tutorial stored as done
		assertFalse(item(5).isVisible || Clothes.bottomSlotActive);
		assertEquals("false", Storage.getValue("CLOTHES_TUTS"));
		tap(651, 300); // the worn dress
		assertFalse(item(1).isVisible || Clothes.topSlotActive);

		// Works only because the two taps before freed both slots.
		drag(404, 300, 650, 300); // dress 4 takes both slots
		assertTrue(item(4).isVisible && Clothes.topSlotActive && Clothes.bottomSlotActive);

		back();
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 300);
	}
}
