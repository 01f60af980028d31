/*
 * Shows a thought cloud with a food item while the fridge is open, stepping through three stages:
 * first, second, final. Each stage loads its images through BitmapCacher and keeps the cached
 * references. Nothing is drawn until 2200 ms after the last reset. Advancing past the final stage
 * marks the object completed and hides it. The step flags and the timer are static, so every
 * instance shares them.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

public class FoodCombinations extends GameObject {

    /**
     * Shared by all instances. reset clears the active flag, the counter and the detail flag, and
     * restarts the delay timer.
     */
    static int comboCounter;
    static int currentStep;
    static boolean showingDetail;
    static boolean isActive;
    static boolean pendingAdvance;
    private static long startTime;

    Bitmap mainBitmap;
    final float centerX = GameManager.screenWidth * 0.3f;
    final float centerY = GameManager.screenHeight * 0.2f;
    private int firstStep;
    private int secondStep;
    private int finalStep;

    int drawX;
    int drawY;
    private Bitmap secondBitmap;
    private Bitmap firstBitmap;
    private boolean completed;

    public FoodCombinations(int first, int second, int end) {
        firstStep = first;
        secondStep = second;
        finalStep = end;
        // setStep must run first because it loads firstBitmap, which the position below reads.
        setStep(firstStep);
        // The first image's right edge lines up with centerX, and the image is vertically centered
        // on centerY.
        drawX = (int) (centerX - firstBitmap.getWidth());
        drawY = (int) (centerY - firstBitmap.getHeight() / 2);
    }

    private void setStep(int step) {
        showingDetail = false;
        currentStep = step;
        loadBitmaps(step);
        isActive = true;
    }

    private void loadBitmaps(int foodStuff) {
        BitmapCacher.loadBreadAndReadyFood(foodStuff);//load bitmap
        BitmapCacher.loadStuffing(foodStuff);//load bitmap
        this.mainBitmap = BitmapCacher.readyFoodImage;
        this.secondBitmap = BitmapCacher.stuffingImage;
        this.firstBitmap = BitmapCacher.breadImage;
    }

    @Override
    public void update() {
        // setStep leaves isActive true, so the animation path advances only after reset clears it.
        // pendingAdvance advances regardless and is cleared afterward.
        if (Player.instance.images.currentAnimation == 4 && !isActive) {
            advance();
        } else if (pendingAdvance) {
            advance();
            pendingAdvance = false;
        }
    }

    private void advance() {
        // The final stage is checked first, so if the first stage equals the final one, a single
        // advance completes.
        if (currentStep == finalStep) {
            completed = true;
            isActive = true;
        }
        else if (currentStep == firstStep) {
            setStep(secondStep);
        }
        else if (currentStep == secondStep) {
            setStep(finalStep);
        }
    }

    @Override
    public void renderBackground(Graphics g) {
        if (ViewGameplay.fridgeOpen && !completed) {
            // startTime is static, so one reset restarts this delay for every instance.
            if (PlatformService.currentTimeMillis() - startTime >= 2200L) {
                Bitmap.drawBitmap(g.batch, BitmapCacher.cloudImage, (int) (centerX - BitmapCacher.cloudImage.getWidth() / 2), (int) (centerY - BitmapCacher.cloudImage.getHeight() / 2));
            }
        }
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void render(Graphics g) {
        if (ViewGameplay.fridgeOpen && !completed) {
            if (PlatformService.currentTimeMillis() - startTime >= 2200L) {
                // setStep and reset both clear showingDetail, so the finished dish is the usual
                // picture. drawCombined shows the parts joined by a plus sign unless the stage is
                // final.
                if (!showingDetail) {
                    drawPreview(g);
                } else {
                    drawCombined(g);
                }
            }
        }
    }

    private void drawCombined(Graphics g) {
        // All images share one y, raised above centerY by 20% of the cloud height and centered on
        // the ready-food image's height.
        Bitmap.drawBitmap(g.batch, firstBitmap, drawX, (int) (centerY - BitmapCacher.cloudImage.getHeight() * 0.2f - mainBitmap.getHeight() / 2));

        if (currentStep != finalStep) {
            ScoreBoard.scoreFontAlt.draw(" + ", g, (int) (drawX + firstBitmap.getWidth() * 0.8f), (int) (centerY - BitmapCacher.cloudImage.getHeight() * 0.2f - mainBitmap.getHeight() / 2));
            Bitmap.drawBitmap(g.batch, secondBitmap, (int) (drawX + secondBitmap.getWidth() / 2 + ScoreBoard.scoreFontAlt.measureWidth("  +")), (int) (centerY - BitmapCacher.cloudImage.getHeight() * 0.2f - mainBitmap.getHeight() / 2));
        }
    }

    private void drawPreview(Graphics g) {
        Bitmap.drawBitmap(g.batch, mainBitmap, (int) (centerX - mainBitmap.getWidth() / 2), (int) (centerY - BitmapCacher.cloudImage.getHeight() * 0.2f - mainBitmap.getHeight() / 2));
    }

    static void reset() {
        isActive = false;
        comboCounter = 0;
        showingDetail = false;
        startTime = PlatformService.currentTimeMillis();
    }

    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public void onKeyPressed(int key) {
    }

    @Override
    public void onPointerPressed(float dx, float dy) {
    }

    @Override
    public void onPointerReleased(int x, int y) {

    }

    @Override
    public void onPointerDragged(int x, int y) {

    }
}
