package com.raldador.race.app;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the game as a player would, for the start harness and the tests: starts RaceActivity,
 * lets time pass on the main looper, and taps in 854x480 screen coordinates. Test classes that use
 * it run with @Config(qualifiers = "w854dp-h480dp-land-mdpi").
 */
public class Game
{
	public final RaceActivity	activity;

	/** The singletons of the game, made anew for each game as in a new process. */
	private static final String[][]	SINGLETONS	= { { "com.raldador.race.data.UserData", "instance" },
			{ "com.raldador.race.data.GameConfig", "instance" }, { "com.raldador.race.data.GameSettings", "instance" },
			{ "com.raldador.tar2.role.RoleManager", "g_instance" },
			{ "com.raldador.tar2.data.ArenaMatchInfo", "g_instance" },
			{ "com.raldador.race.service.SoundManager", "g_instance" },
			{ "com.raldador.race.pay.RaldadorPay", "instance" } };

	public Game()
	{
		try
		{
			for (String[] s : SINGLETONS)
			{
				Field f = Class.forName(s[0]).getDeclaredField(s[1]);
				f.setAccessible(true);
				f.set(null, null);
			}
			Field running = Class.forName("a5game.motion.XMotion").getDeclaredField("RUNNING");
			running.setAccessible(true);
			((List<?>) running.get(null)).clear();
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
	}

	/** Lets the game run for the given seconds. */
	public Game waitFor(float seconds)
	{
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
		return this;
	}

	public Game tap(float x, float y)
	{
		return drag(x, y, x, y);
	}

	public Game drag(float x1, float y1, float x2, float y2)
	{
		View v = view();
		float sx = v.getWidth() / 854.0f, sy = v.getHeight() / 480.0f;
		long t = SystemClock.uptimeMillis();
		touch(v, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
		for (int i = 1; i <= 5; ++i)
		{
			waitFor(0.033f);
			touch(v, t, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 5) * sx, (y1 + (y2 - y1) * i / 5) * sy);
		}
		touch(v, t, MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
		ShadowLooper.idleMainLooper();
		return this;
	}

	private static void touch(View v, long down, int action, float x, float y)
	{
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public Game back()
	{
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		return this;
	}

	/** The current screen. */
	public GameStateView view()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (GameStateView) content.getChildAt(0);
	}

	public XGSGameStateBase state()
	{
		return view().getState();
	}

	/** The open popups of the current state, oldest first. */
	@SuppressWarnings("unchecked")
	public List<ComponentBase> components()
	{
		try
		{
			Field f = XGSGameStateBase.class.getDeclaredField("components");
			f.setAccessible(true);
			return (List<ComponentBase>) f.get(state());
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The newest open popup, or null. */
	public ComponentBase top()
	{
		List<ComponentBase> c = components();
		return c.isEmpty() ? null : c.get(c.size() - 1);
	}
}
