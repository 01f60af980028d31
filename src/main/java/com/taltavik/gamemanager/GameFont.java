/*
 * Loads a bitmap font from a text atlas and its matching image, keeping each glyph as a sub-bitmap
 * keyed by its one-character name. It then measures, wraps and draws strings with those glyphs.
 * Characters without a glyph, including the space, count as gaps of spaceWidth both when measuring
 * and when drawing, so measureWidth equals the pen advance of draw. Vertical placement subtracts a
 * baseline taken from the B glyph, so each glyph sits at its offsetY relative to that reference.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.LoadResources;

public class GameFont {

    /**
     * Fixed at 50, whatever the glyph sizes.
     */
    public final int lineHeight;

    private DictionaryKeyValue sprites;

    /**
     * Taken from the B glyph's bitmap width, with 0 as fallback, and used for every character that
     * lacks a glyph.
     */
    private int spaceWidth;
    /**
     * B's offsetY; the draw methods subtract it so that all glyphs are placed relative to B.
     */
    private int baseline;
    public int height;

    public GameFont(String data) {

        lineHeight = 50;

        try {
            sprites = new DictionaryKeyValue();
            // The atlas is parsed as plain text; each entry's attributes must follow the order
            // name, x, y, w, h, fx, fy, because each search starts where the previous value ended.
            String atlasFile = LoadResources.loadString(data + ".sprites");
            String segment_tag = "<spr";
            String atlasString = "";
            int segCount = 0;
            // Counting the tags first fixes how many entries the loop below parses.
            for (int index = 0; (index = atlasFile.indexOf(segment_tag, index + 1)) != -1; segCount++) {
                ;
            }
            Bitmap fontFile = new Bitmap(data + ".png");

            int fsStartingIndex = 0;

            for (int i = 0; i < segCount; i++) {

                String start, end;
                start = "<spr name=\"";
                end = "x=";

                // The name runs from just after name=" to the last quote before x=, so a name that
                // is itself a double-quote character is still read whole.
                int s = atlasFile.indexOf(start, fsStartingIndex) + start.length();
                int e = atlasFile.indexOf(end, s);
                e = atlasFile.lastIndexOf(34, e);
                fsStartingIndex = e;

                String name = atlasFile.substring(s, e);
                // An empty name is stored under the double-quote key; the space entry is skipped,
                // so lookups for space return null and fall back to spaceWidth.
                if (name.equals("")) {
                    name = "\"";
                } else if (name.equals(" ")) {
                    continue;
                }

                // Now get X value

                start = "x=\"";
                end = "\"";

                s = atlasFile.indexOf(start, s) + start.length();
                e = atlasFile.indexOf(end, s);

                atlasString = atlasFile.substring(s, e);

                int x = Integer.parseInt(atlasString);
                // Now get Y value

                start = "y=\"";
                end = "\"";

                s = atlasFile.indexOf(start, e) + start.length();
                e = atlasFile.indexOf(end, s);
                atlasString = atlasFile.substring(s, e);

                int y = Integer.parseInt(atlasString);

                // Now get width value

                start = "w=\"";
                end = "\"";

                s = atlasFile.indexOf(start, e) + start.length();
                e = atlasFile.indexOf(end, s);
                atlasString = atlasFile.substring(s, e);
                int width = Integer.parseInt(atlasString);

                // Now get Height value

                start = "h=\"";
                end = "\"";

                s = atlasFile.indexOf(start, e) + start.length();
                e = atlasFile.indexOf(end, s);
                atlasString = atlasFile.substring(s, e);
                int height = Integer.parseInt(atlasString);

                // Now get the advance (fx) and vertical offset (fy) values

                start = "fx=\"";
                end = "\"";

                s = atlasFile.indexOf(start, e) + start.length();
                e = atlasFile.indexOf(end, s);
                atlasString = atlasFile.substring(s, e);
                int fx = Integer.parseInt(atlasString);

                start = "fy=\"";
                end = "\"";

                s = atlasFile.indexOf(start, e) + start.length();
                e = atlasFile.indexOf(end, s);
                // Moving past fy makes the next entry's search begin after this one.
                fsStartingIndex = e;
                atlasString = atlasFile.substring(s, e);
                int fy = Integer.parseInt(atlasString);
                // Zero-sized glyphs are dropped only after their values are parsed, so they also
                // fall back to spaceWidth.
                if(width==0)
                {
                	continue;
                }
                if(height==0)
                {
                	continue;
                }

                FontSprite fs = new FontSprite();
                fs.bitmap = Bitmap.createSubBitmap(fontFile, x, y, width, height);

                fs.advance = fx;
                fs.offsetY = fy;

                sprites.put(name, fs);
            }

        } catch (Exception e) {
            // Any load or parse failure stops reading further entries, but the glyphs added before
            // it remain.
            Debug.info("Error In MyFont " + e);
        }

        try {
            // If B is missing, the lookup throws and the metrics come from 0 instead; with neither
            // glyph present, the exception leaves the constructor.
            spaceWidth = ((FontSprite) sprites.get("B")).bitmap.getWidth();
            height = ((FontSprite) sprites.get("B")).bitmap.getHeight();
            baseline = ((FontSprite) sprites.get("B")).offsetY;
        } catch (Exception e) {
            spaceWidth = ((FontSprite) sprites.get("0")).bitmap.getWidth();
            height = ((FontSprite) sprites.get("0")).bitmap.getHeight();
            baseline = ((FontSprite) sprites.get("0")).offsetY;
        }
    }

    /**
     * Wraps the text so it fits inside a certain width.
     */
    public static String[] wrapText(String text, int width, GameFont font, char separator, float scale) {

        if (text == null) {
            return null;
        }

        // Each newline-separated paragraph is wrapped on its own, and an empty paragraph yields
        // one empty line.
        String[] multiText = text.split("\n");

        ArrayList arraylist = new ArrayList();

        for (final String t : multiText) {
            int separatorIndex = -1;
            boolean moreLines = true;
            int lastSeparatorIndex = 0;

            while (moreLines) {

                int nextSeparatorIndex;
                while (true) {
                    // Reaching the last character ends the paragraph; for an empty paragraph, -1
                    // already equals length minus 1.
                    if (separatorIndex == t.length() - 1) {
                        moreLines = false;
                        nextSeparatorIndex = separatorIndex;
                        break;
                    } else {

                        nextSeparatorIndex = t.indexOf(separator, separatorIndex + 1);
                        // The last word is measured up to the end of the text.
                        int segmentEnd = nextSeparatorIndex;

                        if (nextSeparatorIndex == -1) {
                            nextSeparatorIndex = t.length() - 1;
                            segmentEnd = t.length();
                        }

                        // Greedy fill: the line grows word by word while the text from
                        // lastSeparatorIndex through the next word, times scale, fits within
                        // width.
                        int stringWidth = (int) (font.width(t.substring(lastSeparatorIndex, segmentEnd)) * scale);

                        // A first word wider than the limit still takes a line of its own.
                        if (stringWidth <= width || separatorIndex == -1) {
                            separatorIndex = nextSeparatorIndex;
                        } else {
                            break;
                        }
                    }
                }

                // The separator stays at the end of the line. After a break, separatorIndex jumps
                // to the word that did not fit, so that word starts the next line already
                // accepted, even if it alone is too wide. For example, "aa bb cc" with 10-pixel
                // glyphs and width 60 gives "aa bb " and "cc".
                arraylist.add(t.substring(lastSeparatorIndex, separatorIndex + 1));
                lastSeparatorIndex = separatorIndex + 1;
                separatorIndex = nextSeparatorIndex;
            }
        }

        return (String[]) arraylist.toArray();

    }

    /**
     * Entries are null for characters that have no glyph.
     */
    public FontSprite[] toSprites(String text) {
        FontSprite[] result = new FontSprite[text.length()];
        for (int i = 0; i < text.length(); i++) {
            result[i] = (FontSprite) sprites.get(String.valueOf(text.charAt(i)));
        }
        return result;
    }

    public int measureWidth(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            FontSprite font = (FontSprite) sprites.get(String.valueOf(text.charAt(i)));
            if (font == null) {
                w += spaceWidth; // Space
            } else {
                w += font.advance;
            }
        }
        return w;
    }

    public int getHeight() {
        return height;
    }

    public void draw(String text, Graphics g, float x, float y) {
        FontSprite[] fonts = toSprites(text);
        int w = 0;
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i] == null) {
                w += spaceWidth; // Space
                continue;
            }

            // Glyphs are drawn unscaled with the batch from g.
            Bitmap.drawBitmap(g.batch, fonts[i].bitmap, w + x, fonts[i].offsetY + y - baseline);
            w += fonts[i].advance;
        }
    }

    public int width(String text) {
        return measureWidth(text);
    }

    public void drawStub(String text, PolygonSpriteBatch g, int i, int j, int width, int height, int clip, int k) {
        Debug.info("GameFont - unimplemented method");
    }

    public void drawScaled(String text, PolygonSpriteBatch g, float x, float y, int r, int c, int b, int a, float scale) {
        FontSprite[] fonts = toSprites(text);
        float w = 0;
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i] == null) {
                w += spaceWidth * scale; // Space
                continue;
            }
            // Pen position and glyph offsets are multiplied by scale, then truncated to ints for
            // drawing.
            Bitmap.drawRegion(g, fonts[i].bitmap, (int)(w + x), (int)(fonts[i].offsetY * scale + y - baseline * scale), -1, -1, -1, -1, r, c, b, a, 0, 0, 0, scale, scale);
            w += fonts[i].advance * scale;
        }
    }

    /**
     * colorSegments holds groups of six ints: the first and last character index, inclusive, then
     * red, green, blue and alpha; at least one group is required.
     */
    public void drawColored(String text, PolygonSpriteBatch g, float x, float y, int[] colorSegments, float scaleX, float scaleY) {
        FontSprite[] fonts = toSprites(text);
        float w = 0;

        int repeatCount = 0;
        int colorSegmentIndex = 0;

        int r = 255, c = 255, b = 255, a = 255;

        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i] == null) {
                w += spaceWidth * scaleX; // Space
                continue;
            }

            // Characters outside the current group draw white; on a group's last index, the next
            // group, if any, becomes current. For example, {0,2,255,0,0,255, 4,6,0,0,255,255} on
            // "abcdefg" draws a to c red, d white, and e to g blue.
            if (i >= colorSegments[colorSegmentIndex] && i <= colorSegments[colorSegmentIndex + 1]) {
                r = colorSegments[colorSegmentIndex + 2];
                c = colorSegments[colorSegmentIndex + 3];
                b = colorSegments[colorSegmentIndex + 4];
                a = colorSegments[colorSegmentIndex + 5];

                if (i == colorSegments[colorSegmentIndex + 1] && colorSegments.length > colorSegmentIndex + 6) {
                    colorSegmentIndex += 6;
                }
            } else {
                r = 255;
                c = 255;
                b = 255;
                a = 255;
            }

            // A glyph that is the shared FontSprite.SPACE instance draws nothing and sets the pen
            // to x plus 50 for each such glyph met so far.
            if (fonts[i] == FontSprite.SPACE) {
                repeatCount++;
                w = x + repeatCount * 50;
            } else {
            	Bitmap.drawRegion(g, fonts[i].bitmap, (int)(w + x), (int)(fonts[i].offsetY * scaleY + y - baseline * scaleY), -1, -1, -1, -1, r, c, b, a, 0, 0, 0, scaleX, scaleY);
                w += fonts[i].advance * scaleX;
            }
        }
    }
}
