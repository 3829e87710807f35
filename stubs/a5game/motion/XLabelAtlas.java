/* Stand-in for the 2D engine's bitmap-font label: glyphs cut from one atlas image. */
package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Text drawn with glyphs cut from an atlas image: one row of glyphCount cells of equal width
 * (image width / glyphCount), cell i showing the character firstChar + i. Characters outside
 * the atlas leave a blank cell. setColor multiplies the glyphs by an RGB colour (alpha ignored).
 */
public class XLabelAtlas extends XNode {
	private final Paint glyphPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final int firstChar;
	private final int glyphCount;
	private final Bitmap atlas;
	private final int glyphWidth;
	private String text = "";

	public XLabelAtlas(int firstChar, String atlasPath, String text, int glyphCount) {
		this.firstChar = firstChar;
		this.glyphCount = Math.max(1, glyphCount);
		atlas = XTextureCache.getInstance().getBitmap(atlasPath);
		glyphWidth = atlas == null ? 0 : atlas.getWidth() / this.glyphCount;
		setString(text);
	}

	/** Changes the text; the width follows it. */
	public void setString(String s) {
		text = s == null ? "" : s;
		setContentSize(text.length() * glyphWidth, atlas == null ? 0 : atlas.getHeight());
	}

	public void setColor(int rgb) {
		glyphPaint.setColorFilter(XSprite.tintFilter(rgb & 0xFFFFFF, false));
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		if (atlas == null || glyphWidth == 0)
			return;
		RectF box = getContentRect();
		glyphPaint.setAlpha(paint.getAlpha());
		Rect src = new Rect();
		RectF dst = new RectF();
		for (int i = 0; i < text.length(); ++i) {
			int glyph = text.charAt(i) - firstChar;
			if (glyph < 0 || glyph >= glyphCount)
				continue;
			src.set(glyph * glyphWidth, 0, (glyph + 1) * glyphWidth, atlas.getHeight());
			dst.set(box.left + i * glyphWidth, box.top, box.left + (i + 1) * glyphWidth, box.bottom);
			canvas.drawBitmap(atlas, src, dst, glyphPaint);
		}
	}
}
