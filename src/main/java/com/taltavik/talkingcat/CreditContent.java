/*
 * A single centered, upper-cased credits line whose height is the class-wide font height plus
 * spacing. configure must run before layout or draw.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Graphics;

public class CreditContent extends CreditComponent {
    private String text;
    private static GameFont font;
    private static int spacing;

    public CreditContent(String t) {
        text = t.toUpperCase();
    }
    public void layout(float y) {
        posY = y;
        // Example: at y=130 with font height 16 and spacing 5, the end is 151, where the next
        // sibling starts.
        endY = getFont().getHeight() + spacing + posY;
    }
    void draw(Graphics g) {
        int startX = GameManager.screenWidth / 2 - font.measureWidth(text) / 2;

        font.draw(text, g, startX, (int) getY());
    }

    public GameFont getFont() {
        return font;
    }

    public static void configure(GameFont f, int spacing) {
        CreditContent.font = f;
        CreditContent.spacing = spacing;
    }

    public static void deallocate() {
        font = null;
    }
}
