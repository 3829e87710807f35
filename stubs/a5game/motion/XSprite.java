/* Stand-in for the 2D engine's image sprite: one asset image, centred on its position by default. */
package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An image node whose content size is its image's size. A null, empty or missing path gives an
 * empty 0x0 sprite. setColor multiplies the image by an RGB colour (the alpha byte is ignored; 0
 * means no tint) and darkMode draws it in grey.
 */
public class XSprite extends XNode {
	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;
	private int tint;
	private boolean dark;

	/** An empty sprite (size 0), used as a container. */
	public XSprite() {
	}

	public XSprite(String imagePath) {
		setTexture(XTextureCache.getInstance().getBitmap(imagePath));
	}

	/** Swaps the image; the content size follows it (0x0 for null). */
	public void setTexture(Bitmap b) {
		bitmap = b;
		setContentSize(b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight());
	}

	public void setColor(int argb) {
		tint = argb & 0xFFFFFF;
		imagePaint.setColorFilter(tintFilter(tint, dark));
	}

	public void darkMode(boolean on) {
		dark = on;
		imagePaint.setColorFilter(tintFilter(tint, dark));
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		if (bitmap == null)
			return;
		RectF box = getContentRect();
		imagePaint.setAlpha(paint.getAlpha());
		canvas.drawBitmap(bitmap, box.left, box.top, imagePaint);
	}

	/** A filter that greys (dark) and multiplies by an RGB tint (0 or white: none); null if neither. */
	static ColorFilter tintFilter(int rgb, boolean dark) {
		boolean tinted = rgb != 0 && rgb != 0xFFFFFF;
		if (!tinted && !dark)
			return null;
		ColorMatrix m = new ColorMatrix();
		if (dark)
			m.setSaturation(0f);
		if (tinted) {
			ColorMatrix scale = new ColorMatrix();
			scale.setScale(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
			m.postConcat(scale);
		}
		return new ColorMatrixColorFilter(m);
	}
}
