/*
 * Replays a script from the file named by the play system property against one fresh Game, echoing
 * each command before running it. Blank lines and lines whose first word starts with # are
 * skipped, and an unknown command throws, which ends the run. shot renders the current view into a
 * fixed 854x480 PNG, and print dumps the state, its open popups and save data read from the
 * singletons that Game reset.
 */
package com.raldador.race.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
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
	private Game	game;

	@Test
	public void play() throws Exception
	{
		game = new Game();
		// Without -Dplay the property is null, so the run fails before any command is played.
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play")));
		for (String line : lines)
		{
			// Splitting the trimmed line on runs of whitespace turns "  tap 400 250" into [tap,
			// 400, 250]; an empty line gives one empty word, so w[0] always exists, but a command
			// with too few numbers fails on the missing index.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			if (w[0].equals("wait"))
				game.waitFor(f(w[1]));
			else if (w[0].equals("tap"))
				game.tap(f(w[1]), f(w[2]));
			else if (w[0].equals("drag"))
				game.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			else if (w[0].equals("back"))
				game.back();
			else if (w[0].equals("shot"))
				shot(w[1]);
			else if (w[0].equals("print"))
				print();
			else
				throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	private static float f(String s)
	{
		// A word that is not a number throws NumberFormatException and stops the script.
		return Float.parseFloat(s);
	}

	private void shot(String name) throws Exception
	{
		View v = game.view();
		// The image is always 854x480, whatever the view's real size, so shots match the script's
		// coordinates.
		Bitmap bmp = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Scales the view's real size down or up to the image; a 1708x960 view is drawn at 0.5 in
		// each direction.
		canvas.scale(854.0f / v.getWidth(), 480.0f / v.getHeight());
		v.draw(canvas);
		File dir = new File("target/play");
		dir.mkdirs();
		// A shot with a name already used overwrites the earlier file; try-with-resources closes
		// the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved target/play/" + name + ".png");
	}

	private void print() throws Exception
	{
		GameStateView v = game.view();
		XGSGameStateBase s = v.getState();
		System.out.println("  view: " + v.getClass().getSimpleName() + ", state: "
				+ (s == null ? "none" : s.getClass().getSimpleName()));
		// components() reads a field of the state, so it is only called when there is one.
		if (s != null)
		{
			StringBuilder sb = new StringBuilder();
			for (Object c : game.components())
				sb.append(' ').append(c.getClass().getSimpleName());
			System.out.println("  open:" + sb);
		}
		UserData u = UserData.instance();
		System.out.println("  gold: " + u.getGold() + ", items: " + u.getItemCount(0) + " "
				+ u.getItemCount(1) + " " + u.getItemCount(2) + ", selected car: " + u.getSelectCar());
		StringBuilder cars = new StringBuilder();
		// Lists the index of each car type the save has unlocked, from 0 up to carTypes.size() -
		// 1.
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
