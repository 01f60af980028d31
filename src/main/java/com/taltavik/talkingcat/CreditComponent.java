/*
 * Base node of the credits tree, storing its laid-out top and bottom y. Leaves ignore addChild and
 * return null from getChild, and subclasses supply layout and draw.
 */
package com.taltavik.talkingcat;

import com.taltavik.platform.Graphics;

public abstract class CreditComponent {
    protected float posY;
    protected float endY;

    void addChild(CreditComponent child) {
    }

    CreditComponent getChild(int index) {
        return null;
    }

    public float getY() {
        return posY;
    }

    public float getEnd() {
        return endY;
    }

    abstract void layout(float y);

    abstract void draw(Graphics g);
}
