/*
 * Static entry point that sets up global assets and swaps screens. init loads the key selector
 * only on devices without a touch screen, then loads the click sound, the GUI assets and the label
 * font. It then starts on the splash view and reads three stored high scores into ScoreBoard.
 * switchView frees the current view before building the new one from its numeric id.
 */
package com.taltavik.talkingcat;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GuiViewAssetCacher;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

public class Game {
    public static Sound clickSound;
    public static GameFont labelFont;

    public static void init() {
        System.gc();
        System.gc();

        // Non-touch devices get the key-driven selector that views such as the help screen draw
        // and update.
        if (!PlatformService.hasTouchScreen()) {
            Selector.init();
        }

        loadSounds();

        System.gc();
        System.gc();

        GuiViewAssetCacher.loadAssets();
        labelFont = new GameFont("fonts/orangeFont");

        //	Set and load the game view
        GameManager.currentView = new SplashView();
        Debug.info("splash view detected====================================1");
        loadSettings();

    }

    public static void loadSounds() {
        try {
            // A failed load is only logged and leaves clickSound null. playClick and stopClick
            // assume the sound loaded.
            clickSound = new Sound(100, "/Audio/click.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playClick() {
        clickSound.play();
    }

    private static void loadSettings() {
        loadBasketBallHighScore();
        loadFootBallHighScore();
        loadThrowBallHighScore();
    }

    private static void loadThrowBallHighScore() {
        // A missing key means no score yet and gives 0. A stored value that is not an integer
        // makes parseInt throw.
        String score = Storage.getValue("throwBallHighScore");
        if (score == null) {
            ScoreBoard.throwBallHighScore = 0;
        } else {
            ScoreBoard.throwBallHighScore = Integer.parseInt(score);
        }
    }

    private static void loadFootBallHighScore() {
        String score = Storage.getValue("footBallHighScore");
        if (score == null) {
            ScoreBoard.footBallHighScore = 0;
        } else {
            ScoreBoard.footBallHighScore = Integer.parseInt(score);
        }
    }

    private static void loadBasketBallHighScore() {
        String score = Storage.getValue("BasketBallHighScore");
        if (score == null) {
            ScoreBoard.basketBallHighScore = 0;
        } else {
            ScoreBoard.basketBallHighScore = Integer.parseInt(score);
        }
    }

    public static void switchView(int viewType) {
        Debug.info("View changeddd");
        // The old view is freed before the new one is built. An id not listed below leaves
        // currentView null.
        GameView oldView = GameManager.currentView;
        GameManager.currentView = null;
        oldView.deallocate();

        // The ids are 205 splash, 201 gameplay, 203 credits, 204 help and 202 menu. CreditView and
        // HowToPlayView set the matching value in state.
        if (viewType == 205) {
            GameManager.currentView = new SplashView();

        } else if (viewType == 201) {
            GameManager.currentView = new ViewGameplay();

        } else if (viewType == 203) {
            GameManager.currentView = new CreditView();

        } else if (viewType == 204) {
            GameManager.currentView = new HowToPlayView();

        } else if (viewType == 202) {
            GameManager.currentView = new ViewMenu();

        }

    }

    public static void stopClick() {
        clickSound.stop();
    }
}
