/*
 * Plays short effects through one shared SoundPool and loops one background track through a
 * MediaPlayer, both opened from the app's assets via RaceActivity. Effect ids are cached per path,
 * and the newest stream of each path is kept so stopSound can stop it. The music path is
 * remembered even while music is off, so that switching music back on can restart the same track.
 * UserData's music switch silences both.
 */
package com.raldador.race.service;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;

import java.util.HashMap;

/**
 * Sound effects (SoundPool) and background music (MediaPlayer), both from the assets. The music
 * switch is kept in UserData.
 */
public class SoundManager
{
	private static SoundManager				g_instance	= null;

	private final SoundPool					pool;
	/**
	 * Path to SoundPool sample id; 0 marks a path whose asset failed to open, so it is not retried
	 * and never played.
	 */
	private final HashMap<String, Integer>	sounds		= new HashMap<String, Integer>();
	/**
	 * Only the newest stream per path is kept, so after two quick plays stopSound stops the
	 * second.
	 */
	private final HashMap<String, Integer>	streams		= new HashMap<String, Integer>();
	private MediaPlayer						music		= null;
	private String							music_path	= null;

	public static synchronized SoundManager instance()
	{
		if (g_instance == null)
			g_instance = new SoundManager();
		return g_instance;
	}

	private SoundManager()
	{
		pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(
				new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	}

	/** The sound of a button press. */
	public static void click()
	{
		instance().playSound("tar2_sound/Game_button_2.ogg");
	}

	public synchronized void playSound(String path)
	{
		// The one music switch also mutes effects.
		if (!UserData.instance().isMusicEnable())
			return;
		Integer id = sounds.get(path);
		if (id == null)
		{
			try
			{
				AssetFileDescriptor fd = RaceActivity.getInstance().getAssets().openFd(path);
				id = pool.load(fd, 1);
				fd.close();
			}
			catch (Exception e)
			{
				// Caching 0 means a missing asset costs one failed open, not one per call.
				id = 0;
			}
			sounds.put(path, id);
		}
		if (id > 0)
			streams.put(path, pool.play(id, 1, 1, 1, 0, 1));
	}

	public synchronized void stopSound(String path)
	{
		Integer stream = streams.remove(path);
		if (stream != null)
			pool.stop(stream);
	}

	/** Loops the music at path while music is on. */
	public synchronized void playBackgroundMusic(String path)
	{
		// A screen asking again for the track already playing keeps it running; with music off
		// (music null) the path is still recorded below.
		if (path.equals(music_path) && music != null)
			return;
		stopMusic();
		music_path = path;
		if (UserData.instance().isMusicEnable())
			startMusic();
	}

	private void startMusic()
	{
		try
		{
			AssetFileDescriptor fd = RaceActivity.getInstance().getAssets().openFd(music_path);
			music = new MediaPlayer();
			music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			music.setLooping(true);
			music.prepare();
			music.start();
		}
		catch (Exception e)
		{
			// Releases a half-built player so music stays null and a later start can try again.
			stopMusic();
		}
	}

	private void stopMusic()
	{
		if (music != null)
		{
			music.release();
			music = null;
		}
	}

	/** Turns music and sounds on or off and saves the choice. */
	public synchronized void setMusicEnable(boolean on)
	{
		UserData.instance().setMusicEnable(on);
		UserData.instance().save();
		// Turning on restarts only when nothing plays and some screen has already asked for a
		// track.
		if (!on)
			stopMusic();
		else if (music == null && music_path != null)
			startMusic();
	}
}
