/*
 * Reaches the settings menu from ViewGameplay's settings button and checks four things: the
 * listen-time dialog, the credits scroll, the help screen and the support screen. The listen-time
 * check answers Robolectric's AlertDialog and reads the stored value back, both from Storage and
 * from ViewGameplay.catListenTime. Private view fields such as messageBox, scrollOffset and
 * rootComponent are read through ReflectionHelpers. The support screen is rendered into a batch
 * that only records sizes and positions.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taltavik.gamemanager.DialogBoxView;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.Storage;

/** Settings, credits, help and the support screen, reached from the cat's menu. */
public class SettingsTest extends AppTestBase {

	/**
	 * Taps the settings button at its own posX and posY and hands back the ViewMenu that must then
	 * be current.
	 */
	private ViewMenu openSettings() {
		ButtonMenuView settings = ViewGameplay.instance.settingsButton;
		tap(settings.posX, settings.posY);
		assertTrue(GameManager.currentView instanceof ViewMenu);
		return (ViewMenu) GameManager.currentView;
	}

	private void tap(ButtonMenuView button) {
		tap(button.posX, button.posY);
	}

	private void backToGame() {
		// The gameplay view reloads after back, so the test waits for loading to finish and then
		// runs two more frames before reading its values.
		back();
		assertTrue(GameManager.currentView instanceof ViewGameplay);
		until(() -> !ViewGameplay.isLoading, 200);
		frames(2);
	}

	/** Taps the timer button and answers the platform's text input as a user would. */
	private void enterListenTime(ViewMenu menu, String text) {
		// The previous latest dialog is kept, so the wait can tell that the timer tap showed a new
		// one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(menu.timerButtonView);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 20);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(input.isShowing());
		assertEquals("Listen Time (5-10 sec):", shadowOf(input).getTitle());
		((EditText) shadowOf(input).getView()).setText(text);
		// Pressing the positive button hands the typed text to the game, which handles it over the
		// next frames.
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(3);
	}

	@Test
	public void settingsKeepATimeFrom5To10AndGoBack() {
		launchToMenu();
		ViewMenu menu = openSettings();
		enterListenTime(menu, "12"); // out of range: a message, and the game keeps its 5 s
		// An out-of-range value leaves a DialogBoxView as the menu's first child.
		DialogBoxView message = (DialogBoxView) menu.children.get(0);
		String[] lines = ReflectionHelpers.getField(ReflectionHelpers.getField(message, "messageBox"), "lines");
		// The message is wrapped over several lines, so they are joined with no separator before
		// comparing.
		assertEquals("Please enter Valid Value between 5 to 10 seconds", String.join("", lines));
		backToGame();
		// The rejected 12 changed nothing: 5 s, kept as 5000 ms.
		assertEquals(5000, ViewGameplay.catListenTime);

		menu = openSettings();
		enterListenTime(menu, "7");
		// A valid value leaves no message child.
		assertEquals(0, menu.children.size());
		// The value is stored as text under the key catListemTime, spelled as the game uses it,
		// and becomes 7 × 1000 = 7000 ms after the reload.
		assertEquals("7", Storage.getValue("catListemTime"));
		backToGame();
		assertEquals(7000, ViewGameplay.catListenTime);

		menu = openSettings(); // the select key over the timer button opens one dialog
		// Putting the selector on the timer button lets the key press act on that button.
		Selector.position.x = menu.timerButtonView.posX;
		Selector.position.y = menu.timerButtonView.posY;
		int dialogs = ShadowDialog.getShownDialogs().size();
		pressKey(KeyEvent.KEYCODE_5);
		frames(2);
		// Exactly one more dialog has been shown, not two.
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
	}

	private float creditsTop() {
		// scrollOffset is the private scroll position of the current view.
		return ReflectionHelpers.getField(GameManager.currentView, "scrollOffset");
	}

	private float creditsEnd() {
		return ((CreditComponent) ReflectionHelpers.getField(GameManager.currentView, "rootComponent")).getEnd();
	}

