/*
 * Opens the bathroom from the menu and uses its four tools in turn, tapping each tool button in
 * the right column and dragging the tool onto the cat. Each finished step advances
 * ViewGameplay.menuId, from 1001 to 1005. After the shower ends, the shower must be off and
 * lastBathTime changed; back then returns to the menu.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.platform.Storage;

/** The bathroom from the menu's shower button: brush, shampoo, soap and shower in turn. */
public class BathroomTest extends AppTestBase {

	/**
	 * Returns the first scene object of the type, or null, so assertNotNull shows that the tool
	 * was placed.
	 */
	private Object scene(Class<?> type) {
		for (int i = 0; i < GameObjectManager.objects.size(); i++) {
			if (type.isInstance(GameObjectManager.objects.get(i))) return GameObjectManager.objects.get(i);
		}
		return null;
	}

	@Test
	public void bathesTheCatToolByTool() {
		launchToMenu();
		tap(746, 192); // shower button, right column at 40% of height
		until(() -> ViewGameplay.gameState == 3 && !ViewGameplay.isLoading, 300);
		assertEquals(1001, ViewGameplay.menuId);
		// Kept so the end of the test can check that bathing stored a new time.
		String bathTime = Storage.getValue("lastBathTime");

		tap(746, 96); // brush button
		assertNotNull(scene(Brush.class));
		assertTrue(GameObjectManager.tutorial.showing && GameObjectManager.tutorial.visible);
		drag(400, 144, 410, 200); // brush (centre at 50%/30%) onto the cat's head
		assertEquals(1002, ViewGameplay.menuId);
		assertEquals(1, Player.instance.images.currentAnimation); // brushing

		tap(746, 192); // shampoo button
		assertNotNull(scene(Shampoo.class));
		assertTrue(Player.instance.hidden); // the cat sits in the tub
		drag(600, 192, 450, 120); // bottle (75%/40%) tipped above the cat
		assertEquals(1003, ViewGameplay.menuId);

		tap(746, 288); // soap button
		assertNotNull(scene(Soap.class));
		drag(400, 96, 410, 150); // soap (50%/20%) rubbed on the head of the cat in the tub
		assertEquals(1004, ViewGameplay.menuId);

		tap(746, 384); // shower button
		assertNotNull(scene(Shower.class));
		assertEquals(2, Player.instance.images.currentAnimation); // bathing under the shower
		until(() -> ViewGameplay.menuId == 1005, 300); // bathed: the shower ends
		// Both parts must be false: the shower inactive, and the stored time different from the
		// one read on entry.
		assertFalse(Shower.showerActive || bathTime.equals(Storage.getValue("lastBathTime")));

		tap(45, 45); // back
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 300);
	}
}
