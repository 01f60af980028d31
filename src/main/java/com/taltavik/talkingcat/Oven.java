/*
 * Runs an oven mini-game in which food dragged over the oven switches it on and a knob then turns
 * 2 degrees per update from 0 toward -360. Tapping near the knob locks it, and the angle where it
 * stops picks the cook state; if nobody taps, it runs to -360 and gives the overdone state. Almost
 * all state is static and shared with BreadOrMeat, FoodCombinations, the player and the tutorials:
 * dragged food calls dragObject and dropObject without an instance, and resetOven clears the
 * round. knobPosition is only set by the constructor, so an Oven must exist before food is
 * dropped.
 */
package com.taltavik.talkingcat;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Oven extends GameObject {

    static boolean ovenTriggered;
    static int ovenStage;
    static int cookCount;
    static int dishCount;
    static boolean tutorialShown;
    /**
     * Static and used by the static drop test, so the most recently built Oven decides where food
     * counts as over the oven.
     */
    private static Point knobPosition;
    private static boolean ovenOn;
    private static boolean wasLit;
    private static boolean pointerOverKnob;
    private static boolean knobLocked;
    private static boolean cookReady;
    private static boolean ovenTutorialShown;
    static Point pointerPosition;
    static boolean foodInOven;
    static int heatLevel;
    public static boolean cooked;
    static boolean trayFull;
    static boolean foodDropped;
    static boolean burnt;
    static int lastFood;
    static int foodKind;
    public static boolean finished;
    public static boolean trayReady;
    public static boolean stepDone;
    static int knobAngle;
    final int stateOverdone = 3;
    final int stateMedium = 2;
    final int stateRare = 1;
    /**
     * Set by updateCookState to one of the three constants above; stays 0 until then.
     */
    int cookState;
    Point knobDrawPosition;
    private boolean hintShown;
    private final Point hintPosition;
    private boolean stateApplied;

    public Oven() {
        position = new Point();
        pointerPosition = new Point();
        position.x = (int) (GameManager.screenWidth * 0.8f);
        position.y = (int) (GameManager.screenHeight * 0.6f);
        knobPosition = new Point(0.0f, 0.0f);
        knobPosition.x = position.x;
        knobPosition.y = position.y;
        // The first tap hint appears only when the fridge is not open and a kitchen or menu
        // tutorial is on.
        if (!ViewGameplay.fridgeOpen) {
            if (Tutorial.showKitchenTutorial || ViewMenu.showTutorial) {
                Debug.info("Fridge tuts...............");
                GameObjectManager.tapTuts.show(new Point((int) (GameManager.screenWidth * 0.3f), (int) (GameManager.screenHeight * 0.4f)));
            }
        }
        knobDrawPosition = new Point();
        knobDrawPosition.x = position.x;
        knobDrawPosition.y = position.y;
        knobLocked = false;
        stateApplied = false;
        hintPosition = new Point((int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.3f));
    }

    @Override
    public void update() {
        // Both flags are cleared at the start of every update, so they stay set only until the
        // oven's next update.
        if (stepDone) stepDone = false;
        if (tutorialShown) tutorialShown = false;
        // Runs before the trigger block below, so it sees the ovenTriggered value left by the
        // previous update.
        if (!cooked)
            finishCooking();
        // Places the knob dot on a circle of radius 0.42 times the timer width around the oven
        // centre, starting straight above it at angle 0; e.g. a 100-wide timer gives a radius of
        // 42.
        knobDrawPosition.x = (int) (Utility.rotatePointX(position.x, position.y, position.x, position.y - BitmapCacher.timerImage.getWidth() * 0.42f, knobAngle));
        knobDrawPosition.y = (int) (Utility.rotatePointY(position.x, position.y, position.x, position.y - BitmapCacher.timerImage.getWidth() * 0.42f, knobAngle));
        // 180 updates take the angle from 0 to -360. Once the knob stops, locked or at -360, the
        // branch below applies the state once; stateApplied keeps it from repeating, and a tap
        // that already applied it sets the flag too.
        if (ovenOn && knobAngle > -360 && !knobLocked) {
            knobAngle -= 2;
        } else if (ovenOn && !stateApplied) {
            updateCookState();
            stateApplied = true;
        }

        if (ovenTriggered && !ovenTutorialShown) {
            if (Tutorial.showKitchenTutorial || ViewMenu.showTutorial) {
                Debug.info("oven tuts...............");
                GameObjectManager.tutorial.showDrag(new Point((int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.81f)), this.position, 2, false);
                ovenTutorialShown = true;
            }
        }

        // A set flag is cleared on the next update, so while the food still matches, ovenTriggered
        // is true on every other update. Kinds above 6 need only match the step, while lower kinds
        // also need lastFood to match.
        if (!ovenTriggered) {
            if (foodKind == FoodCombinations.currentStep && lastFood == FoodCombinations.currentStep)
                ovenTriggered = true;
            else if (foodKind > 6 && foodKind == FoodCombinations.currentStep)
                ovenTriggered = true;
        } else ovenTriggered = false;

        // The hint shows once per Oven, only while the knob is strictly between -120 and -240.
        if (knobAngle < -120 && knobAngle > -240) {
            if (Tutorial.showKitchenTutorial || ViewMenu.showTutorial) {
                if (!hintShown) {
                    GameObjectManager.tapTuts.show(new Point(knobPosition.x, knobPosition.y));
                    hintShown = true;
                }
            }
        }
    }

    public void finishCooking() {
        if (ovenTriggered) {
            checkCookReady();
            if (cookReady)
                cooked = true;

        }
    }

    /**
     * Angles above -120 give state 1, and angles above -240 give state 2, which sets burnt.
     * Anything at or below -240 gives state 3. In states 1 and 3 the cat refuses the dish, and they
     * advance the food step. For example, stopping at -150 gives state 2.
     */
    private void updateCookState() {
        if (knobAngle > -120) {
            cookState = stateRare;
            Player.instance.startNotLiking();
            BreadOrMeat.trayReady = true;
            FoodCombinations.pendingAdvance = true;
        }
        else if (knobAngle > -240) {
            cookState = stateMedium;
            burnt = true;
        } else {
            cookState = stateOverdone;
            Player.instance.startNotLiking();
            BreadOrMeat.trayReady = true;
            FoodCombinations.pendingAdvance = true;
        }
    }

    @Override
    public void render(Graphics g) {}

    @Override
    public void renderBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, BitmapCacher.ovenImage, (int) (position.x - BitmapCacher.ovenImage.getWidth() * .4f), position.y - BitmapCacher.ovenImage.getHeight() / 2);
        if (ovenOn) {
            Bitmap.drawBitmap(g.batch, BitmapCacher.timerImage, (int) (position.x - BitmapCacher.timerImage.getWidth() / 2), position.y - BitmapCacher.timerImage.getHeight() / 2);
            // This window excludes -120 itself, which updateCookState still counts as the middle
            // state.
            if (knobAngle < -120 && knobAngle > -240)
                Bitmap.drawBitmap(g.batch, BitmapCacher.yesButton, (int) (position.x - BitmapCacher.timerImage.getWidth() / 2), position.y - BitmapCacher.timerImage.getHeight() / 2);
            // A 5x5 black square sits under the dot image at the same point.
            Bitmap.fillRect(g.batch, knobDrawPosition.x, knobDrawPosition.y, 5.0f, 5.0f, 0, 0, 0, 255);
            Bitmap.drawBitmap(g.batch, BitmapCacher.dotImage, knobDrawPosition.x - BitmapCacher.dotImage.getWidth() / 2, knobDrawPosition.y - BitmapCacher.dotImage.getHeight() / 2);
        }
    }

    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void onKeyPressed(int key) {}

    @Override
    public void onPointerPressed(float x, float y) {
        // isInKnobArea takes y first, hence the swapped arguments; it accepts presses between 40%
        // and 60% of the width and 60% and 80% of the height, and only such a press lets later
        // drags move food.
        if (isInKnobArea((int)y,(int)x))
            pointerOverKnob = true;
        else
            pointerOverKnob = false;
        // A tap while the knob turns locks it and applies the state at once; setting stateApplied
        // stops update from applying it a second time.
        if (ovenOn && !knobLocked && isNearKnob((int)x,(int)y)) {
            knobLocked = true;
            GameObjectManager.tapTuts.dismissed = true;
            updateCookState();
            stateApplied = true;
        }
    }

    private boolean isInKnobArea(int y, int x) {
        return y > GameManager.screenHeight * 0.6f && y < GameManager.screenHeight * 0.8f
                && x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f;
    }
    @Override
    public void onPointerReleased(int x, int y) {}

    @Override
    public void onPointerDragged(int x, int y) {
        // pointerPosition only changes on a drag inside the knob area, and dragObject moves
        // objects to it.
        if (pointerOverKnob) {
            pointerPosition.x = x;
            pointerPosition.y = y;
        }
    }

    /**
     * The food jumps to the last point recorded by onPointerDragged; invisible objects and presses
     * outside the knob area leave it where it is.
     */
    public static void dragObject(GameObject draggedObject) {
        if (pointerOverKnob && draggedObject.isVisible) {
            draggedObject.position.x = pointerPosition.x;
            draggedObject.position.y = pointerPosition.y;
        }
    }

    /**
     * Dropping a visible object over the oven switches the oven on, which starts the knob turning
     * on the next update; anywhere else it goes back to the left plate, and invisible objects are
     * ignored.
     */
    static void dropObject(GameObject droppedObject) {
        if (droppedObject.isVisible)
            if (isOverOven(droppedObject)) {
                foodDropped = true;
                foodInOven = true;
                GameObjectManager.tutorial.dismissed = false;
                ovenOn = true;
            } else
                returnToLeftPlate(droppedObject);
    }

    /**
     * Once burnt is set, no drop counts as over the oven until resetOven clears it. The area has
     * no right edge: with the knob at (800, 360) and a 200x300 oven image, any x above 600 with y
     * between 210 and 510 passes.
     */
    private static boolean isOverOven(GameObject droppedObject) {
        return ((!burnt) && droppedObject.position.x > knobPosition.x - BitmapCacher.ovenImage.getWidth() &&
                droppedObject.position.y > knobPosition.y - BitmapCacher.ovenImage.getHeight() / 2 &&
                droppedObject.position.y < knobPosition.y + BitmapCacher.ovenImage.getHeight() / 2);
    }

    private static void returnToLeftPlate(GameObject droppedObject) {
        droppedObject.position.x = GameObjectManager.positions.leftLow.x;
        // The y is dropped a quarter of the object's frame height below the leftLow point.
        droppedObject.position.y = GameObjectManager.positions.leftLow.y + droppedObject.images.getFrameHeight() / 4;
    }

    /**
     * Returns the knob, all round flags and counters to their start values and clears
     * BreadOrMeat's flags; lastFood becomes -1.
     */
    public static void resetOven() {
        BreadOrMeat.mealDropped = false;
        knobAngle = 0;
        ovenTriggered = false;
        ovenTutorialShown = false;
        cooked = false;
        trayFull = false;
        foodDropped = false;
        ovenOn = false;
        burnt = false;
        wasLit = false;
        pointerOverKnob = false;
        heatLevel = 0;
        dishCount = 0;
        ovenStage = 0;
        cookCount = 0;
        lastFood = -1;
        foodKind = 0;
        knobLocked = false;
        cookReady = false;
        BreadOrMeat.trayReady = false;
        // fridgeOpen is closed only when tutorialShown is clear, which holds after any update
        // because update clears that flag.
        if (!tutorialShown) {
            ViewGameplay.fridgeOpen = false;
            tutorialShown = false;
        }
    }

    /**
     * This only happens at stage 1, and only when the food kind equals the current step and
     * either the last food matches the step or the kind is at least 5. Only resetOven clears
     * cookReady.
     */
    private void checkCookReady() {
        if (ovenStage == 1) {
            if (foodKind == FoodCombinations.currentStep) {
                if (lastFood == FoodCombinations.currentStep || foodKind >= 5) {
                    cookReady = true;
                }
            }
        }
    }

    /**
     * Uses the same bounds as isOverOven but without the burnt check.
     */
    private boolean isNearKnob(int x, int y) {
        return x > knobPosition.x - BitmapCacher.ovenImage.getWidth() && y > knobPosition.y - BitmapCacher.ovenImage.getHeight() / 2 &&
                y < knobPosition.y + BitmapCacher.ovenImage.getHeight() / 2;
    }

}
