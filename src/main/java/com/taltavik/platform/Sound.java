/*
 * Each Sound owns one libGDX sound, loaded when it is constructed and freed by release. load keeps
 * the sounds it creates in a static list, which init must create first. The id load returns is the
 * list size after adding.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;

/**
 * A sound effect read from the assets. Paths are written with a leading "/", which is dropped.
 */
public class Sound
{
	/**
	 * Sounds loaded through load, indexed by id - 1.
	 */
	private static java.util.ArrayList<Sound> loaded;

	public int audioCount;
	/**
	 * -1 loops the sound until stop; any other value plays it once.
	 */
	public int loop;
	private com.badlogic.gdx.audio.Sound sound;

	public Sound(int audioCount, String path, int loop)
	{
		this.audioCount = audioCount;
		this.loop = loop;
		// Example: a path of "/sfx/hit.wav" loads "sfx/hit.wav" from the internal assets.
		sound = Gdx.audio.newSound(Gdx.files.internal(path.startsWith("/") ? path.substring(1) : path));
	}

	public static void init()
	{
		loaded = new java.util.ArrayList<Sound>();
	}

	/**
	 * Loads a sound to play once and returns its id; ids start at 1.
	 */
	public static int load(String path)
	{
		// Every sound made here gets audioCount 100 and loop 1, so it plays once.
		loaded.add(new Sound(100, path, 1));
		return loaded.size();
	}

	public void play()
	{
		if (loop == -1)
		{
			sound.loop();
		}
		else
		{
			sound.play();
		}
	}

	public void stop()
	{
		sound.stop();
	}

	public void release()
	{
		sound.dispose();
	}
}
