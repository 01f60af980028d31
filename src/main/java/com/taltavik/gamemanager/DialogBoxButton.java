/*
 * Draws one dialog button as a tinted nine-patch with a centered label and runs its press sequence
 * frame by frame. render must be called every frame. It advances the scale and fade animation and
 * counts frames after a press. On the tenth frame it reports the button index and the owning
 * dialog's state to the platform dialog listener, then removes the owner from the current view.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.platform.GameGDX;

public class DialogBoxButton {
    public GUIObject guiObject;
    private TextBox label;
    private NinePatchDrawable background;
    int index;
    private DialogBoxView owner;

    /**
     * Used as the nine-patch's scaleX and scaleY; scaleY stays at or below zero, mirroring the
     * patch vertically.
     */
    private float bounceX = 0.0f, bounceY = 0.0f;

    private boolean pressed = false;
    private int pressFrames = 0;
    private float textScale = 1.0F;
    Color tint = new Color(Color.WHITE);
    /**
     * The fade-in starts at 0 and rises 15 per frame, reaching 255 after 17 frames; after a press
     * it falls 15 per frame, for example from 255 to 105 by the tenth frame.
     */
    private int tintAlpha;

    public DialogBoxButton(int i, String label, GUIObject btn, NinePatchDrawable bg, DialogBoxView owner) {
        index = i;
        guiObject = btn;
        background = bg;
        this.label = new TextBox(GuiViewAssetCacher.scoreFont, btn.width, label, 1, 1, 1,
                5, null, null);
        this.owner = owner;
    }

    public void render(PolygonSpriteBatch g) {

        animate();
        if (pressed) {
            pressFrames++;
            tintAlpha -= 15;
        }
        if (pressFrames == 10) {
            pressFrames = 0;
            fire();
            GameManager.currentView.removeChild(owner);
        }
        tint.a = ((float)tintAlpha) / 255.0f;

        background.tint(tint).draw(g, guiObject.getX() - guiObject.width / 2, guiObject.getY() - guiObject.height / 2, guiObject.width / 2, guiObject.height / 2, guiObject.width, guiObject.height, bounceX, bounceY, 0);

        label.draw(g, guiObject.getX(), guiObject.getY(), textScale, 255, 255, 255, 255);
    }

    private void fire() {
        GameGDX.instance.dialogListener.onDialogButtonClicked(owner.state, index);
    }

    public void press() {
        pressed = true;
        // The scale jumps to 1.2, mirrored on y; animate only grows values still below 1, so the
        // button holds this size until it is removed.
        bounceX = 1.2f;
        bounceY = -1.2f;
    }

    private void animate() {

        // Each frame adds the fixed step Utility.lerp(0f, 0.95f, 0.09f), so the last step can
        // overshoot 1.
        if (bounceX < 1.0f) {
            bounceX += Utility.lerp(0f, 0.95f, 0.09f);
        }

        if (bounceY > -1.0f) {
            bounceY += Utility.lerp(0f, -0.95f, 0.09f);
        }

        if (tintAlpha < 255) {
            if(!pressed){
                tintAlpha += 15;
            }
        }

    }

}
