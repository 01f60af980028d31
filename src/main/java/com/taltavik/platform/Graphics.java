/*
 * Passed to GameManager.paint each frame; GameGDX fills all four fields with its one batch in
 * create.
 */
package com.taltavik.platform;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Per-frame drawing context. The four fields are one and the same batch under the names the game
 * uses.
 */
public class Graphics
{
	public PolygonSpriteBatch batch;
	public PolygonSpriteBatch canvas;
	public PolygonSpriteBatch nativeGraphics;
	public PolygonSpriteBatch spriteBatch;
}
