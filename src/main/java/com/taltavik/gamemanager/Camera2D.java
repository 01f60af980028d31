/*
 * Builds two orthographic cameras, one for the world and one for the HUD, both with y pointing
 * down and sized to the GameManager screen dimensions. When constructed, it picks one viewport
 * kind for both from the window's width-to-height ratio. Both cameras start centered on the screen
 * size. Later, zoom, rotation and position are pushed into the world camera only, through
 * applyCamera; the HUD camera keeps its constructed state.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.taltavik.debug.Debug;

public class Camera2D {

    public float zoom;
    public float rotation;
    private Vector2 position;
    public OrthographicCamera worldCamera, hudCamera;
    public Viewport worldViewport, hudViewport;
    boolean dirty = false;

    /**
     * Width-to-height thresholds; the constructor compares the window ratio against
     * ratioOnePointFive and ratioTwoPointThreeThree.
     */
    public final float ratioOne = 1f;
    public final float ratioOnePointOne = 1.1f;
    public final float ratioTwoPointThreeThree = 2.33f;
    public final float ratioTwoPointOneSeven = 2.17f;
    public final float ratioTwoPointOneOne = 2.11f;
    public final float ratioTwo = 2f;
    public final float ratioOnePointSevenEight = 1.78f;
    public final float ratioOnePointSixSeven = 1.67f;

    public final float ratioOnePointFive = 1.5f;
    public final float ratioOnePointThreeThree = 1.33f;
    public final float ratioOnePointTwoFive = 1.25f;

    private Batch batch;

    public Camera2D(Batch batch) {
        this.batch = batch;
        zoom = 1.0f;
        rotation = 0.0f;
        position = Vector2.Zero;

        worldCamera = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        worldCamera.setToOrtho(true);
        worldCamera.update(false);
        // The wide near/far range keeps sprites drawn at any z within ±1000 inside the world
        // camera's clip volume.
        worldCamera.near = -1000.0f;
        worldCamera.far = 1000.0f;

        hudCamera = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        hudCamera.setToOrtho(true);
        hudCamera.update(false);

        // currentRatio is height over width, so ratioOne / currentRatio is width over height. A
        // 1024x768 window gives 1.33 and takes the ExtendViewport branch, a 1280x720 window gives
        // 1.78 and stretches, and anything above 2.33 uses fillY.
        float currentRatio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
        Debug.info("|--- Current Aspect Ratio: " + ratioOne / currentRatio);

        if (ratioOne / currentRatio < ratioOnePointFive)
        {
            // The maximum world size equals the minimum, so the world is not extended past
            // screenWidth by screenHeight on these narrower windows.
            worldViewport = new ExtendViewport(GameManager.screenWidth, GameManager.screenHeight, GameManager.screenWidth * ratioOne, GameManager.screenHeight, worldCamera);
            hudViewport = new ExtendViewport(GameManager.screenWidth, GameManager.screenHeight, GameManager.screenWidth * ratioOne, GameManager.screenHeight, hudCamera);
        } else if (ratioOne / currentRatio > ratioTwoPointThreeThree)
        {
            // fillY matches the window height while keeping the aspect ratio.
            worldViewport = new ScalingViewport(Scaling.fillY, GameManager.screenWidth, GameManager.screenHeight, worldCamera);
            hudViewport = new ScalingViewport(Scaling.fillY, GameManager.screenWidth, GameManager.screenHeight, hudCamera);
        } else {
            // stretch fills the window exactly, which distorts the aspect slightly within the 1.5
            // to 2.33 band.
            worldViewport = new ScalingViewport(Scaling.stretch, GameManager.screenWidth, GameManager.screenHeight, worldCamera);
            hudViewport = new ScalingViewport(Scaling.stretch, GameManager.screenWidth, GameManager.screenHeight, hudCamera);
        }

        worldCamera.position.set(GameManager.screenWidth / 2, GameManager.screenHeight / 2, 0.0f);
        hudCamera.position.set(GameManager.screenWidth / 2, GameManager.screenHeight / 2, 0.0f);
    }

    public float getZoom() {
        return zoom;
    }

    public void applyCamera() {

        // Camera zoom is the inverse of this zoom: zoom 2 gives camera zoom 0.5, showing half the
        // area at double size, and zoom must not be 0.
        worldCamera.zoom = 1 / zoom;
        // translate and rotate act relative to the current camera state, so each call shifts by
        // position and turns by rotation again before update(false) rebuilds the matrices without
        // the frustum.
        worldCamera.translate(position);
        worldCamera.rotate(rotation);
        worldCamera.update(false);

    }
}
