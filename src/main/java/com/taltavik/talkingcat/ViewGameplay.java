/*
 * Runs a talking cat game as a state machine keyed by gameState: 1 is the main menu, 2 to 6 are
 * the bedroom, bathroom, kitchen, birthday and playground rooms, and 7 is a game complete panel. A
 * room change goes through enterState, which clears scene objects, unloads the old state's
 * bitmaps, switches gameState and turns on the loading bar. The next update then loads the new
 * state's frames, bitmaps and buttons through setGameState, and after that the scene held in
 * nextScene. render draws the background, scene objects, state overlays and buttons in that order.
 * Touch and key input is routed by gameState to per-room handlers, which test ButtonMenuView hits
 * before passing the pointer to objectManager. Much of the state is static and shared with other
 * game classes such as Ball, Bottle, ScoreBoard and Player, and talking records microphone audio
 * on a separate thread and plays it back faster.
 */
package com.taltavik.talkingcat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class ViewGameplay extends GameView {

    /**
     * Set by the constructor to the most recently built view.
     */
    public static ViewGameplay instance;
    public static int buttonSize;
    /**
     * Current state code, matched in the render and input switches; a value outside 1 to 7 matches
     * none of their cases.
     */
    public static int gameState;


    /**
     * Set by startRecording and cleared by stopAudio.
     */
    public static boolean isRecording;
    static boolean pendingCancel;
    static boolean isLoading;
    static boolean blinkPlayButton;
    static boolean blinkBathroomButton;
    static boolean blinkBirthdayButton;
    static boolean blinkKitchenButton;
    /**
     * bottlesCleared and sessionEnded are read by update in state 6, to restart the bottle game or
     * to request a score save.
     */
    static boolean bottlesCleared;
    static long lastTimestamp;
    static boolean sessionEnded;
    private static boolean isTalking;
    /**
     * Selects which single bathroom tool button is drawn and accepted, 1001 to 1004;
     * resumeGameplay also passes it as the message id of a simulated touch.
     */
    public static int menuId;
    static AudioRecorder recorder;
    /**
     * Holds one recording; sized in startRecording and set to null by stopAudio.
     */
    static short[] audioBuffer;
    /**
     * Recording rate in Hz; playback uses this plus 20000.
     */
    static int sampleRate = 25000;
    /**
     * Recording length in milliseconds, 5000 by default, replaced by the stored value in seconds
     * times 1000.
     */
    static int catListenTime = 5000;
    /**
     * Loading ends once progressPixels goes past this many pixels.
     */
    final int designWidth = 200;
    ButtonMenuView buttonBirthday;
    ButtonMenuView buttonKitchen;
    ButtonMenuView buttonPlay;
    ButtonMenuView backButton;
    ButtonMenuView buttonBrush;
    Point shampooPoint;
    ButtonMenuView buttonReplay;
    ButtonMenuView buttonFridgeDoor;
    Point bottomPoint;
    boolean isSlow;
    /**
     * Cap on transitionProgress: 15 after resetRenderState, 100 after setGameState and 0 once
     * loading ends.
     */
    int transitionSpeed;
    private Point settingsPoint;
    private Point talkPoint;
    private Point bedroomPoint;
    private Point bathroomPoint;
    private Point birthdayPoint;
    private Point kitchenPoint;
    private Point playPoint;
    private String catListenTimeText;
    private long lastTalkStart;
    private boolean transitionDone;
    private boolean blinkOn;
    private int blinkCounter;
    private Point closePoint;
    private boolean exitPending;
    private boolean keyToggle;
    private int transitionProgress;
    private int progressPixels;
    private int lastProgress;
    /**
     * False asks update for its one-time load; volatile, so a write from any thread is seen by the
     * next read.
     */
    private volatile boolean stateLoaded;
    private boolean timerInitialized;
    private Point mirrorPoint;
    private Point brushPoint;
    private Point backPoint;
    private ButtonMenuView buttonBack;
    private ButtonMenuView buttonShampoo;
    private Point showerPoint;
    private ButtonMenuView buttonShower;
    private Point soapPoint;
    private ButtonMenuView buttonSoap;
    private Point replayPoint;
    private Point recordPoint;
    private Point footBallPoint;
    private Point basketBallPoint;
    private ButtonMenuView buttonBasketBall;
    private ButtonMenuView buttonFootBall;
    private Point photoPoint;
    private Point balloonsPoint;
    private ButtonMenuView buttonPhoto;
    private ButtonMenuView buttonBalloons;
    private ButtonMenuView buttonBlowHeavyCandle;
    private ButtonMenuView buttonBlowCandle;
    private Point blowHeavyCandlePoint;
    private Point blowCandlePoint;
    private Point bottlesPoint;
    private ButtonMenuView buttonBottles;
    public static boolean recordAudioGranted;

    boolean exitRequested;
    static Point centerPoint;
    static boolean fridgeOpen;
    static AudioDevice audioPlayer;
    ButtonMenuView talkButton;
    ButtonMenuView settingsButton;
    ButtonMenuView buttonBedroom;

    ButtonMenuView buttonBathroom;
    float centerX;
    /**
     * 1.25% of screen height, the vertical shift of the bath tub front image.
     */
    private final int barOffset;
    private boolean loaded;
    public GameObjectManager objectManager;
    /**
     * Scene id that update loads right after setGameState; set before each enterState call.
     */
    private int nextScene;
    Bitmap loadingBar;

    public ViewGameplay() {
        centerX = GameManager.screenWidth * 0.5f;
        barOffset = (int) (GameManager.screenHeight * 0.0125f);
        loaded = false;
        instance = this;
        buttonSize = BitmapCacher.loadMikeButtonSize();
        state = 201;
        // Set before returnToMenu, so the unload inside it works on the menu's bitmaps and buttons
        // and not on a state left in this static field.
        ViewGameplay.gameState = 1;
        objectManager = new GameObjectManager();
        loadingBar = new Bitmap("loadingBar.png");
        BitmapCacher.preloadPlaceholder();
        PlatformService.onViewCreated();

        // Button points must exist before the first update, which builds buttons from them through
        // setGameState.
        initPositions();
        // Only puts the view into loading mode for state 1; the menu buttons and bitmaps are built
        // on the first update.
        returnToMenu();
        nextScene = 1;
        // A failure while loading sounds is printed, and the view is still built.
        try {
            SoundManager.loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Debug.info("view game play constructor called");
    }


    @Override
    public void update() {
        // Selector updates every frame, even while the loading bar runs.
        Selector.update();
        if (!stateLoaded) {
            stateLoaded = true;
            // gameState already holds the state being entered, so this call works on that state's
            // set before setGameState loads it.
            unloadBitmaps();
            // Runs once after stateLoaded is cleared. It loads the frames, bitmaps and buttons of
            // the state just entered, and only then the scene chosen by nextScene.
            setGameState(gameState);
            objectManager.loadScene(nextScene);
        }
        // Scene objects update every frame, after any load above.
        objectManager.updateAll();
        // Raised by onPointerPressed when Yes is chosen in the exit dialog; fonts and skeleton
        // data are dropped before the exit call.
        if (exitRequested) {
            ScoreBoard.scoreFont = null;
            ScoreBoard.scoreFontAlt = null;
            BitmapCacher.skeletonAtlas = null;
            BitmapCacher.skeletonData = null;
            PlatformService.exitGame();
        }
        // Raised by onBackKey in the menu and cleared right after, so each back press opens the
        // dialog once.
        if (exitPending) {
            PlatformService.showDialog(1000, "Exit", "Want To Quit Game ?", new String[]{"Yes", "No"});
            exitPending = false;
        }
        // While set, each update sleeps 500 ms.
        if (isSlow) {
            Debug.info("sloowwwwww...");
            PlatformService.sleep(500);
        }

        switch (gameState) {
            case 1:
                // Only the menu runs the blink timer, which also reads the stored listen time.
                updateBlinkTimer();
                break;
            case 6:
                // Whenever either flag is set, transitionDone is cleared first. So the branch
                // below runs again on every update while the flag stays set, and bottlesCleared is
                // checked before sessionEnded.
                if (bottlesCleared || sessionEnded) {
                    if (transitionDone)
                        transitionDone = false;
                }
                if (bottlesCleared && !transitionDone) {
                    lastTalkStart = PlatformService.currentTimeMillis();
                    resetBottleLoop();
                    transitionDone = true;
                } else if (sessionEnded && !transitionDone) {

                    ScoreBoard.saveRequested = true;
                    transitionDone = true;
                }
                break;
        }
    }

    // Presses the button of the current ball game again to restart it.
    private void resetBottleLoop() {

        // Net types 407 and 406 press the basketball or football point; any other value, 408
        // included, takes the bottle branch.
        if (NetForPlayGround.netType == 407) {
            handlePlayGroundTouch(basketBallPoint.x, basketBallPoint.y);
        } else if (NetForPlayGround.netType == 406) {
            handlePlayGroundTouch(footBallPoint.x, footBallPoint.y);
        } else {
            Debug.info("REseting bottle loop./.....l..........;.....");
            Bottle.bottlesBroken = 0;
            // bottlesCleared is still true during this press, so handlePlayGroundTouch adds 2 lives
            // instead of resetting ball state.
            handlePlayGroundTouch(buttonBottles.posX, buttonBottles.posY);
            bottlesCleared = false;
        }
        // With sessionEnded cleared, update stops requesting score saves until it is raised again.
        sessionEnded = false;
        transitionDone = false;
        // This is cleared only after the press, because handlePlayGroundTouch ignores a press while
        // Ball.throwStarted is set and netType is not 408.
        Ball.throwStarted = false;
    }

    @Override
    public void render(Graphics g, float timeMultiplier) {
        // While loading, only the bar and Selector are drawn, because the menu buttons stay null
        // until the next update builds them.
        if (isLoading) {
            updateLoadingBar(g);
        } else {

            // Draw order: background, scene objects, state foreground, then buttons on top.
            drawCurrentState(g, timeMultiplier);
            objectManager.renderAll(g);
            drawStateObjects(g, timeMultiplier);
            drawCurrentOverlay(g, timeMultiplier);
        }
        Selector.draw(g);
    }

    private void updateLoadingBar(Graphics g) {
        // Each frame adds 1% of screen width to transitionProgress while it is below
        // transitionSpeed, and progressPixels is that percentage of screen width. With width 800
        // the step is 8. Under the cap of 15, progress stops at 16, which is 128 px. Once
        // setGameState raises the cap to 100, a progress of 32 gives 256 px, past designWidth, so
        // loading ends.
        if (transitionProgress < transitionSpeed) transitionProgress += (int) (GameManager.screenWidth * 0.01);
        progressPixels = (int) (GameManager.screenWidth * transitionProgress / 100f);
        lastProgress = progressPixels;
        if (progressPixels > designWidth) {
            // Clearing isLoading lets render draw the state and lets the touch handlers accept
            // input again.
            isLoading = false;
            transitionSpeed = 0;
            PlatformService.onLoadingFinished();
        }
        // The bar bitmap is drawn whole and centered each frame; progressPixels decides only when
        // loading ends, not how much of the bar is shown.
        Bitmap.drawBitmap(g.batch, loadingBar, GameManager.screenWidth / 2 - loadingBar.getWidth() / 2, GameManager.screenHeight / 2 - loadingBar.getHeight() / 2);
    }

    public void drawCurrentState(Graphics g, float timeMultiplier) {
        // State 7 has no case here; its background is drawn by drawStateObjects.
        switch (gameState) {
            case 1:
                Bitmap.drawBitmap(g.batch, BitmapCacher.settingsBg, 0.0f, 0.0f);
                break;
            case 2:
                drawBedroomBackground(g);
                break;
            case 3:
                drawBathroomBackground(g);
                break;

            case 4:
                drawKitchenBackground(g);
                break;
            case 5:
                drawBirthdayBackground(g);
                break;
            case 6:
                drawPlayGroundBackground(g);
                break;
        }
    }

    private void drawPlayGroundBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.playBg, 0.0f, 0.0f);

    }

    private void drawKitchenBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.kitchenBg, 0.0f, 0.0f);
        // The door is drawn with the background, under the scene objects, and hidden once the
        // fridge is open. The object overlay renders only while it is open.
        if (!fridgeOpen) {
            buttonFridgeDoor.render(g);
        }


    }

    private void drawBathroomBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.bathroomBg, 0.0f, 0.0f);
        // Mirror and tub are centered on their points from initPositions.
        Bitmap.drawBitmap(g.batch, BitmapCacher.mirrorImage, mirrorPoint.x - BitmapCacher.mirrorImage.getWidth() / 2, mirrorPoint.y - BitmapCacher.mirrorImage.getHeight() / 2);
        Bitmap.drawBitmap(g.batch, BitmapCacher.bathTubImage, centerPoint.x - BitmapCacher.bathTubImage.getWidth() / 2, centerPoint.y - BitmapCacher.bathTubImage.getHeight() / 2);
    }

    public void drawStateObjects(Graphics g, float timeMultiplier) {

        // Runs after objectManager.renderAll, so these draw over scene objects: the shower and tub
        // front in the bathroom, the overlay layer in the kitchen and playground, and the full
        // panel in state 7.
        switch (gameState) {
            case 3:
                drawBathroomForeground(g);
                break;

            case 4:
                drawOverlayNoop(g);
                if (fridgeOpen) {
                    objectManager.renderOverlay(g);
                }
                break;
            case 6:
                objectManager.renderOverlay(g);
                break;
            case 7:
                drawGameComplete(g);
                break;
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        Selector.onKeyDown(keyCode);
        // Key 101 acts as back. Keys 108 and 103 flip keyToggle and send a touch down at the
        // Selector position. The first such press makes its release a drag, and the next press
        // makes its release a touch up.
        switch (keyCode) {

            case 101:
                onBackKey();
                break;
            case 108:
            case 103:
                keyToggle = !keyToggle;
                onTouchDown(keyCode, Selector.position.x, Selector.position.y);
                break;
            case 117:
                if (Shower.showerActive) {

                }
                break;
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        Selector.onKeyUp(keyCode);
        // While keyToggle is set, any key release, not only 108 or 103, becomes a drag at the
        // Selector position.
        if (keyToggle) {
            onTouchMove(keyCode, Selector.position.x, Selector.position.y);
        } else {
            switch (keyCode) {
                case 108:
                case 103:
                    onTouchUp(keyCode, Selector.position.x, Selector.position.y);
                    break;
            }
        }
    }


    @Override
    public void onTouchDown(int messageid, float x, float y) {
        // Input is dropped until the loading bar finishes.
        if (isLoading) return;
        // State 1 does not pass touches to the objects, and state 7 takes its tap in onTouchUp instead.
        switch (gameState) {
            case 1:
                handleMenuStateTouch(x, y);
                break;
            case 2:
                // Room buttons are tested first, and then the same point goes to the scene
                // objects, so one tap can do both.
                handleBedroomTouch(x, y);
                objectManager.onPointerPressed(x, y);
                break;
            case 3:
                handleBathroomTouch(x, y);
                objectManager.onPointerPressed(x, y);
                break;
            case 4:
                handleKitchenTouch(x, y);
                objectManager.onPointerPressed(x, y);
                break;
            case 5:
                handleBirthdayTouch(x, y);
                objectManager.onPointerPressed(x, y);
                break;
            case 6:
                handlePlayGroundTouch(x, y);
                objectManager.onPointerPressed(x, y);
                break;
        }

    }

    private void handleBirthdayTouch(float x, float y) {
        // Buttons are tested in order, and only the first hit acts. Both candle buttons reset the
        // candles and flag ScreenCakePatch for reset before starting a player animation. The back
        // button does the same reset before returning to the menu.
        if (buttonBlowHeavyCandle.onTouch(x, y)) {
            objectManager.loadScene(411);
            CandleAndFlame.reset();
            ScreenCakePatch.active = false;
            ScreenCakePatch.resetRequested = true;
            objectManager.player.startHeavyBlowDown();
        } else if (buttonBlowCandle.onTouch(x, y)) {
            ScreenCakePatch.active = false;
            objectManager.loadScene(412);
            CandleAndFlame.reset();
            ScreenCakePatch.resetRequested = true;
            objectManager.player.startIdle();
        } else if (buttonPhoto.onTouch(x, y)) {
            objectManager.loadScene(410);
        } else if (buttonBalloons.onTouch(x, y)) {
            objectManager.loadScene(Constants.sceneIdSecond);
        } else if (buttonBack.onTouch(x, y)) {
            CandleAndFlame.reset();
            ScreenCakePatch.active = false;
            ScreenCakePatch.resetRequested = true;
            returnToMenu();
        }
    }

    private void handleMenuStateTouch(float x, float y) {
        // While the player animation is 10 or 11 the menu ignores touches; startTalking uses the
        // same check.
        if (Player.instance.images.currentAnimation == 10 || Player.instance.images.currentAnimation == 11) {
            return;
        }
        // Body reactions are tried before the buttons, and both can fire for one tap.
        handleBodyTouch(x, y);
        handleMenuTouch(x, y);
    }

    private void handleMenuTouch(float x, float y) {
        // Room buttons switch the tutorial on before entering. Settings switches to view 202, and
        // the close button goes through onBackKey, which in state 1 only raises exitPending.
        if (buttonBathroom.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            enterBathroom();
        } else if (buttonBedroom.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            enterBedroom();
        } else if (buttonKitchen.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            enterKitchen();
        } else if (buttonPlay.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            enterPlayState();
        } else if (buttonBirthday.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            enterBirthday();
        } else if (talkButton.onTouch(x, y)) {
            GameObjectManager.tutorial.active = true;
            startTalking();
        } else if (settingsButton.onTouch(x, y)) {
            Game.switchView(202);
        } else if (backButton.onTouch(x, y)) {
            Debug.info("back key pressed");
            onBackKey();
        }
    }

    private void handleBodyTouch(float x, float y) {
        // Hit tests run head, body, left hand, right hand, right leg, left leg, and only the first
        // match starts its animation.
        if (!Player.canAct) return;
        if (objectManager.player.hitTestHead(x, y)) {
            Debug.info("Faceeeeeeeeeeeeeeeeeeeeee");
            objectManager.player.startFacePunch();

        } else if (objectManager.player.hitTestBody(x, y)) {
            Debug.info("tummyyy...............");
            objectManager.player.startStomachPunch();

        } else if (objectManager.player.hitTestLeftHand(x, y)) {
            Debug.info("Left handddddddddddddddd..........");
            objectManager.player.startLeftHandHurt();


        } else if (objectManager.player.hitTestRightHand(x, y)) {
            objectManager.player.startRightHandHurt();
            Debug.info("Right handddddddddddddddd..........");

        } else if (objectManager.player.hitTestRightLeg(x, y)) {
            Debug.info("Right leg................");
            objectManager.player.startHappy();

        } else if (objectManager.player.hitTestLeftLeg(x, y)) {
            Debug.info("Left leg................");
            objectManager.player.startDizzy();
        }

    }

    private void enterBathroom() {
        Shower.showerActive = false;
        nextScene = 3;
        enterState(3);
        // Set after enterState. 1001 shows only the first bathroom tool, and handleBathroomTouch
        // accepts each tool only at its own menuId.
        menuId = 1001;
    }

    private void enterKitchen() {

        // Static food and oven state is cleared on every entry, including replay with the fridge open.
        BreadOrMeat.fallenInZone = false;
        Stuffings1.active = false;
        FoodCombinations.comboCounter = 0;
        nextScene = 4;
        enterState(4);
        // The oven is reset after enterState has cleared the scene objects.
        Oven.resetOven();
        Oven.foodInOven = false;
    }

    private void handleBathroomTouch(float x, float y) {
        // Back is not part of the else chain below, so the tool checks still run for the same
        // point after it.
        if (buttonBack.onTouch(x, y)) {
            returnToMenu();
            SoundManager.stop(Constants.showerSound);
        }
        // Each tool responds only when menuId equals its own code. The shampoo tool moves the
        // player into the tub before its scene loads, and the shower tool starts the shower
        // animation after its scene loads.
        if (buttonBrush.onTouch(x, y) && menuId == 1001) {
            objectManager.loadScene(401);
        } else if (buttonShampoo.onTouch(x, y) && menuId == 1002) {
            objectManager.player.placeInBathTub();
            objectManager.loadScene(402);
        } else if (buttonSoap.onTouch(x, y) && menuId == 1003) {
            objectManager.loadScene(403);
        } else if (buttonShower.onTouch(x, y) && menuId == 1004) {
            objectManager.loadScene(Constants.sceneIdFirst);
            objectManager.player.startShowerBath();
        }
    }


    private void returnToMenu() {
        Player.instance.loadTalkingFrames();
        nextScene = 1;
        enterState(1);
        // fridgeOpen is cleared, so the next kitchen visit starts with the door drawn.
        Player.forceUpdate = false;
        fridgeOpen = false;
        GameObjectManager.tutorial.showing = false;
    }

    @Override
    public void onTouchUp(int messageid, float x, float y) {
        if (isLoading) return;

        // Releases reach the scene objects in every state, the menu and state 7 included.
        objectManager.onPointerReleased((int) x, (int) y);
        switch (gameState) {
            case 7:
                resumeGameplay();
                break;
        }

    }

    private void resumeGameplay() {
        Ball.throwStarted = false;
        ScoreBoard.score = 0;
        resetBottleLoop();
        // gameState is set directly, without enterState, so nothing is reloaded and the loading
        // bar does not run.
        gameState = 6;
        Player.instance.startIdle2();
        // gameState is already 6, so onTouchDown routes this tap to handlePlayGroundTouch. With net
        // type 408 the bowling button is pressed a second time. bottlesCleared is false by now, so
        // this press resets lives to 5.
        if (NetForPlayGround.netType == 408) {
            onTouchDown(menuId, bottlesPoint.x, bottlesPoint.y);
        }
    }

    public void setGameState(int state) {
        gameState = state;
        // Each room case loads player frames and then scene bitmaps, while the menu case calls
        // Player.onCleared instead. transitionSpeed ends at 100, which lets the loading bar pass
        // designWidth. State 7 loads nothing.
        switch (state) {
            case 1:
                Player.instance.onCleared();
                this.transitionSpeed = 50;
                BitmapCacher.loadSettingsMenu();
                this.transitionSpeed = 100;
                break;
            case 2:
                Player.instance.loadTalkingFrames();
                this.transitionSpeed = 50;
                BitmapCacher.loadBedroomScene();
                this.transitionSpeed = 100;
                break;
            case 3:
                Player.instance.loadBathFrames();
                this.transitionSpeed = 50;
                BitmapCacher.loadBathroomScene();
                this.transitionSpeed = 100;
                break;

            case 4:
                Player.instance.loadEatFrames();
                this.transitionSpeed = 50;
                BitmapCacher.loadKitchenScene();
                this.transitionSpeed = 100;
                break;
            case 5:
                Player.instance.loadBlowCandleFrames();
                this.transitionSpeed = 50;
                BitmapCacher.loadBirthdayScene();
                this.transitionSpeed = 100;
                break;
            case 6:
                Player.instance.loadSportFrames();
                this.transitionSpeed = 50;
                BitmapCacher.loadPlayGround();
                this.transitionSpeed = 100;
                break;
        }

        // Buttons are built last because they read bitmaps loaded above, such as
        // BitmapCacher.doorImage for the kitchen door position.
        initCurrentButtons();

    }

    public void unloadBitmaps() {
        // Works on whatever gameState holds when called: enterState calls it before switching, so
        // the state being left is unloaded. Only the menu case also drops its button references.
        switch (gameState) {
            case 1:
                BitmapCacher.unloadSettingsMenu();
                clearMenuButtons();
                break;
            case 2:
                BitmapCacher.unloadBedroomScene();
                break;
            case 3:
                BitmapCacher.unloadBathroomScene();
                break;
            case 4:
                BitmapCacher.unloadKitchenScene();
                break;
            case 5:
                BitmapCacher.unloadBirthdayScene();
                break;
            case 6:
                BitmapCacher.unloadPlayGround();
                break;
        }
    }

    @Override
    public void onTouchMove(int messageid, float x, float y) {
        if (isLoading) return;
        if (Shower.showerActive) {

        }
        // Drags go to the scene objects in every state once loading is done.
        objectManager.onPointerDragged((int) x, (int) y);
    }

    @Override
    public void onBackKey() {
        // In the menu the exit dialog opens on the next update; in any other state, 7 included,
        // this returns to the menu.
        if (gameState == 1) {
            exitPending = true;
        } else {
            returnToMenu();
        }
    }

    @Override
    public void onSwipe(int id) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void deallocate() {
        // Releases the placeholder, menu, sprite cache, sound and playground sets.
        BitmapCacher.unloadPlaceholder();
        BitmapCacher.unloadSettingsMenu();
        BitmapCacher.releaseSpriteCache();
        SoundManager.releaseAll();
        PlatformService.onViewDestroyed();
        BitmapCacher.unloadPlayGround();
    }

    private void initCurrentButtons() {
        // State 7 has no buttons; its tap is handled in onTouchUp.
        switch (gameState) {
            case 1:
                createMenuButtons();
                break;
            case 2:
                createBedroomButtons();
                break;
            case 3:
                createBathroomButtons();
                break;
            case 4:
                createKitchenButtons();
                break;
            case 5:
                createBirthdayButtons();
                break;
            case 6:
                createPlayGroundButtons();
                break;
        }
    }

    private void createMenuButtons() {
        // Uses points from initPositions and bitmaps loaded by BitmapCacher.loadSettingsMenu, so
        // it runs after both.
        talkButton = new ButtonMenuView(talkPoint.x, talkPoint.y, BitmapCacher.mikeButton);
        settingsButton = new ButtonMenuView(settingsPoint.x, settingsPoint.y, BitmapCacher.settingsButton);
        buttonBedroom = new ButtonMenuView(bedroomPoint.x, bedroomPoint.y, BitmapCacher.tshirtButton);
        buttonBathroom = new ButtonMenuView(bathroomPoint.x, bathroomPoint.y, BitmapCacher.showerMenuButton);
        buttonBirthday = new ButtonMenuView(birthdayPoint.x, birthdayPoint.y, BitmapCacher.blowCandleMenuButton);
        buttonKitchen = new ButtonMenuView(kitchenPoint.x, kitchenPoint.y, BitmapCacher.hungryButton);
        buttonPlay = new ButtonMenuView(playPoint.x, playPoint.y, BitmapCacher.basketBallMenuButton);
        backButton = new ButtonMenuView(closePoint.x, closePoint.y, BitmapCacher.closeButton);
    }

    private void clearMenuButtons() {
        // The menu buttons stay null until createMenuButtons runs; drawMenuButtons is reached only
        // when not loading, after update has rebuilt them.
        talkButton = null;
        settingsButton = null;
        buttonBedroom = null;
        buttonBathroom = null;
        buttonBirthday = null;
        buttonKitchen = null;
        buttonPlay = null;
        backButton = null;
    }

    private void initPositions() {
        // The menu's right column sits at x = screenWidth - 0.6 * buttonSize, with rows at 20, 40,
        // 60 and 80% of height. With width 800 and buttonSize 100, the right x is 740 and the left
        // column x is 60.
        birthdayPoint = new Point((int) (GameManager.screenWidth - buttonSize * 0.6f), (int) (GameManager.screenHeight * 0.2f));
        bathroomPoint = new Point((int) (GameManager.screenWidth - buttonSize * 0.6f), (int) (GameManager.screenHeight * 0.4f));
        bedroomPoint = new Point((int) (GameManager.screenWidth - buttonSize * 0.6f), (int) (GameManager.screenHeight * 0.6f));
        kitchenPoint = new Point((int) (GameManager.screenWidth - buttonSize * 0.6f), (int) (GameManager.screenHeight * 0.8f));
        // Left column, top row first: close at 20%, play at 40%, settings at 60%, talk at 80%.
        playPoint = new Point((int) (buttonSize * 0.6f), bathroomPoint.y);
        talkPoint = new Point((int) (buttonSize * 0.6f), kitchenPoint.y);
        settingsPoint = new Point((int) (buttonSize * 0.6f), bedroomPoint.y);
        closePoint = new Point((int) (buttonSize * 0.6f), birthdayPoint.y);

        centerPoint = new Point((int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.58f));
        mirrorPoint = new Point((int) (GameManager.screenWidth * 0.27f), (int) (GameManager.screenHeight * 0.25f));

        // Bathroom tools reuse the right column Point objects themselves, so brush, shampoo, soap
        // and shower sit where birthday, bathroom, bedroom and kitchen sit in the menu.
        brushPoint = birthdayPoint;
        backPoint = new Point(buttonSize / 2, buttonSize / 2);
        shampooPoint = bathroomPoint;
        soapPoint = bedroomPoint;
        showerPoint = kitchenPoint;
        replayPoint = new Point(buttonSize / 2, GameManager.screenHeight - buttonSize / 2);
        // bottomPoint is the bottom-left corner; the kitchen door is placed from it in
        // createKitchenButtons.
        bottomPoint = new Point(0.0f, GameManager.screenHeight);
        recordPoint = new Point(GameManager.screenWidth / 2, GameManager.screenHeight - buttonSize);

        // Playground buttons keep the right column x with their own heights: basketball at 28%,
        // football at 50%, bottles at 73%.
        footBallPoint = new Point(birthdayPoint.x, (int) (GameManager.screenHeight * 0.5f));
        basketBallPoint = new Point(bathroomPoint.x, (int) (GameManager.screenHeight * 0.28f));
        bottlesPoint = new Point(bedroomPoint.x, (int) (GameManager.screenHeight * 0.73f));

        // Bottom row, buttonSize above the bottom edge, at 20, 40, 60 and 80% of width, in the
        // order blowCandlePoint, blowHeavyCandlePoint, photoPoint, balloonsPoint.
        blowCandlePoint = new Point((int) (GameManager.screenWidth * 0.2f), GameManager.screenHeight - buttonSize);
        blowHeavyCandlePoint = new Point((int) (GameManager.screenWidth * 0.4f), GameManager.screenHeight - buttonSize);

        photoPoint = new Point((int) (GameManager.screenWidth * 0.6f), GameManager.screenHeight - buttonSize);
        balloonsPoint = new Point((int) (GameManager.screenWidth * 0.8f), GameManager.screenHeight - buttonSize);


    }


    public static void startRecording() {
        isRecording = true;

        // The stored value is whole seconds. A non-numeric value throws NumberFormatException,
        // which reaches the generic handler in startTalking.
        if (Storage.getValue("catListemTime") != null) {
            catListenTime = Integer.parseInt(Storage.getValue("catListemTime")) * 1000;
        }
        // Mono recorder at sampleRate Hz.
        recorder = Gdx.audio.newAudioRecorder(sampleRate, true);

        // catListenTime seconds of mono samples
        audioBuffer = new short[sampleRate * (catListenTime / 1000)];

        // With the default 5000 ms the buffer holds 25000 * 5 = 125000 samples, and integer
        // division drops any fraction of a second; read is asked for the whole buffer.
        recorder.read(audioBuffer, 0, audioBuffer.length);
    }

    public static void startPlayback() {
        // Played back at a higher rate than recorded to raise the pitch.
        audioPlayer = Gdx.audio.newAudioDevice(sampleRate + 20000, true);
        // The rate is 25000 + 20000 = 45000 Hz, so a 5 second recording plays in about 2.8
        // seconds.
        audioPlayer.writeSamples(audioBuffer, 0, audioBuffer.length);
    }

    public static void stopAudio() {
        // Needs both recorder and audioPlayer created first; startTalking calls it right after
        // startPlayback.
        recorder.dispose();
        audioPlayer.dispose();
        isRecording = false;
        audioBuffer = null;

    }


    public void startTalking() {
        if (Player.instance.images.currentAnimation == 10 || Player.instance.images.currentAnimation == 11) {
            return;
        }
        try {

            // Recording, playback and the animations run on this thread, not on the caller's
            // thread.
            Thread talkThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.currentThread().setName("TalkThread");
                        ViewGameplay.isTalking = true;
                        Game.playClick();
                        Player.instance.startListening();
                        Debug.info("catListenTime" + catListenTime);
                        ViewGameplay.startRecording();
                        PlatformService.sleep(300);
                        Player.instance.startTalkingBack();
                        ViewGameplay.startPlayback();
                        ViewGameplay.stopAudio();

                        // A further thread resets the animation to 0 and reloads sounds. If that
                        // throws, it tries again after SoundManager.loadAll.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Player.instance.images.setAnimation(0, false, -1);
                                    Game.loadSounds();
                                    isTalking = false;
                                } catch (Exception e) {
                                    try {
                                        Player.instance.images.setAnimation(0, false, -1);
                                        SoundManager.loadAll();
                                        Game.loadSounds();
                                        isTalking = false;
                                    } catch (Exception e1) {

                                    }

                                }
                            }
                        }.start();
                    } catch (SecurityException e) {
                        // A SecurityException shows a mic message, and any other exception shows a
                        // not-supported message. Both paths reload sounds, set animation 0 and
                        // clear isTalking.
                        PlatformService.showMessage("Error", "Please allow access to mic to enable talk to dog");
                        try {
                            SoundManager.loadAll();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Game.loadSounds();
                        Player.instance.images.setAnimation(0, true, 1);
                        isTalking = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        PlatformService.showMessage("Error", "Unfortunately talking function is not supported on your phone.");
                        try {
                            SoundManager.loadAll();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Game.loadSounds();
                        Player.instance.images.setAnimation(0, true, 1);

                        isTalking = false;
                    }
                }
            };
            talkThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void drawCurrentOverlay(Graphics g, float timeMultiplier) {
        // Buttons draw last, over the scene objects; state 7 draws none.
        switch (gameState) {
            case 1:
                drawMenuButtons(g);
                break;
            case 2:
                drawBedroomButtons(g);
                break;
            case 3:
                drawBathroomButtons(g);
                break;
            case 4:
                drawKitchenButtons(g);
                break;
            case 5:
                drawBirthdayButtons(g);
                break;
            case 6:
                drawPlayGroundButtons(g);
                break;
        }
    }

    private void drawMenuButtons(Graphics g) {
        talkButton.render(g);
        settingsButton.render(g);
        buttonBedroom.render(g);
        backButton.render(g);

        // Each blink flag hides its button while blinkOn is true, because the condition reduces to
        // !blinkOn || !flag. Talk, settings, bedroom and close always draw.
        if ((blinkBathroomButton && !blinkOn) || !blinkBathroomButton) {
            buttonBathroom.render(g);
        }
        if ((blinkBirthdayButton && !blinkOn) || !blinkBirthdayButton) {
            buttonBirthday.render(g);
        }
        if ((blinkKitchenButton && !blinkOn) || !blinkKitchenButton) {
            buttonKitchen.render(g);
        }

        if ((blinkPlayButton && !blinkOn) || !blinkPlayButton) {
            buttonPlay.render(g);
        }
    }

    private void drawBathroomForeground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.showerImage, (int) (centerX - BitmapCacher.showerImage.getWidth() / 2), 0.0f);
        // The tub front is drawn only while player.hidden is set, shifted by barOffset in y, over
        // the player.
        if (objectManager.player.hidden) {
            Bitmap.drawBitmap(g.batch, BitmapCacher.bathTubFrontImage, centerPoint.x - BitmapCacher.bathTubFrontImage.getWidth() / 2, centerPoint.y - BitmapCacher.bathTubFrontImage.getHeight() / 2 + barOffset);
        }
    }


    private void createBathroomButtons() {
        buttonBrush = new ButtonMenuView(brushPoint.x, brushPoint.y, BitmapCacher.brushButton);
        buttonBack = new ButtonMenuView(backPoint.x, backPoint.y, BitmapCacher.backButton);
        buttonShampoo = new ButtonMenuView(shampooPoint.x, shampooPoint.y, BitmapCacher.shampooButton);
        buttonSoap = new ButtonMenuView(soapPoint.x, soapPoint.y, BitmapCacher.soapButton);
        buttonShower = new ButtonMenuView(showerPoint.x, showerPoint.y, BitmapCacher.showerButton);
    }

    public void drawBathroomButtons(Graphics g) {
        // Only the tool matching menuId is visible; any other menuId shows just the back button.
        switch (menuId) {
            case 1001:
                buttonBrush.render(g);
                break;
            case 1002:
                buttonShampoo.render(g);
                break;
            case 1003:
                buttonSoap.render(g);
                break;
            case 1004:
                buttonShower.render(g);
                break;
        }
        buttonBack.render(g);
    }

    public void drawOverlayNoop(Graphics g) {

    }


    private void createKitchenButtons() {
        buttonBack = new ButtonMenuView(backPoint.x, backPoint.y, BitmapCacher.backButton);
        buttonReplay = new ButtonMenuView(replayPoint.x, replayPoint.y, BitmapCacher.repeatButton);
        // The door sits at x = half the door width from bottomPoint and y = screenHeight - 0.7 *
        // door height, so doorImage must already be loaded.
        buttonFridgeDoor = new ButtonMenuView(bottomPoint.x + BitmapCacher.doorImage.getWidth() / 2, (int) (bottomPoint.y - BitmapCacher.doorImage.getHeight() * 0.7), BitmapCacher.doorImage);
    }

    private void drawKitchenButtons(Graphics g) {
        // Replay is drawn even while the fridge is closed, but handleKitchenTouch acts on it only
        // when the fridge is open.
        buttonBack.render(g);
        buttonReplay.render(g);
    }

    private void handleKitchenTouch(float x, float y) {
        // The door opens the fridge. Replay is checked in a separate if and only works while the
        // fridge is open.
        if (!fridgeOpen && buttonFridgeDoor.onTouch(x, y)) {
            fridgeOpen = true;
            GameObjectManager.tapTuts.active = true;
        } else if (buttonBack.onTouch(x, y)) {
            Oven.resetOven();
            returnToMenu();
        }

        if (fridgeOpen && buttonReplay.onTouch(x, y)) {
            enterKitchen();
        }
    }

    /**
     * The playground opens with scene 407, the same scene as buttonBasketBall.
     */
    private void enterPlayState() {
        nextScene = 407;
        enterState(6);
    }

    private void enterState(int menuState) {
        // Order matters: unloadBitmaps runs while gameState still holds the state being left, so
        // that state's set is released. gameState then switches, and update loads the new set
        // because resetRenderState cleared stateLoaded.
        GameObjectManager.tutorial.showing = false;
        GameObjectManager.tapTuts.active = true;
        GameObjectManager.objects.clear();
        resetRenderState();

        unloadBitmaps();
        gameState = menuState;
        Player.instance.resetState();
    }

    private void resetRenderState() {
        lastProgress = 0;
        isLoading = true;
        PlatformService.onLoadingStarted();
        // On an 800 pixel wide screen this cap stops the bar at 128 px, short of designWidth,
        // until setGameState raises it to 100.
        transitionSpeed = 15;
        transitionProgress = 0;
        stateLoaded = false;
        GameObjectManager.tutorial.active = true;
    }


    private void drawPlayGroundButtons(Graphics g) {
        buttonBasketBall.render(g);
        buttonFootBall.render(g);
        buttonBottles.render(g);
        buttonBack.render(g);


    }

    private void createPlayGroundButtons() {
        buttonBasketBall = new ButtonMenuView(basketBallPoint.x, basketBallPoint.y, BitmapCacher.basketBallButton);
        buttonFootBall = new ButtonMenuView(footBallPoint.x, footBallPoint.y, BitmapCacher.footBallButton);
        buttonBack = new ButtonMenuView(backPoint.x, backPoint.y, BitmapCacher.backButton);
        buttonBottles = new ButtonMenuView(bottlesPoint.x, bottlesPoint.y, (BitmapCacher.bowlingBottlesButton));

    }


    private void handlePlayGroundTouch(float x, float y) {
        Debug.info("pointer presss playgrounf...............................");
        if (Ball.throwStarted && NetForPlayGround.netType != 408) {
            return;
        }
        // Back first runs resumeGameplay, which resets the bottle loop and score, and then leaves
        // for the menu.
        if (buttonBack.onTouch(x, y)) {
            resumeGameplay();
            returnToMenu();
        } else if (buttonBasketBall.onTouch(x, y)) {
            // Basketball and football reset lives to 5 and score to 0 before loading scene 407 or
            // 406.
            resetBallState();
            objectManager.loadScene(407);
            Player.instance.resetPosition();
        } else if (buttonFootBall.onTouch(x, y)) {
            resetBallState();
            objectManager.loadScene(406);
            Player.instance.resetPosition();
        } else if (buttonBottles.onTouch(x, y)) {
            // Pressed once all bottles are broken, the score is kept and 2 lives are added.
            // Otherwise ball state is reset to 5 lives.
            if (!bottlesCleared) resetBallState();
            else {
                Ball.livesLeft += 2;
            }
            Bottle.bottlesBroken = 0;
            NetForPlayGround.netType = 408;
            objectManager.loadScene(408);
            Player.instance.resetPosition();

            bottlesCleared = false;

        }
    }

    private void resetBallState() {
        Ball.throwStarted = false;
        Bottle.ballHitCount = 0;

        ScoreBoard.score = 0;
        // 0.5% of screen width, e.g. 4 on a screen 800 pixels wide.
        Bottle.scrollSpeed = GameManager.screenWidth * 0.005f;
        Ball.livesLeft = 5;
    }

    private void drawBirthdayBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.birthdayBg, 0.0f, 0.0f);
    }

    private void enterBirthday() {
        // Party accessories, candles, the frame launch and the camera letterbox are reset before
        // the state change.
        PartyAccessories.accessoryActive = false;
        CandleAndFlame.reset();
        Frame.launched = false;
        Camera.letterboxOn = false;
        PartyAccessories.placedCount = 0;
        nextScene = 5;
        enterState(5);
    }

    private void createBirthdayButtons() {
        // Uses the bottom row from initPositions; back uses its own birthday back bitmap.
        buttonPhoto = new ButtonMenuView(photoPoint.x, photoPoint.y, BitmapCacher.photoButton);
        buttonBalloons = new ButtonMenuView(balloonsPoint.x, balloonsPoint.y, BitmapCacher.balloonsButton);

        buttonBlowHeavyCandle = new ButtonMenuView(blowHeavyCandlePoint.x, blowHeavyCandlePoint.y, BitmapCacher.blowHeavyCandleButton);
        buttonBlowCandle = new ButtonMenuView(blowCandlePoint.x, blowCandlePoint.y, BitmapCacher.blowCandleButton);
        buttonBack = new ButtonMenuView(backPoint.x, backPoint.y, BitmapCacher.birthdayBackButton);
    }

    private void drawBirthdayButtons(Graphics g) {
        buttonBack.render(g);
        buttonBlowHeavyCandle.render(g);
        buttonBlowCandle.render(g);
        buttonPhoto.render(g);
        buttonBalloons.render(g);
    }


    private void updateBlinkTimer() {

        boolean anyBlinking = blinkPlayButton || blinkBathroomButton || blinkBirthdayButton || blinkKitchenButton;
        try {
            // The listen time is read once per view. If parsing throws, timerInitialized stays
            // false, the read is tried again on the next update, and the blink step is skipped for
            // that update.
            if (!timerInitialized) {
                catListenTimeText = Storage.getValue("catListemTime");
                if (catListenTimeText != null) {
                    catListenTime = Integer.parseInt(catListenTimeText) * 1000;
                } else {
                    catListenTime = 5000;

                }
                timerInitialized = true;
            }

            if (anyBlinking) {
                // The counter climbs from 0 to 11, then toggles and restarts, so blinkOn flips
                // every 12th update while any flag is set. With no flag set, both values freeze.
                if (blinkCounter > 10) {
                    blinkOn = !blinkOn;
                    blinkCounter = 0;
                } else {
                    blinkCounter++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void drawBedroomBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.bedroomBg, 0.0f, 0.0f);
    }

    private void handleBedroomTouch(float x, float y) {
        // Only back is handled here; every bedroom tap also goes to the scene objects through
        // onTouchDown.
        if (buttonBack.onTouch(x, y)) {
            returnToMenu();
        }
    }

    private void enterBedroom() {
        pendingCancel = false;
        nextScene = 2;
        enterState(2);
    }

    private void createBedroomButtons() {
        buttonBack = new ButtonMenuView(backPoint.x, backPoint.y, BitmapCacher.backButton);
    }

    private void drawBedroomButtons(Graphics g) {
        buttonBack.render(g);
    }

    private void drawGameComplete(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.playBg, 0.0f, 0.0f);
        Bitmap.drawBitmap(g.batch, BitmapCacher.grayPanelImage, GameManager.screenWidth / 2 - BitmapCacher.grayPanelImage.getWidth() / 2, GameManager.screenHeight / 2 - BitmapCacher.grayPanelImage.getHeight() / 2);
        // Each line is centered by subtracting half its measured width, scaled by 1.5, from
        // mid-screen, at 15, 40, 50 and 80% of height. The score and best lines center on the
        // width of "SCORE: " alone, so the number extends to the right of center.
        ScoreBoard.scoreFontAlt.drawScaled("GAME COMPLETE", g.batch, (int) (GameManager.screenWidth * 0.5f - ((ScoreBoard.scoreFontAlt.measureWidth("GAME COMPLETE") / 2) * 1.5f)), (int) (GameManager.screenHeight * 0.15f), 255, 255, 255, 255, 1.5f);
        ScoreBoard.scoreFontAlt.drawScaled("TAP TO CONTINUE", g.batch, (int) (GameManager.screenWidth * 0.5f - ((ScoreBoard.scoreFontAlt.measureWidth("TAP TO CONTINUE") / 2) * 1.5f)), (int) (GameManager.screenHeight * 0.8f), 255, 255, 255, 255, 1.5f);
        ScoreBoard.scoreFontAlt.drawScaled("SCORE: " + ScoreBoard.score, g.batch, (int) (GameManager.screenWidth * 0.5f - ((ScoreBoard.scoreFontAlt.measureWidth("SCORE: ") / 2) * 1.5f)), (int) (GameManager.screenHeight * 0.4f), 255, 255, 255, 255, 1.5f);
        ScoreBoard.scoreFontAlt.drawScaled("BEST : " + ScoreBoard.bestScore, g.batch, (int) (GameManager.screenWidth * 0.5f - ((ScoreBoard.scoreFontAlt.measureWidth("SCORE: ") / 2) * 1.5f)), (int) (GameManager.screenHeight * 0.5f), 255, 255, 255, 255, 1.5f);

    }

    // Dialog 1000 is the exit prompt; button 0 is "Yes".
    @Override
    public void onPointerPressed(int messageId, int buttonIndex) {
        // exitRequested takes effect on the next update, after the scene objects update.
        if (messageId == 1000 && buttonIndex == 0) {
            exitRequested = true;
        }
    }
}
