/*
 * Wraps a string once at construction and draws the stored lines on each call. The constructor
 * splits the text with GameFont.wrapText and precomputes height. draw then uses height to shift
 * the whole block for alignY, and measures each line's own width to shift it for alignX.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Text wrapped at spaces to a width with a GameFont and drawn line by line. alignX and alignY
 * place the box against the drawing point: 0 puts its left/top edge there, 1 its centre, 2 its
 * right/bottom edge. Each line is aligned on its own, so centred text has centred lines.
 */
public class TextBox {

    private GameFont font;
    private String[] lines;
    private int alignX, alignY;
    private float scale;
    private int lineGap;
    private int[] colorSegments;

    /**
     * Total height of the wrapped text at the box's scale: the line heights plus the gaps between
     * lines.
     */
    public int height;

    /**
     * colorSegments, when not null, colours each line as GameFont.drawColored does, its indices
     * counting the characters of that line. The last argument is null at every call site and
     * nothing in the code gives it a meaning, so it is not used.
     */
    public TextBox(GameFont font, int width, String text, int alignX, int alignY, float scale, int lineGap,
                   int[] colorSegments, int[] unused) {
        this.font = font;
        this.alignX = alignX;
        this.alignY = alignY;
        this.scale = scale;
        this.lineGap = lineGap;
        this.colorSegments = colorSegments;

        lines = GameFont.wrapText(text, width, font, ' ', scale);
        // A null result from wrapText becomes an empty array, so height stays 0 and draw draws
        // nothing.
        if (lines == null) {
            lines = new String[0];
        }

        height = 0;
        if (lines.length > 0) {
            // Example: 3 lines, font height 20, scale 1.5 and gap 4 give 3*20*1.5 + 2*4 = 98.
            height = (int) (lines.length * font.getHeight() * scale) + (lines.length - 1) * lineGap;
        }
    }

    /**
     * drawScale multiplies the box's own scale, so 1 draws the text at the size it was wrapped
     * for.
     */
    public void draw(PolygonSpriteBatch g, float x, float y, float drawScale, int r, int c, int b, int a) {
        float s = scale * drawScale;
        // height is an int but drawScale is a float, so the division by 2 is not truncated; with
        // alignY 1, height 98 and drawScale 1, the first line starts 49 above y.
        float lineY = y - height * drawScale * alignY / 2;
        for (int i = 0; i < lines.length; i++) {
            float lineX = x - font.width(lines[i]) * s * alignX / 2;
            if (colorSegments == null) {
                font.drawScaled(lines[i], g, lineX, lineY, r, c, b, a, s);
            } else {
                font.drawColored(lines[i], g, lineX, lineY, colorSegments, s, s);
            }
            // The step is one scaled line height plus the gap, both times drawScale, which matches
            // the spacing height was computed with.
            lineY += (font.getHeight() * scale + lineGap) * drawScale;
        }
    }
}
