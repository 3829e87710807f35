/* Stand-in for the 2D engine's static helpers: asset access, image loading, random numbers, rect tests. */
package a5game.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/** Static helpers. The game calls init(context) once at start; all asset loads use that context. */
public final class XTool {
	private static final Random RANDOM = new Random();
	static volatile Context context;

	private XTool() {
	}

	/** Gives the engine the app context whose AssetManager every load (images, .am files) uses. */
	public static void init(Context c) {
		Context app = c.getApplicationContext();
		context = app != null ? app : c;
	}

	/**
	 * Opens an asset, or returns null when the path is null or empty, the file is missing, or
	 * init has not run. Used by the engine's own loaders (XTextureCache, AnimationFile).
	 */
	public static InputStream openAsset(String path) {
		Context c = context;
		if (c == null || path == null || path.isEmpty())
			return null;
		try {
			return c.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	/** The image at an asset path (cached), or null when there is none. */
	public static Bitmap createImage(String path) {
		return XTextureCache.getInstance().getBitmap(path);
	}

	/** A random int between a and b, both included; a may be greater than b. */
	public static int getNextRnd(int a, int b) {
		int lo = Math.min(a, b);
		int hi = Math.max(a, b);
		return lo + RANDOM.nextInt(hi - lo + 1);
	}

	/** A random float between a and b; a may be greater than b. */
	public static float getNextFloat(float a, float b) {
		float lo = Math.min(a, b);
		float hi = Math.max(a, b);
		return lo + RANDOM.nextFloat() * (hi - lo);
	}

	/** True when (px, py) lies in the rectangle with top-left (x, y) and size w x h, edges included. */
	public static boolean isPointInRect(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
