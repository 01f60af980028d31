/*
 * Shows a company logo centred on a white screen. Once more than 3000 ms have passed since the
 * view was created, it switches to view 201. The start time is taken when the field is set during
 * construction, so the delay counts from creation, not from the first frame.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

public class SplashView extends GameView {
    com.taltavik.platform.Bitmap logo = new com.taltavik.platform.Bitmap("company_logo.png");

    long startTime = PlatformService.currentTimeMillis();

    @Override
    public void update() {
        // Checked on every update, so the switch happens on the first update after 3 seconds. A
        // long pause still counts toward the delay.
        if (PlatformService.currentTimeMillis() - startTime > 3000)
            Game.switchView(201);
    }

    public void drawLogo(Graphics g) {

        // The screen is filled white first so the logo sits on a plain background. The logo is
        // then centred by subtracting half its width and height.
        Bitmap.fillRect(g.canvas, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255, 255);
        Bitmap.drawBitmap(g.canvas, logo, GameManager.screenWidth / 2 - logo.getWidth() / 2, GameManager.screenHeight / 2 - logo.getHeight() / 2);
    }

    @Override
    public void render(Graphics g, float elapsedTime) {
        drawLogo(g);
    }
    @Override
    public void onKeyPressed(int keyCode) {
    }
    @Override
    public void onKeyReleased(int keyCode) {
    }
    @Override
    public void onTouchDown(int id, float x, float y) {
    }
    @Override
    public void onTouchUp(int id, float x, float y) {
    }
    @Override
    public void onTouchMove(int id, float x, float y) {
    }
    @Override
    public void onBackKey() {
    }
    @Override
    public void onPause() {
    }
    @Override
    public void onResume() {
    }
    @Override
    public void deallocate() {
        // Drops the logo reference. render must not run after deallocate, because drawLogo reads
        // logo's size.
        logo = null;
    }
    @Override
    public void onSwipe(int direction)
    {

    }
}
