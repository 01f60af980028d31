/*
 * Holds one glyph: its bitmap, horizontal advance and vertical offset.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

class FontSprite {
    public Bitmap bitmap;
    public int advance;
    public int offsetY;

    public static FontSprite SPACE=new FontSprite();
}
