/*
 * Wraps libGDX textures, regions and a default BitmapFont behind static draw helpers that take the
 * batch as an argument. init must run before any drawing or text measuring, because fillRect, the
 * string methods and part use the static objects it creates. Sub-bitmaps and sprite frames address
 * rectangles of a shared texture through srcX/srcY offsets. part reuses a single scratch region,
 * so its result is valid only until the next call.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image: a rectangle of a texture read from the assets. The game's cameras are y-down, so
 * regions are flipped vertically to keep the art upright, and (x, y) is an image's top-left corner.
 * Colours are 0..255 per channel; a colour given to a draw call is undone after it.
 */
public class Bitmap
{
	/**
	 * 1x1 white texture that fillRect stretches and tints.
	 */
	private static Texture white;
	/**
	 * libGDX's built-in font, flipped for the y-down cameras.
	 */
	private static BitmapFont font;
	/**
	 * Measures text for getStringWidth and is reused on every call rather than created each time.
	 */
	private static GlyphLayout layout;
	/**
	 * Reused for drawing part of a bitmap.
	 */
	private static TextureRegion scratch;

	private Texture texture;
	private TextureRegion region;
	/**
	 * Position of this bitmap inside its texture.
	 */
	private int srcX, srcY;

	/**
	 * Reads the image at path in the assets. The format is read from the content, so paths
	 * without an extension load too.
	 */
	public Bitmap(String path)
	{
		this(new Texture(Gdx.files.internal(path)));
	}

	private Bitmap(Texture texture)
	{
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	private Bitmap(Texture texture, int x, int y, int width, int height)
	{
		this.texture = texture;
		srcX = x;
		srcY = y;
		region = new TextureRegion(texture, x, y, width, height);
		// Flipping once here gives every draw call of this class upright art under the y-down
		// cameras.
		region.flip(false, true);
	}

	public static void init()
	{
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new Texture(pixmap);
		// The texture keeps its own copy of the pixels, so the pixmap can be freed right away.
		pixmap.dispose();

		// true asks libGDX for a flipped font, so glyphs are upright with y pointing down.
		font = new BitmapFont(true);
		layout = new GlyphLayout();
		scratch = new TextureRegion();
	}

	public int getWidth()
	{
		return region.getRegionWidth();
	}

	public int getHeight()
	{
		return region.getRegionHeight();
	}

	/**
	 * Frees the texture, which bitmaps made from this one by createSubBitmap share.
	 */
	public void dispose()
	{
		texture.dispose();
	}

	/**
	 * Returns the w x h part of src at (x, y); it shares src's texture.
	 */
	public static Bitmap createSubBitmap(Bitmap src, int x, int y, int w, int h)
	{
		// Offsets add up, so a sub-bitmap of a sub-bitmap still points at the right spot of the
		// shared texture; example: src at srcX 32 with x 8 gives srcX 40.
		return new Bitmap(src.texture, src.srcX + x, src.srcY + y, w, h);
	}

	public static TextureAtlas loadAtlas(String path)
	{
		return new TextureAtlas(Gdx.files.internal(path));
	}

	public static void drawBitmap(PolygonSpriteBatch batch, Bitmap bitmap, float x, float y)
	{
		batch.draw(bitmap.region, x, y);
	}

	/**
	 * Draws the frame's rectangle of its bitmap with its top-left corner at (x, y).
	 */
	public static void drawBitmap(PolygonSpriteBatch batch, SpriteFrame frame, float x, float y)
	{
		TextureRegion part = part(frame.bitmap, frame.x, frame.y, frame.width, frame.height);
		// The region is drawn at once because part returns the shared scratch region, which the
		// next call overwrites.
		batch.draw(part, x, y);
	}

	/**
	 * Rotation is in degrees around the pivot, which is relative to (x, y); scaling is around the
	 * pivot too.
	 */
	public static void drawBitmap(PolygonSpriteBatch batch, Bitmap bitmap, float x, float y, float rotation, float pivotX, float pivotY, float scaleX, float scaleY)
	{
		batch.draw(bitmap.region, x, y, pivotX, pivotY, bitmap.getWidth(), bitmap.getHeight(), scaleX, scaleY, rotation);
	}

	/**
	 * Draws the source rectangle of bitmap, or the whole bitmap when all four source values are
	 * -1, tinted with r, g, b, a.
	 */
	public static void drawRegion(PolygonSpriteBatch batch, Bitmap bitmap, float x, float y, int srcX, int srcY, int srcW, int srcH, int r, int g, int b, int a, float rotation, float pivotX, float pivotY, float scaleX, float scaleY)
	{
		TextureRegion part = bitmap.region;
		// Any one source value other than -1 selects a sub-rectangle, so all four must be given
		// together.
		if (srcX != -1 || srcY != -1 || srcW != -1 || srcH != -1)
		{
			part = part(bitmap, srcX, srcY, srcW, srcH);
		}
		float oldColor = batch.getPackedColor();
		batch.setColor(r / 255f, g / 255f, b / 255f, a / 255f);
		// Width and height come from the chosen region, so pivot and scale apply to the
		// sub-rectangle, not the whole bitmap.
		batch.draw(part, x, y, pivotX, pivotY, part.getRegionWidth(), part.getRegionHeight(), scaleX, scaleY, rotation);
		batch.setPackedColor(oldColor);
	}

	public static void fillRect(PolygonSpriteBatch batch, float x, float y, float w, float h, int r, int g, int b, int a)
	{
		float oldColor = batch.getPackedColor();
		batch.setColor(r / 255f, g / 255f, b / 255f, a / 255f);
		// The 1x1 white texture stretched to w by h becomes a solid rectangle in the tint colour.
		batch.draw(white, x, y, w, h);
		batch.setPackedColor(oldColor);
	}

	/**
	 * (x, y) is the top-left corner of the text.
	 */
	public static void drawString(PolygonSpriteBatch batch, String text, float x, float y, int r, int g, int b, int a)
	{
		drawString(batch, text, x, y, r, g, b, a, 1f);
	}

	public static void drawString(PolygonSpriteBatch batch, String text, float x, float y, int r, int g, int b, int a, float scale)
	{
		// The shared font's scale is set for this call only and then put back to 1, so later
		// measuring and drawing happen at normal size.
		font.getData().setScale(scale);
		font.setColor(r / 255f, g / 255f, b / 255f, a / 255f);
		font.draw(batch, text, x, y);
		font.getData().setScale(1f);
	}

	public static int getStringWidth(String text)
	{
		layout.setText(font, text);
		// The cast truncates, so fractional widths round down.
		return (int) layout.width;
	}

	/**
	 * Height of a line of capital letters.
	 */
	public static int getStringHeight()
	{
		return (int) font.getCapHeight();
	}

	/**
	 * Distance from one line of text to the next.
	 */
	public static int getFontHeight()
	{
		return (int) font.getLineHeight();
	}

	private static TextureRegion part(Bitmap bitmap, int x, int y, int w, int h)
	{
		scratch.setTexture(bitmap.texture);
		// The coordinates are relative to the bitmap, hence the srcX/srcY offset into the texture.
		scratch.setRegion(bitmap.srcX + x, bitmap.srcY + y, w, h);
		// setRegion writes fresh, unflipped coordinates, so the region has to be flipped again on
		// every call.
		scratch.flip(false, true);
		return scratch;
	}
}
