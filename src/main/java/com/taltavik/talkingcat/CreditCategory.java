/*
 * A credits node with a centered, upper-cased heading and children stacked below it. layout places
 * the title at y and then feeds each child's end into the next child's start. The font and spacing
 * are class-wide, so configure must run before layout or draw. deallocate clears the font.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Graphics;

public class CreditCategory extends CreditComponent {
    private String title;
    ArrayList children = new ArrayList();
    private static GameFont font;
    private static int spacing;

    public CreditCategory(String name) {
        title = name.toUpperCase();
    }

    public void addChild(CreditComponent child) {
        children.add(child);
    }

    CreditComponent getChild(int index) {
        return (CreditComponent) children.get(index);
    }

    public void layout(float y) {
        posY = y;

        // Example: with y=100, font height 20 and spacing 10, the first child starts at 130.
        float cursor = posY + getFont().getHeight() + spacing;

        for (int i = 0; i < children.size(); i++) {
            CreditComponent child = getChild(i);
            child.layout(cursor);
            cursor = child.getEnd();

            // Extra spacing is added only after the last child, closing the whole category. With
            // no children, the end stays just below the title.
            if (i == children.size() - 1) {
                cursor += spacing;
            }
        }

        endY = cursor;
    }

    void draw(Graphics g) {
        // Centers the title horizontally by subtracting half its measured width from the screen
        // midpoint.
        int startX = GameManager.screenWidth / 2 - font.measureWidth(title) / 2;

        font.draw(title, g, startX, (int) getY());

        for (int i = 0; i < children.size(); i++) {
            CreditComponent child = getChild(i);
            child.draw(g);
        }
    }

    public GameFont getFont() {
        return font;
    }

    public static void configure(GameFont font, int spacing) {
        CreditCategory.font = font;
        CreditCategory.spacing = spacing;
    }

    public static void deallocate() {
        font = null;
    }

}
