/*
 * Routes the platform's frame and input callbacks to the current GameView, which other code
 * installs through the static currentView field. Each callback first checks for a null view, and
 * then logs or draws a wait screen instead of failing. Updates and touch-downs go to the view's
 * children from last to first. The view itself is updated or touched only when it has no children,
 * while rendering draws the view and then every child in list order. Key presses and touch-downs
 * also feed a buffer that seeds a device id once, and that id is then kept in storage under the
 * key UUID.
 */
package com.taltavik.gamemanager;

import com.taltavik.debug.Debug;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.Graphics3D;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;
import com.taltavik.talkingcat.Game;

public class GameManager {

    /**
     * Set from the platform in the constructor and read elsewhere for layout, such as the centred
     * wait text and the bottle offsets.
     */
    public static int screenWidth, screenHeight;

    public static GameView currentView; // current active view

    public static Camera2D camera;

    /**
     * Holds 1 until the constructor replaces it with the id returned for the loaded click sound.
     */
    public static int clickSoundId = 1;

    public static GameManager instance;

    public static boolean isActive = true;

    public static boolean platformFlag;

    /**
     * True once an id exists, either read from storage at start-up or produced by generateUuid;
     * while it is false, key presses and touch-downs keep growing inputBuffer.
     */
    public static boolean isUuidSet = false;

    public static String inputBuffer = "";
    public static String uuid = "";

    /**
     * Shared vectors, (0, 0, 1) and the origin, created once when the class loads.
     */
    public static float[] forwardVector = Utility3D.createVector(0, 0, 1);
    public static float[] originVector = Utility3D.createVector(0, 0, 0);

    public GameManager() {
        // GameGDX.instance, Sound and Storage must already be set up before this runs, which
        // StaticInitializer.initAll does.
        screenWidth = GameGDX.instance.getScreenWidth();
        screenHeight = GameGDX.instance.getScreenHeight();

        instance = this;
        camera = new Camera2D(GameGDX.instance.batch);
        clickSoundId = Sound.load("/Audio/click.ogg");

        platformFlag = PlatformService.getPlatformFlag();

        // A stored id stops any input from being collected; with none stored, uuid holds whatever
        // getValue returned for the null default until generateUuid runs.
        isUuidSet = Storage.getValue("UUID", null) != null;
        uuid = Storage.getValue("UUID", null);
    }

