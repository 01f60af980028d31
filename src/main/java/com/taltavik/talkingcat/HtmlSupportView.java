/*
 * Shows a full-screen background with a continue button and waits for a touch. Any touch down,
 * wherever it lands, sets a flag that the next update consumes to switch to view 201.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.riextensions.utilities.Debug;

public class  HtmlSupportView extends GameView{

    /**
     * Static, so each construction replaces the font that every reader of HtmlSupportView.font
     * shares.
     */
    public static GameFont font;
    Bitmap background;
    private Bitmap continueButton;
    private Point continuePosition;
    private boolean tapped;

    public HtmlSupportView(){

        Debug.log("htmlSupportView const. ");
        font = new GameFont("fonts/blackFont");
        state = Constants.startViewId;
        background = new Bitmap("bg.png");

        continueButton= new Bitmap("xtv_continue.png");
        // Centres the button at 63% of the screen width and half the height; e.g. a 1000x600
        // screen and a 200x100 button give a top-left of (530, 250).
        continuePosition = new Point((GameManager.screenWidth*0.63f-(continueButton.getWidth()/2)),((GameManager.screenHeight/2)-(continueButton.getHeight()/2)));

    }

    @Override
    public void update() {

        // The touch handler only records the tap and the switch runs here; clearing the flag first
        // makes one tap switch once.
        if(tapped){
            tapped = false;
            Game.switchView(201);
        }
    }

    @Override
    public void render(Graphics g, float deltaTime) {
        Bitmap.drawBitmap(g.batch, background, 0.0f, 0.0f);
        Bitmap.drawBitmap(g.batch, continueButton, continuePosition.x, continuePosition.y,0,0,0,0.8f, 1);
    }

    @Override
    public void onKeyPressed(int keyCode) {

    }

    @Override
    public void onKeyReleased(int keyCode) {

    }

    @Override
    public void onTouchDown(int id, float x, float y) {

        Debug.log("HTML supportView pointerPressed ");
        Debug.log("HTML supportView pointerPressed 22 ");
        tapped = true;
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
        // background is nulled here, so render must not run after deallocate.
        background.dispose();
        background = null;
        continueButton.dispose();
    }
}
