package com.raldador.race.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Starts the game under Robolectric and plays a script given by -Dplay=FILE, one command a line:
 * wait SECONDS, tap X Y, drag X1 Y1 X2 Y2, back, shot NAME (target/play/NAME.png), print.
 * Coordinates are those of the 854x480 screen. Not a test: mvn test runs it only when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	private RaceActivity	activity;

	@Test
	public void play() throws Exception
	{
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		String file = System.getProperty("play");
		List<String> lines = Files.readAllLines(Paths.get(file));
		for (String line : lines)
		{
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			if (w[0].equals("wait"))
				ShadowLooper.idleMainLooper((long) (Float.parseFloat(w[1]) * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
			else if (w[0].equals("tap"))
				drag(f(w[1]), f(w[2]), f(w[1]), f(w[2]));
			else if (w[0].equals("drag"))
				drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			else if (w[0].equals("back"))
				activity.onBackPressed();
			else if (w[0].equals("shot"))
				shot(w[1]);
			else if (w[0].equals("print"))
				print();
			else
				throw new IllegalArgumentException("unknown command: " + line);
			ShadowLooper.idleMainLooper();
		}
	}

	private static float f(String s)
	{
		return Float.parseFloat(s);
	}

	private GameStateView view()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (GameStateView) content.getChildAt(0);
	}

	private void drag(float x1, float y1, float x2, float y2)
	{
		View v = view();
		float sx = v.getWidth() / 854.0f, sy = v.getHeight() / 480.0f;
		long t = SystemClock.uptimeMillis();
		touch(v, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
		for (int i = 1; i <= 5; ++i)
		{
			ShadowLooper.idleMainLooper(33, java.util.concurrent.TimeUnit.MILLISECONDS);
			touch(v, t, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 5) * sx, (y1 + (y2 - y1) * i / 5) * sy);
		}
		touch(v, t, MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
	}

	private static void touch(View v, long down, int action, float x, float y)
	{
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private void shot(String name) throws Exception
	{
		View v = view();
		Bitmap bmp = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.scale(854.0f / v.getWidth(), 480.0f / v.getHeight());
		v.draw(canvas);
		File dir = new File("target/play");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved target/play/" + name + ".png");
	}

	private void print() throws Exception
	{
		GameStateView v = view();
		XGSGameStateBase s = v.getState();
		System.out.println("  view: " + v.getClass().getSimpleName() + ", state: "
				+ (s == null ? "none" : s.getClass().getSimpleName()));
		if (s != null)
		{
			Field f = XGSGameStateBase.class.getDeclaredField("components");
			f.setAccessible(true);
			StringBuilder sb = new StringBuilder();
			for (Object c : (List<?>) f.get(s))
				sb.append(' ').append(c.getClass().getSimpleName());
			System.out.println("  open:" + sb);
		}
		UserData u = UserData.instance();
		System.out.println("  gold: " + u.getGold() + ", items: " + u.getItemCount(0) + " "
				+ u.getItemCount(1) + " " + u.getItemCount(2) + ", selected car: " + u.getSelectCar());
		StringBuilder cars = new StringBuilder();
		for (int i = 0; i < GameConfig.instance().carTypes.size(); ++i)
			if (u.isCarUnlocked(i))
				cars.append(' ').append(i);
		StringBuilder roles = new StringBuilder();
		RoleManager rm = RoleManager.instance();
		for (int i = 0; i < rm.getRoleCount(); ++i)
		{
			if (rm.getRole(i).isUnlocked())
				roles.append(' ').append(i).append(i == rm.getMainDriver() ? "(main)" : "");
		}
		System.out.println("  cars:" + cars + ", drivers:" + roles);
	}
}