    public void update() {
        try {

            if (currentView != null) {
                // Walks children from last to first, so a child that removes itself from the list
                // while updating does not make the loop skip another child.
                for (int i = currentView.children.size() - 1; i >= 0; i--) {
                    currentView.children.get(i).update();
                }

                // The view updates only when no children are open, so an open child view halts
                // updates of the view beneath it.
                if (currentView.children.size() <= 0) {
                    currentView.update();
                }

            } else {
                Debug.info("Game.update:->currentCanvas null");
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing view does not throw out of
            // update.
            e.printStackTrace();
        }
    }

    public void paint(Graphics g, Graphics3D g3d, float deltaTime) {
        try {

            if (currentView != null) {

                // A 3D view draws its HUD and scene, then its background HUD and background 3D,
                // before the shared 2D render below.
                if (currentView instanceof GameView3D) {
                    GameView3D view = (GameView3D) currentView;
                    view.renderHud(g);
                    view.render3D(g3d);

                    view.renderBackgroundHud(g);
                    view.renderBackground3D(g3d);
                }

                // Render 3D objects first and then 2D to ensure 2D is always the foreground.
                if (currentView != null) {
                    currentView.render(g, deltaTime);
                    for (int i = 0; i < currentView.children.size(); i++) {
                        currentView.children.get(i).render(g, deltaTime);
                    }
                }

            } else {
                // With no view, fills the screen and centres the text; for example, on an 800-wide
                // screen with text 120 wide, x = 400 - 60 = 340.
                Bitmap.fillRect(g.batch, 0, 0, screenWidth, screenHeight, 0, 0, 0, 255);
                Bitmap.drawString(g.batch, "Please wait", screenWidth / 2 - Bitmap.getStringWidth("Please wait") / 2,
                        screenHeight / 2 - Bitmap.getStringHeight() / 2, 255, 255, 255, 255);

                Debug.info("Game.paint:->currentCanvas null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (currentView != null) {
            currentView.onPause();
        } else {
            Debug.info("Game.pause:->currentCanvas null");
        }
    }

    public void resume() {
        if (currentView != null) {
            currentView.onResume();
        } else {
            Debug.info("Game.resume:->currentCanvas null");
        }
    }

    public void keyPressed(int key) {
        if (currentView != null) {
            currentView.onKeyPressed(key);
        } else {
            Debug.info("Game.keyPressed:->currentCanvas null");
        }
        // Both arguments get the key code, so key 65 appends 6565 to the seed buffer.
        this.appendUuidInput(key, key);
    }

    public void keyReleased(int key) {
        if (currentView != null) {
            currentView.onKeyReleased(key);
        } else {
            Debug.info("Game.keyReleased:->currentCanvas null");
        }
    }

    public void pointerDragged(int pointerId, int x, int y) {
        if (currentView != null) {
            currentView.onTouchMove(pointerId, x, y);
        } else {
            Debug.info("Game.pointerDragged:->currentCanvas null");
        }
    }

    public void pointerPressed(int pointerId, int x, int y) {
        if (currentView != null) {
            // With children open, only the children receive the touch-down, topmost first; the
            // view gets it only when it has none.
            if (currentView.children.size() > 0) {
                for (int i = currentView.children.size() - 1; i >= 0; i--) {
                    currentView.children.get(i).onTouchDown(pointerId, x, y);
                }
            } else {
                currentView.onTouchDown(pointerId, x, y);
            }
        }

        this.appendUuidInput(x, y);
    }

    public void pointerReleased(int pointerId, int x, int y) {
        if (currentView != null) {
            // Unlike touch-down, a release reaches every child and then the view itself.
            for (int i = currentView.children.size() - 1; i >= 0; i--) {
                currentView.children.get(i).onTouchUp(pointerId, x, y);
            }

            currentView.onTouchUp(pointerId, x, y);

        } else {
            Debug.info("Game.pointerReleased:->currentCanvas null");
        }
    }

    public void handleSwipe(int direction) {
        if (currentView != null) {
            currentView.onSwipe(direction);
        } else {
            Debug.info("Game.handleSwipe:->currentCanvas null");
        }
    }

    public void onBackKey() {
        if (currentView != null) {
            currentView.onBackKey();
        } else {
            Debug.info("Game.onBackKey:->currentCanvas null");
        }
    }

    /**
     * Appends the decimal text of x and then y, so a tap at (120, 45) adds 12045. The id is
     * generated once the buffer exceeds 13 characters, so at least 14 characters feed it.
     */
    public void appendUuidInput(int x, int y) {
        if (!isUuidSet) {
            inputBuffer = inputBuffer + x + y;
        }

        // We want the buffer to be at more than the length 13 to start calculating UUID.
        if (!isUuidSet && inputBuffer.length() > 13) {
            generateUuid();
        }
    }

    /**
     * Marks the id as set, so appendUuidInput stops collecting, and saves it so later constructors
     * read it back instead of collecting again.
     */
    public static void generateUuid() {
        uuid = PlatformService.createUuid(inputBuffer);
        isUuidSet = true;

        Storage.save("UUID", uuid);
    }

    public void startGame() {
        Game.init();
    }

    public void onUserInput(String input) {
        try {
            if (currentView != null) {
                currentView.onUserInput(input);
            }
        } catch (Exception e) {
            Debug.logException("GameManager->userInputReceived", e);
            PlatformService.reportException("GameManager->userInputReceived", e);
        }
    }

    /**
     * A dialog choice reaches the view as onPointerPressed with the dialog state and button index;
     * as in onUserInput, failures are logged and reported rather than thrown.
     */
    public void onUserSelection(int dialogState, int buttonIndex) {
        try {
            if (currentView != null) {
                currentView.onPointerPressed(dialogState, buttonIndex);
            }
        } catch (Exception e) {
            Debug.logException("GameManager->userSelectionReceived", e);
            PlatformService.reportException("GameManager->userSelectionReceived", e);
        }
    }

    /**
     * Passes the selection to the view's onPointerReleased hook; unlike onUserSelection, any
     * exception reaches the caller.
     */
    public void forwardSelection(int dialogState, int buttonIndex) {
        currentView.onPointerReleased(dialogState, buttonIndex);
    }

    /**
     * The point argument is ignored, and only the direction reaches the view through handleSwipe.
     */
    public void onSwipe(int direction, int point) {
        handleSwipe(direction);
    }
}
