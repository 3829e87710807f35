/*
 * Shows one game screen at a time in a single activity: onCreate records the static instance, sets
 * up the screen size and shared singletons, then shows the cover screen. Screen swaps run on the
 * UI thread, stopping the old screen before the new one is attached and started. Back presses go
 * to the current screen, and lifecycle and activity results are forwarded to the payment
 * singleton.
 */
package com.raldador.race.app;

import a5game.common.XTool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.CoverView;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

/**
 * The game's only activity: a singleton that shows one screen (a GameStateView) at a time.
 */
public class RaceActivity extends Activity
{
	private static RaceActivity	g_instance	= null;
	private GameStateView		current		= null;

	public static RaceActivity getInstance()
	{
		return g_instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the singletons below, since UserData reads its context through getInstance.
		g_instance = this;
		XTool.init(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ScreenManager screen = ScreenManager.sharedScreenManager();
		// Passes the longer side as width and the shorter as height, so a 480x854 portrait report
		// becomes 854x480.
		screen.init(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
		screen.lockWidth(854);
		screen.lockHeight(480);
		RaldadorPay.getInstance().setActivity(this);
		UserData.instance();
		GameConfig.instance();
		RoleManager.instance();
		SoundManager.instance();
		changeGameState(new CoverView());
	}

	/** Shows next in place of the current screen; may be called from any thread. */
	public void changeGameState(final GameStateView next)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Null only on the first swap, from onCreate.
				if (current != null)
					current.stop();
				current = next;
				// setContentView needs a View, so every GameStateView is one.
				setContentView(next);
				next.requestFocus();
				next.start();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Back does nothing before the first screen is shown.
		if (current != null)
			current.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		RaldadorPay.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		RaldadorPay.getInstance().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		RaldadorPay.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		RaldadorPay.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		RaldadorPay.getInstance().onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		RaldadorPay.getInstance().onDestroy(this);
	}
}
