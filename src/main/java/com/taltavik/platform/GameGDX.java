/*
 * Runs the engine lifecycle for libGDX. create initialises static state, builds the batch and
 * drawing contexts, the GameManager and the key Mapper, then starts the game; render updates and
 * paints each frame. Touch positions are unprojected through the HUD viewport into world
 * coordinates before they reach GameManager, while keys go through the Mapper. Much of the engine
 * reaches this object through the static instance set by the constructor.
 */
package com.taltavik.platform;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.StaticInitializer;
import com.taltavik.platform.inputmapping.Mapper;

/**
 * The libGDX application and input processor. It builds the engine in create, runs the
 * GameManager once a frame and passes touches and keys to it. The game draws in a fixed 800x480
 * world with y pointing down, which Camera2D's viewports scale to the screen.
 */
public class GameGDX extends ApplicationAdapter implements InputProcessor
{
	/**
	 * Receives the button a dialog was closed with; -111 means closed without a choice.
	 */
	public interface DialogListener
	{
		void onDialogButtonClicked(int dialogState, int buttonIndex);
	}

	/**
	 * Set by the constructor, so the most recently built GameGDX is the one the engine sees.
	 */
	public static GameGDX instance;

	public PlatformUtilities platform;

	/**
	 * The batch everything is drawn with. GameManager hands it to Camera2D.
	 */
	public PolygonSpriteBatch batch;

	/**
	 * Null until create has run.
	 */
	public GameManager gameManager;

	/**
	 * The world size reported to the game; resizing the window leaves these values unchanged.
	 */
	public int screenWidth = 800, screenHeight = 480;

	public DialogListener dialogListener = new DialogListener()
	{
		@Override
		public void onDialogButtonClicked(int dialogState, int buttonIndex)
		{
			// Forwards to GameManager's static instance, not to the gameManager field.
			GameManager.instance.onUserSelection(dialogState, buttonIndex);
		}
	};

	private Graphics graphics;
	private Graphics3D graphics3D;
	private Mapper mapper;
	private final Vector2 touchPoint = new Vector2();

	public GameGDX(PlatformUtilities platform)
	{
		this.platform = platform;
		instance = this;
	}

	public static void init()
	{
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	@Override
	public void create()
	{
		// Runs first, so every static init has happened before any engine object is built.
		StaticInitializer.initAll();

		batch = new PolygonSpriteBatch();
		graphics = new Graphics();
		graphics.batch = batch;
		graphics.canvas = batch;
		graphics.nativeGraphics = batch;
		graphics.spriteBatch = batch;
		graphics3D = new Graphics3D();

		gameManager = new GameManager();
		mapper = new Mapper();
		mapper.setGameManager(gameManager);
		// Input is routed here only after gameManager and mapper exist, so the handlers below
		// never see them null.
		Gdx.input.setInputProcessor(this);

		// Called last, so startGame finds the batch, the input routing and the mapper already in
		// place.
		gameManager.startGame();
	}

	@Override
	public void resize(int width, int height)
	{
		// Both viewports follow the window size, so drawing and the unprojection in toWorld agree.
		GameManager.camera.worldViewport.update(width, height);
		GameManager.camera.hudViewport.update(width, height);
	}

	/**
	 * Updates the game, then paints it through the HUD camera, which Camera2D never moves.
	 */
	@Override
	public void render()
	{
		gameManager.update();

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The viewport is applied before its camera's matrix is taken, so the GL viewport and the
		// projection match the current window.
		GameManager.camera.hudViewport.apply();
		batch.setProjectionMatrix(GameManager.camera.hudCamera.combined);
		batch.begin();
		// The delta time is in seconds since the last frame.
		gameManager.paint(graphics, graphics3D, Gdx.graphics.getDeltaTime());
		batch.end();
	}

	@Override
	public void pause()
	{
		gameManager.pause();
	}

	@Override
	public void resume()
	{
		gameManager.resume();
	}

	/**
	 * Converts a screen position to the 800x480 world the game is drawn in.
	 */
	private Vector2 toWorld(int screenX, int screenY)
	{
		// touchPoint is reused for every event, so the returned vector is overwritten by the next
		// call and callers read it immediately.
		return GameManager.camera.hudViewport.unproject(touchPoint.set(screenX, screenY));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		Vector2 p = toWorld(screenX, screenY);
		// The int casts drop the fractions of the world coordinates.
		gameManager.pointerPressed(pointer, (int) p.x, (int) p.y);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		Vector2 p = toWorld(screenX, screenY);
		gameManager.pointerDragged(pointer, (int) p.x, (int) p.y);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		Vector2 p = toWorld(screenX, screenY);
		gameManager.pointerReleased(pointer, (int) p.x, (int) p.y);
		return true;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Key codes go to the Mapper, which passes them on to the game; true marks the event as
		// handled.
		mapper.keyPressed(keycode);
		return true;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		mapper.keyReleased(keycode);
		return true;
	}

	@Override
	public boolean keyTyped(char character)
	{
		// Returning false leaves these events to any other processor, since this one does not use
		// them.
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
