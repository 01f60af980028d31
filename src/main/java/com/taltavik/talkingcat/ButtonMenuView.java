/*
 * An image button centred on (posX, posY). render draws it there, and onTouch returns true and
 * calls Game.stopClick for points inside the image, edges included.
 */
package com.taltavik.talkingcat;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class ButtonMenuView {
    float posX;
    float posY;
    Bitmap image;

    public ButtonMenuView(float x, float y, Bitmap bmp) {
        posX = x;
        posY = y;
        image = bmp;
    }
    public void render(Graphics g) {
        Bitmap.drawBitmap(g.nativeGraphics, image, posX - image.getWidth() / 2, posY - image.getHeight() / 2);
    }

    public boolean onTouch(float x, float y) {
        // e.g. a 100 px wide image at posX 200 accepts x from 150 to 250.
        if (!(x >= (posX - (image.getWidth() / 2)) && x <= (posX + (image.getWidth() / 2)) && y >= (posY - (image.getHeight() / 2)) && y <= (posY + (image.getHeight() / 2)))) {
            return false;
        }
        Game.stopClick();
        return true;
    }

}
