/*
 * Loads the shared dialog-box and button images once into static nine-patch drawables, along with
 * a close-button bitmap and the score font, then has BitmapCacher load its skeleton and font.
 * loadAssets must run before any of these fields are read.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.platform.Bitmap;
import com.taltavik.talkingcat.BitmapCacher;

public class GuiViewAssetCacher {

    static Texture dialogBoxTexture, buttonTexture, buttonGreenTexture;
    static NinePatchDrawable buttonDrawable, buttonGreenDrawable, dialogBoxDrawable;

    static NinePatch buttonPatch,dialogBoxPatch,buttonGreenPatch;

    public static GameFont scoreFont;

    public static Bitmap closeButtonBitmap;

    public static void loadAssets(){
        dialogBoxTexture = new Texture("images/dialogBox/boxpatch_9v3.png");
        //2nd pam is width of left side image
        dialogBoxPatch = new NinePatch(dialogBoxTexture,182,203,90,105);

        // The four numbers given to each NinePatch are the left, right, top and bottom border
        // sizes in pixels, which are kept unstretched.
        buttonTexture = new Texture("images/dialogBox/buttonpatch.9.png");
        //2nd pam is width of left side image
        buttonPatch = new NinePatch(buttonTexture,23,24,20,19);

        buttonGreenTexture = new Texture("images/dialogBox/buttonpatchGreen.9.png");
        //2nd pam is width of left side image
        buttonGreenPatch = new NinePatch(buttonGreenTexture,23,24,20,19);

        closeButtonBitmap = new Bitmap("images/dialogBox/close.png");

        dialogBoxDrawable = new NinePatchDrawable(dialogBoxPatch);
        buttonDrawable = new NinePatchDrawable(buttonPatch);
        buttonGreenDrawable = new NinePatchDrawable(buttonGreenPatch);



        try {
            // A font that fails to load is only printed, so scoreFont gets no new value and the
            // load below still runs.
            scoreFont = new GameFont("fonts/scoreFont");
        } catch (Exception e) {
            e.printStackTrace();
        }

        BitmapCacher.loadSkeletonAndFont();
    }
}