	/**
	 * The change of scrollOffset over one frame; -1 is the normal speed.
	 */
	private float creditsStep() {
		float before = creditsTop();
		frames(1);
		return creditsTop() - before;
	}

	@Test
	public void creditsScrollWrapAndFollowDragsAndKeys() {
		launchToMenu();
		tap(openSettings().creditsButtonView);
		assertTrue(GameManager.currentView instanceof CreditView);
		// Child 3 of the root is the section whose child 1 has the title PROJECT LEAD.
		CreditComponent credits = ((CreditComponent) ReflectionHelpers.getField(GameManager.currentView, "rootComponent")).getChild(3);
		assertEquals("PROJECT LEAD", ReflectionHelpers.getField(credits.getChild(1), "title"));
		assertEquals(-1f, creditsStep(), 0f);
		float top = creditsTop();
		// Dragging 180 px down must move the credits by more than 100.
		drag(400, 150, 400, 330);
		assertTrue(creditsTop() > top + 100);

		keyDown(KeyEvent.KEYCODE_DPAD_UP); // doubles the speed while held
		assertEquals(-2f, creditsStep(), 0f);
		keyUp(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(-1f, creditsStep(), 0f);
		keyDown(KeyEvent.KEYCODE_DPAD_DOWN); // turns it round
		assertEquals(2f, creditsStep(), 0f);
		keyUp(KeyEvent.KEYCODE_DPAD_DOWN);
		// Up to ten upward drags, until the credits' end is at 400 or less; after that the scroll
		// must wrap back to the screen height.
		for (int i = 0; i < 10 && creditsEnd() > 400; i++) drag(400, 420, 400, 60);
		until(() -> creditsTop() == GameManager.screenHeight, 400);

		back();
		assertTrue(GameManager.currentView instanceof ViewMenu);
	}

	@Test
	public void helpNextCloseAndBackReturnToSettings() {
		launchToMenu();
		ViewMenu menu = openSettings();
		tap(menu.helpButtonView);
		assertTrue(GameManager.currentView instanceof HowToPlayView);
		// 800 - 45 and 480 - 45 put the tap in the middle of a button in the bottom-right corner.
		tap(800 - 45, 480 - 45); // next, in the bottom-right corner
		assertTrue(GameManager.currentView instanceof ViewMenu);

		tap(((ViewMenu) GameManager.currentView).helpButtonView);
		tap(45, 180 + 45); // close, at the left edge two button heights down
		assertTrue(GameManager.currentView instanceof ViewMenu);

		tap(((ViewMenu) GameManager.currentView).helpButtonView);
		assertTrue(GameManager.currentView instanceof HowToPlayView);
		back();
		assertTrue(GameManager.currentView instanceof ViewMenu);
	}

	@Test
	public void supportScreenShowsAndAnyTapGoesOnToTheGame() {
		launchToMenu();
		// The support view is made current directly rather than reached through the menu.
		HtmlSupportView support = new HtmlSupportView();
		GameManager.currentView = support;
		frames(2);
		assertEquals(215, support.state);

		List<String> drawn = new ArrayList<>();
		// Both draw overloads are replaced: the short one forwards to the long one, so every image
		// is recorded as its scaled width × height and position, and nothing is drawn.
		PolygonSpriteBatch recorder = new PolygonSpriteBatch() {
			@Override
			public void draw(TextureRegion r, float x, float y) {
				draw(r, x, y, 0, 0, r.getRegionWidth(), r.getRegionHeight(), 1, 1, 0);
			}

			@Override
			public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {
				drawn.add((int) (w * sx) + "x" + (int) (h * sy) + " at " + (int) x + "," + (int) y);
			}
		};
		Graphics g = new Graphics();
		g.batch = recorder;
		support.render(g, 0);
		// A full-screen 800×480 image, then a 160×70 image at 404,205.
		assertEquals(List.of("800x480 at 0,0", "160x70 at 404,205"), drawn);

		tap(100, 400);
		until(() -> GameManager.currentView instanceof ViewGameplay, 10);
	}
}
