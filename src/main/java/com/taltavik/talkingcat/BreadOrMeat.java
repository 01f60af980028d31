/*
 * A draggable food item for the kitchen scene, driven by static flags it shares with Oven,
 * FoodCombinations, Player and the tutorial. Presses set pointerOver. Drags move the item, or hand
 * it to Oven.dragObject once Oven.cooked is set. Releases drop it in front of the oven, send it
 * home, or feed it to the player's head when Oven.burnt is set. update polls the shared flags each
 * frame to request removal after a meal, reset after an oven turn, and show a tutorial hint when
 * kind matches FoodCombinations.currentStep. Only renderOverlay draws it.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

public class BreadOrMeat extends GameObject {
    private final Bitmap[] altFrames;
    /**
     * Half the screen width; the x of the tutorial hint's end point.
     */
    final int centerX;
    /**
     * 80% of the screen height; the y of the tutorial hint's end point, e.g. 800 high gives 640.
     */
    final int targetY;
    Bitmap image;
    boolean isSpecial;
    int kind;
    /**
     * Shared by all instances: set when a meal is released on the head, and cleared by the first
     * visible instance that handles it in update.
     */
    static boolean mealDropped;
    int homeX;
    int homeY;
    private Bitmap[] normalFrames;
    /**
     * pointerOver comes from onPointerPressed, inOven from isInCookZone, hoverOnPlayer from
     * onPointerDragged; sentToOven limits the burnt reaction to once, and spawnCooldown stops the
     * hint from repeating.
     */
    private boolean pointerOver, inOven, sentToOven, hoverOnPlayer, ovenTurnDone, spawnCooldown;
    static boolean trayReady;
    private long lastSpawnTime;
    /**
     * Set when any item is released in the cook zone; while true no instance shows the spawn hint.
     */
    static boolean fallenInZone;

    public BreadOrMeat(int kind, float xPos, float yPos) {
        centerX = GameManager.screenWidth / 2;
        targetY = (int) (GameManager.screenHeight - GameManager.screenHeight * 0.2f);
        this.kind = kind;
        // Kinds above 6 are marked special.
        if (kind > 6) {
            isSpecial = true;
        }
        homeX = (int) xPos;
        // Must run first because it fills BitmapCacher.breadImage and readyFoodImage, which are
        // read on the next lines.
        BitmapCacher.loadBreadAndReadyFood(kind);
        this.image = BitmapCacher.breadImage;
        normalFrames = new Bitmap[]{image};
        altFrames = new Bitmap[]{BitmapCacher.readyFoodImage};
        images = new ImageSet(this);
        // Animation 0 is the bread image and animation 1 the ready-food image, each at 500 per
        // frame; update switches to 1 when the oven burns.
        images.addBitmapFrames(normalFrames, 500);
        images.addBitmapFrames(altFrames, 500);
        // The home y sits a quarter frame below the given y, e.g. yPos 300 with a 120 px frame
        // gives 330.
        homeY = (int) yPos + images.getFrameHeight() / 4;
        position = new Point();
        position.x = homeX;
        position.y = homeY;
        collisionRect = new CollisionRect(this, width, height);
    }

    @Override
    public void update() {
        // mealDropped is cleared at the end, so one meal runs this block once; trayReady is not
        // cleared here.
        if ((mealDropped || trayReady) && isVisible) {
            GameObjectManager.removeRequested = true;
            Oven.tutorialShown = true;
            Oven.resetOven();
            Oven.finished = true;
            Oven.trayReady = true;
            Oven.stepDone = true;
            Oven.tutorialShown = false;
            mealDropped = false;
        }
        // Cleared every frame, so the reset at the check below repeats each frame while
        // Oven.tutorialShown stays true.
        if (ovenTurnDone) {
            ovenTurnDone = false;
        }
        // The first frame the oven reports burnt, a visible item is placed by returnToPlate and
        // switched to the ready-food frames.
        if (Oven.burnt && !sentToOven && isVisible) {
            returnToPlate();
            images.setAnimation(1, false, 5);
            sentToOven = true;
        }
        if (Oven.tutorialShown && !ovenTurnDone) {
            resetPosition();
            ovenTurnDone = true;
        }
        // The hint shows only for the item whose kind is the current step, with the fridge open
        // and a tutorial flag set. It runs from the item to centerX plus the hand width, targetY.
        if (FoodCombinations.currentStep == kind && !spawnCooldown && ViewGameplay.fridgeOpen && !fallenInZone) {
            if ((Tutorial.showKitchenTutorial || ViewMenu.showTutorial)) {
                lastSpawnTime = PlatformService.currentTimeMillis();
                GameObjectManager.tutorial.showHint((position), new Point(centerX + (GameObjectManager.tutorial.handImage.getWidth()), targetY), 2, false);
                spawnCooldown = true;
            }

        } else {
            // This branch runs whenever the condition above fails, including while spawnCooldown
            // is set. It re-arms the hint once hintDuration has passed since lastSpawnTime and the
            // item is hidden.
            if ((PlatformService.currentTimeMillis() - lastSpawnTime) > GameObjectManager.tutorial.hintDuration && isVisible == false) {
                spawnCooldown = false;
            }
        }

    }

    @Override
    public void render(Graphics g) {

    }

    @Override
    public boolean onCollision(GameObject entity) {
        return false;
    }


    @Override
    public void onKeyPressed(int keyCode) {

    }


    @Override
    public void onPointerPressed(float x, float y) {
        // A full tray arms every item; containsPoint runs first and can itself set Oven.trayFull
        // when the oven is cooked.
        if (containsPoint(x, y) || Oven.trayFull) {
            pointerOver = true;
        } else {
            pointerOver = false;
        }
    }

    @Override
    public void onPointerReleased(int x, int y) {


        // hoverOnPlayer is set in onPointerDragged, so the meal reaches the head only after it
        // has been dragged over the head.
        if (Player.instance.hitTestHead(x, y) && pointerOver && Oven.burnt && hoverOnPlayer) {
            Oven.foodInOven = false;
            mealDropped = true;
            Player.instance.startChewing();
        }
        // A cooked release goes to the oven. Otherwise a free item is tested against the cook
        // zone, which is done only here because isInCookZone changes inOven and Oven.heatLevel.
        if (Oven.cooked && pointerOver) {
            Oven.dropObject(this);
        } else if (!inOven) {
            if (isInCookZone()) {
                fallenInZone = true;
                returnToPlate();
            } else {
                resetPosition();
            }
        }

    }

    /**
     * Places the item after it lands in the cook zone or the oven burns. A kind other than the
     * current step goes home, raises comboCounter, sets showingDetail at 3 and lifts the player's
     * hand. The right kind is shown at positions.centerLow and advances the oven stage.
     */
    private void returnToPlate() {
        if (FoodCombinations.currentStep != kind) {

            resetPosition();

            FoodCombinations.comboCounter++;
            if (FoodCombinations.comboCounter >= 3) {
                FoodCombinations.showingDetail = true;
            }
            Player.instance.startHandUp();
        } else {
            position.x = GameObjectManager.positions.centerLow.x;
            position.y = GameObjectManager.positions.centerLow.y + images.getFrameHeight() / 4;
            Oven.ovenStage++;
            Oven.foodKind = kind;
            isVisible = true;

        }
    }


    /**
     * Tests a box of frame width by frame height centred on position, excluding edges; e.g. x 200
     * with a 100 px frame accepts 150 < x < 250. A hit on a visible item while Oven.cooked also
     * sets Oven.trayFull.
     */
    public boolean containsPoint(float _x, float _y) {

        boolean pointerTouch;
        if ((_x < (position.x + (images.getFrameWidth() / 2)) && _x > (position.x - (images.getFrameWidth() / 2))) && (_y > (position.y - (images.getFrameHeight() / 2)) && _y < (position.y + (images.getFrameHeight() / 2)))) {
            pointerTouch = true;
            if (Oven.cooked) {
                if (isVisible)
                    Oven.trayFull = true;
            }
        } else {
            pointerTouch = false;
        }
        return pointerTouch;
    }

    @Override
    public void onPointerDragged(int x, int y) {

        // Once the food is dropped, hidden items ignore drags.
        if (Oven.foodDropped && !isVisible)
            return;
        // While dragging a burnt meal, hovering over the head lowers the player's hand and sets
        // hoverOnPlayer, which onPointerReleased needs before feeding.
        if (Oven.burnt && pointerOver && !mealDropped) {


            if (Player.instance.hitTestHead(x, y)) {
                hoverOnPlayer = true;
                Player.instance.startHandDown();
            } else {
                hoverOnPlayer = false;
                Player.instance.startIdle();
            }

        }

        if (Oven.cooked && pointerOver) {

            Oven.dragObject(this);
        } else if (pointerOver && !inOven && !Oven.foodInOven) {
            position.x = x;
            position.y = y;
        }
    }

    @Override
    public void renderBackground(Graphics g) {

    }


    @Override
    public void renderOverlay(Graphics g) {

        // A visible item is not drawn while food is dropped in an oven that is not burnt.
        if (!Oven.burnt && Oven.foodDropped && isVisible)
            return;
        Bitmap.drawBitmap(g.nativeGraphics, images.frames[images.currentAnimation][images.currentFrame], ((int) (position.x - (images.getFrameWidth() / 2))), ((int) (position.y - (images.getFrameHeight() / 2))));

    }

    /**
     * Sends the item home hidden and out of the oven; update and onPointerDragged treat hidden
     * items differently.
     */
    private void resetPosition() {
        position.x = homeX;
        position.y = homeY;
        isVisible = false;
        inOven = false;

    }

    // True when the food was dropped in the area in front of the oven
    private boolean isInCookZone() {
        // With a 1000 px wide screen, x must lie between 450 and 580. y spans from 1.5 oven
        // heights above the screen bottom to 0.4 below it. Each hit sets inOven and raises
        // Oven.heatLevel by one.
        if ((position.x > (GameManager.screenWidth * 0.45f) && position.x < (GameManager.screenWidth * 0.58f))
                && (position.y > (GameManager.screenHeight - (BitmapCacher.ovenImage.getHeight()*1.5f)) && position.y < (GameManager.screenHeight + (BitmapCacher.ovenImage.getHeight() * 0.4f)))) {
            inOven = true;
            Oven.heatLevel++;
            return true;
        } else {
            return false;
        }
    }
}
