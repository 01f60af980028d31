/*
 * Plays one round of the kitchen through AppTestBase's tap, drag and until helpers: it opens the
 * fridge, waits for the recipe cloud, then drags the asked food, and its stuffing for bread, onto
 * the tray, pushes it into the oven and taps the timer. Food objects are found in
 * GameObjectManager.objects by their kind, which equals FoodCombinations.currentStep for the asked
 * dish. The steps must come in the order the game needs. A tap right after the food goes in gives
 * a rare dish the cat refuses, and a later tap gives a dish it eats. Feeding stores a new
 * lastFeedTime.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/** The kitchen from the menu's hungry button: the cat asks, the user cooks and feeds it. */
public class KitchenTest extends AppTestBase {

	/**
	 * Scans GameObjectManager.objects by index and returns the first BreadOrMeat of that kind. It
	 * fails the test instead of returning null, so a missing food shows up at once.
	 */
	private BreadOrMeat food(int kind) {
		for (int i = 0; i < GameObjectManager.objects.size(); i++) {
			Object o = GameObjectManager.objects.get(i);
			if (o instanceof BreadOrMeat && ((BreadOrMeat) o).kind == kind) return (BreadOrMeat) o;
		}
		throw new AssertionError("no food of kind " + kind);
	}

	/**
	 * Same scan for the stuffing of a kind, again failing rather than giving null.
	 */
	private Stuffings1 stuffing(int kind) {
		for (int i = 0; i < GameObjectManager.objects.size(); i++) {
			Object o = GameObjectManager.objects.get(i);
			if (o instanceof Stuffings1 && ((Stuffings1) o).kind == kind) return (Stuffings1) o;
		}
		throw new AssertionError("no stuffing of kind " + kind);
	}

	/** Drags the food the cloud asks for (with its stuffing, for bread) onto the tray and into the oven. */
	private void cookWhatTheCloudShows() {
		// currentStep is the kind the cloud asks for, and the food and its stuffing share that
		// number.
		int step = FoodCombinations.currentStep;
		BreadOrMeat food = food(step);
		// its top strip, clear of the meat lying below the first bread
		drag(food.position.x, food.position.y - food.images.getFrameHeight() / 2 + 8, 410, 400);
		// Kinds up to 6 need the stuffing of the same kind; the meat comes after 6 and needs none.
		if (step <= 6) {
			Stuffings1 stuffing = stuffing(step);
			drag(stuffing.position.x, stuffing.position.y, 410, 400);
		}
		// The tray is only dragged once the oven reports cooked, within the limit passed to until.
		until(() -> Oven.cooked, 100);
		drag(400, 370, 600, 300); // from the tray (centre at 50%/75%) into the oven
		assertTrue(Oven.foodInOven);
	}

	@Test
	public void cooksAndFeedsTheCat() {
		launchToMenu();
		tap(746, 384); // hungry button, right column at 80% of height
		until(() -> ViewGameplay.gameState == 4 && !ViewGameplay.isLoading, 300);
		String feedTime = Storage.getValue("lastFeedTime");

		tap(60, 300); // the fridge door
		assertTrue(ViewGameplay.fridgeOpen);
		// A deadline 2300 ms ahead on the game's clock; the wait runs on that clock, not on a
		// count of frames.
		long shown = PlatformService.currentTimeMillis() + 2300;
		until(() -> PlatformService.currentTimeMillis() > shown, 300); // the cloud shows the recipe

		// the first bread, taken out at once: rare. The cat refuses it, and the next food is asked.
		int first = FoodCombinations.currentStep;
		cookWhatTheCloudShows();
		// Tapping the timer right after the food goes in takes it out rare; animation 5 is the
		// cat's answer.
		tap(640, 288);
		assertEquals(5, Player.instance.images.currentAnimation);
		// first was copied before cooking, so the wait can see currentStep move on to the next
		// food.
		until(() -> !Oven.foodInOven && FoodCombinations.currentStep != first, 300);

		for (int dish = 1; dish <= 2; dish++) { // the second bread and the meat, each cooked medium and eaten
			// Copied before cooking, so the later lookup of the served dish stays on this kind.
			int asked = FoodCombinations.currentStep;
			cookWhatTheCloudShows();
			// The knob must pass -140 before the tap, so the tap falls in the timer's middle third
			// rather than the early, rare part.
			until(() -> Oven.knobAngle < -140, 300);
			tap(640, 288); // the timer over the oven, in its middle third: the food is ready
			assertTrue(Oven.burnt);
			BreadOrMeat meal = food(asked);
			drag(meal.position.x, meal.position.y, 400, 220); // onto the cat's head
			assertEquals(3, Player.instance.images.currentAnimation); // chewing
			until(() -> Player.instance.images.currentAnimation == 4, 400); // swallowed
			frames(1); // the cloud asks the next
		}
		// Feeding stores a new lastFeedTime, so it differs from the value read on entering the
		// kitchen.
		assertTrue(!feedTime.equals(Storage.getValue("lastFeedTime")));
		assertTrue(FoodCombinations.currentStep > 6); // the meat, which needs no stuffing

		tap(45, 435); // replay
		// Replay reloads the kitchen: the wait needs loading done, the fridge shut and the oven
		// empty.
		until(() -> !ViewGameplay.isLoading && !ViewGameplay.fridgeOpen && !Oven.foodInOven, 300);
		tap(45, 45); // back
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 300);
	}
}
