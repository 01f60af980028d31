/*
 * Runs a menu screen. The constructor loads the bitmaps, then derives button positions from their
 * sizes and the screen dimensions, then builds four buttons; the order matters because each step
 * reads fields set by the step before. Touch or selector-key input acts on the first button hit
 * and either switches view or flags a listen-time dialog, which the next update call opens. Typed
 * dialog input is parsed into the gameplay listen time and saved. Dialog button presses under
 * request code 100 set the static tutorialAccepted flag, which update copies into showTutorial
 * every frame.
 */
package com.taltavik.talkingcat;

import com.buongiorno.wrapper.util.Utils;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class ViewMenu extends GameView {
    /**
     * Static, so it outlives this view instance. Only dialog button presses in onPointerPressed
     * set it, and update reads it every frame.
     */
    static boolean tutorialAccepted = false;

    Bitmap backButtonBitmap;
    Bitmap background;
    Bitmap helpBitmap;
    Bitmap creditsBitmap;
    Bitmap timerBitmap;
    Point backButtonPosition;
    Point helpButtonPosition;
    Point creditsButtonPosition;
    ButtonMenuView helpButtonView;
    ButtonMenuView timerButtonView;
    ButtonMenuView creditsButtonView;
    ButtonMenuView backButtonView;
    Point timerButtonPosition;
    Point timerBottomPosition;

    /**
     * Request code for both dialogs this view opens; onPointerPressed compares message against it
     * to recognise replies.
     */
    public final int dialogRequestCode = 100;

    static boolean showTutorial = false;
    /**
     * A timer-button touch sets it, and update clears it right after opening the input dialog, so
     * each touch opens the dialog once.
     */
    private boolean timerDialogPending;
    private boolean tutorialPromptPending;

    public ViewMenu() {
        loadBitmaps();
        computePositions();
        createButtons();
    }

    private void createButtons() {
        backButtonView = new ButtonMenuView(backButtonPosition.x, backButtonPosition.y, backButtonBitmap);
        creditsButtonView = new ButtonMenuView(creditsButtonPosition.x, creditsButtonPosition.y, creditsBitmap);
        helpButtonView = new ButtonMenuView(helpButtonPosition.x, helpButtonPosition.y, helpBitmap);
        timerButtonView = new ButtonMenuView(timerButtonPosition.x, timerButtonPosition.y, timerBitmap);
    }

    private void loadBitmaps() {
        background = new Bitmap("images/play/bg.png");
        backButtonBitmap = new Bitmap("images/menuButtons/back.png");
        creditsBitmap = new Bitmap("images/menuButtons/credits.png");
        helpBitmap = new Bitmap("images/menuButtons/help.png");
        timerBitmap = new Bitmap("images/buttons/timer.png");
    }

    @Override
    public void update() {
        Selector.update();

        // Opening the dialog is deferred from the touch handler to here, one frame later.
        if (timerDialogPending) {
            showListenTimeDialog();
            timerDialogPending = false;
        } else if (tutorialPromptPending) {
            PlatformService.showDialog(dialogRequestCode, "Tutorial", "Want To Start Tutorial?",
                    new String[]{"Yes", "No"});
        }
        // Together with the next check, this rewrites showTutorial from tutorialAccepted on every
        // frame, so an earlier value of showTutorial never persists.
        if (tutorialAccepted) {
            Debug.info("show tutorial pressed");
            showTutorial = true;
            tutorialPromptPending = false;
        }
        if (!tutorialAccepted) {
            showTutorial = false;
            tutorialPromptPending = false;
        }

    }

    public void showListenTimeDialog() {
        PlatformService.showInputDialog(dialogRequestCode, "Listen Time (5-10 sec):");
    }

    @Override
    public void onUserInput(String s) {
        super.onUserInput(s);
        try {
            // Input "7" gives 7000 ms. "4" or "11" reach the error message and keep the old value.
            // Non-numeric text goes to the NumberFormatException branch.
            int listenTime = Integer.parseInt(s);
            if (listenTime >= 5 && listenTime <= 10) {
                ViewGameplay.catListenTime = listenTime * 1000;
            } else {
                PlatformService.showMessage("Error", "Please enter Valid Value between 5 to 10 seconds");
            }
            // This save runs on every parsed number, in range or not. Input "12" leaves
            // catListenTime unchanged and writes its current value back, in whole seconds.
            Storage.save("catListemTime",""+ViewGameplay.catListenTime / 1000);
        } catch (NumberFormatException e) {
            PlatformService.showMessage("Error", "Please enter Valid Value between 5 to 10 seconds");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render(Graphics g, float deltaTime) {
        Bitmap.drawBitmap(g.nativeGraphics, background, 0.0F, 0.0F);
        backButtonView.render(g);
        creditsButtonView.render(g);
        helpButtonView.render(g);
        timerButtonView.render(g);
        Selector.draw(g);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        Selector.onKeyDown(keyCode);
        // Only these two key codes act as a tap, replayed at the selector's current position so
        // that keyboard navigation reuses the touch logic.
        if (keyCode == 108 || keyCode == 103)
            onTouchDown(keyCode, Selector.position.x, Selector.position.y);

    }

    @Override
    public void onKeyReleased(int keyCode) {
        Selector.onKeyUp(keyCode);
        if (keyCode == 108 || keyCode == 103)
            onTouchUp(keyCode, Selector.position.x, Selector.position.y);

    }

    @Override
    public void onTouchDown(int id, float x, float y) {
        // Buttons are tested in this order and only the first hit acts, so where buttons overlap,
        // credits wins.
        if (creditsButtonView.onTouch(x, y)) {
            Game.switchView(203);
        } else if (helpButtonView.onTouch(x, y)) {
            Debug.info("you whant help for this");
            Game.switchView(204);
        } else if (backButtonView.onTouch(x, y)) {
            Game.switchView(201);
        } else if (timerButtonView.onTouch(x, y)) {
            Debug.info("you whant time for this");
            timerDialogPending = true;
        }
    }

    @Override
    public void onTouchUp(int id, float x, float y) {

    }

    @Override
    public void onTouchMove(int id, float x, float y) {

    }

    @Override
    public void onBackKey() {
        Game.switchView(201);
    }

    @Override
    public void onSwipe(int direction) {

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

    private void computePositions() {
        // The left-column buttons share x = 0.6 × back bitmap width, so a 100-pixel bitmap gives x
        // 60. On an 800-pixel-high screen, back, help and credits land at y 720, 240 and 80.
        backButtonPosition = new Point((int) (0.6f * backButtonBitmap.getWidth()),
                (int) (GameManager.screenHeight * 0.90f));
        helpButtonPosition = new Point((int) (0.6f * backButtonBitmap.getWidth()),
                (int) (GameManager.screenHeight * 0.30f));
        creditsButtonPosition = new Point((int) (0.6f * backButtonBitmap.getWidth()),
                (int) (GameManager.screenHeight * 0.10f));
        // Mirrors the left inset from the right edge: a screen width of 480 and a timer width of
        // 100 give x 420.
        timerButtonPosition = new Point(GameManager.screenWidth - (int) (0.6f * timerBitmap.getWidth()),
                (int) (GameManager.screenHeight * 0.10f));
        timerBottomPosition = new Point(GameManager.screenWidth - (int) (0.6f * timerBitmap.getWidth()),
                (int) (GameManager.screenHeight * 0.90f));
    }

    @Override
    public void onPointerPressed(int pointerId, int message) {
        Debug.info("button index"+pointerId);

        // Reply to the tutorial dialog: button index 0 accepts and 1 declines; any other index
        // leaves tutorialAccepted unchanged.
        if (message == dialogRequestCode && pointerId == 0) {
            Debug.info("onButtinClicked"+tutorialAccepted);
            tutorialAccepted = true;
        }
        if (message == dialogRequestCode && pointerId == 1) {
            Debug.info("onButtinClicked"+tutorialAccepted);

            tutorialAccepted = false;
        }
        if (message ==1000 && pointerId == 0) {
            Utils.exit(0);


        }

    }

}
