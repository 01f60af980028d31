/*
 * Adds 3D scene and background passes plus their HUD layers, which the game manager calls before
 * the shared 2D render.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Graphics;
import com.taltavik.platform.Graphics3D;

public abstract class GameView3D extends GameView {

    public abstract void render3D(Graphics3D g3d);

    public abstract void renderHud(Graphics g);

    public abstract void renderBackground3D(Graphics3D g3d);

    public abstract void renderBackgroundHud(Graphics g);
}
