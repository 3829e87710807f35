package com.raldador.race.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's only activity: a singleton that owns the current screen.
 */
public class RaceActivity extends Activity
{
	private static RaceActivity	g_instance	= null;

	public static RaceActivity getInstance()
	{
		return g_instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		g_instance = this;
	}
}
