/*
 * Static gateway from the game to libGDX and the JVM: wall-clock time for Timer, one shared
 * Random, platform checks, name-based UUIDs, logging, dialogs and app control. Dialog results come
 * back asynchronously through GameManager.instance rather than as return values. The lifecycle
 * hooks at the end are empty.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DialogBoxView;
import com.taltavik.gamemanager.GameManager;

import java.util.Random;
import java.util.UUID;

/**
 * Time, random numbers, dialogs and other services of the platform.
 */
public class PlatformService
{
	/**
	 * State of message dialogs; no view answers it.
	 */
	public static final int MESSAGE_REQUEST_CODE = -1;

	/**
	 * One generator serves the whole process and is seeded by the JVM, so sequences differ from
	 * run to run.
	 */
	private static Random random = new Random();

	public static void init()
	{
	}

	public static long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}

	/**
	 * Returns a number from min up to, but not including, maxExclusive.
	 */
	public static int getRandom(int min, int maxExclusive)
	{
		// maxExclusive must exceed min, since nextInt throws for a bound of zero or below;
		// example: getRandom(3, 7) returns 3 to 6.
		return min + random.nextInt(maxExclusive - min);
	}

	/**
	 * Returns a number from 0 up to, but not including, bound.
	 */
	public static int randomInt(int bound)
	{
		return getRandom(0, bound);
	}

	/**
	 * True when the game runs on Android.
	 */
	public static boolean getPlatformFlag()
	{
		return Gdx.app.getType() == Application.ApplicationType.Android;
	}

	public static boolean hasTouchScreen()
	{
		return Gdx.input.isPeripheralAvailable(Input.Peripheral.MultitouchScreen);
	}

	public static boolean isDesktop()
	{
		return Gdx.app.getType() == Application.ApplicationType.Desktop;
	}

	/**
	 * The same seed always gives the same UUID.
	 */
	public static String createUuid(String seed)
	{
		// nameUUIDFromBytes builds a name-based (version 3) UUID, which is why equal seeds give
		// equal results.
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
	}

	public static void reportException(String tag, Exception e)
	{
		Debug.printLevel(tag + ": " + e, (short) 4);
	}

	/**
	 * Shows an in-game dialog over the current view. The chosen button index comes back through
	 * GameManager.onUserSelection(requestCode, index).
	 */
	public static void showDialog(int requestCode, String title, String msg, String[] buttons)
	{
		new DialogBoxView(requestCode, title, msg, buttons, null, null).show();
	}

	/**
	 * Asks for a line of text; the answer comes back through GameManager.onUserInput.
	 */
	public static void showInputDialog(int requestCode, String prompt)
	{
		// canceled is empty, so a cancelled prompt produces no callback, and requestCode never
		// reaches onUserInput.
		Gdx.input.getTextInput(new Input.TextInputListener()
		{
			@Override
			public void input(String text)
			{
				GameManager.instance.onUserInput(text);
			}

			@Override
			public void canceled()
			{
			}
		}, prompt, "", "");
	}

	public static void showMessage(String title, String msg)
	{
		showDialog(MESSAGE_REQUEST_CODE, title, msg, new String[]{"OK"});
	}

	public static void openUrl(String url)
	{
		Gdx.net.openURI(url);
	}

	public static void sleep(int millis)
	{
		try
		{
			// Blocks the calling thread; an interrupt ends the sleep early and is only printed.
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public static void exitGame()
	{
		// The exit is scheduled rather than immediate, so code after this call still runs.
		Gdx.app.exit();
	}

	public static void onViewCreated()
	{
	}

	public static void onViewDestroyed()
	{
	}

	public static void onLoadingStarted()
	{
	}

	public static void onLoadingFinished()
	{
	}

	public static void onHelpViewShown()
	{
	}

	public static void onHelpViewHidden()
	{
	}
}
