/* Stand-in for the 2D engine's image cache: asset PNG/JPG files decoded with BitmapFactory. */
package a5game.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads images from the app's assets once and keeps them by path. A null or empty path, or a
 * missing or unreadable file, gives null (drawn as an empty 0x0 image); a missing file is logged
 * once.
 */
public class XTextureCache {
	private static final XTextureCache INSTANCE = new XTextureCache();
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static XTextureCache getInstance() {
		return INSTANCE;
	}

	public synchronized Bitmap getBitmap(String path) {
		if (path == null || path.isEmpty() || XTool.context == null)
			return null;
		if (bitmaps.containsKey(path))
			return bitmaps.get(path);
		Bitmap bitmap = null;
		InputStream in = XTool.openAsset(path);
		if (in != null) {
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		if (bitmap == null)
			Log.w("XTextureCache", "no image at " + path);
		bitmaps.put(path, bitmap);
		return bitmap;
	}

	/** Drops an image from the cache; the next getBitmap loads it again. */
	public synchronized void removeTexture(String path) {
		bitmaps.remove(path);
	}
}
