/* Stand-in for the 2D engine's text label: system font drawn with Paint. */
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Text in the system font, size in px, white unless coloured ("\n" starts a new line; a maximum
 * width wraps lines). Its content size is the text's size. By default it is placed by its
 * top-left; the optional third argument is an anchor made of these flags: 1 centre horizontally,
 * 2 centre vertically, 4 left, 8 right, 16 top, 32 bottom (so 3 centres it, 8 right-aligns it at
 * its position). An anchor without 2, 16 or 32 centres it vertically (4 places it by the middle
 * of its left edge). Lines are aligned the same way.
 */
public class XLabel extends XNode {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String> lines = new ArrayList<String>();
	private String text;
	private int rgb = 0xFFFFFF;
	private int maxWidth;
	private int lineSpace;
	private float lineHeight;
	private float ascent;

	public XLabel(String text, int fontSize) {
		this(text, fontSize, 4 | 16);
	}

	public XLabel(String text, int fontSize, int anchor) {
		textPaint.setTextSize(fontSize);
		float ax = (anchor & 1) != 0 ? 0.5f : (anchor & 8) != 0 ? 1f : 0f;
		float ay = (anchor & 2) != 0 ? 0.5f : (anchor & 32) != 0 ? 1f : (anchor & 16) != 0 ? 0f : 0.5f;
		setAnchorPoint(ax, ay);
		setString(text);
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		layout();
	}

	/** The text colour as RGB; an alpha byte in the value is ignored. */
	public void setColor(int color) {
		rgb = color & 0xFFFFFF;
	}

	/** Wraps lines wider than w px (0 = no wrapping). */
	public void setMaxWidth(int w) {
		maxWidth = w;
		layout();
	}

	/** Extra px between lines. */
	public void setLineSpace(int px) {
		lineSpace = px;
		layout();
	}

	private void layout() {
		lines.clear();
		for (String paragraph : text.split("\n", -1)) {
			int start = 0;
			do {
				int n = paragraph.length() - start;
				if (maxWidth > 0 && n > 0)
					n = Math.max(1, textPaint.breakText(paragraph, start, paragraph.length(), true, maxWidth, null));
				lines.add(paragraph.substring(start, start + n));
				start += n;
			} while (start < paragraph.length());
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		ascent = fm.ascent;
		lineHeight = fm.descent - fm.ascent;
		float w = 0f;
		for (String line : lines)
			w = Math.max(w, textPaint.measureText(line));
		float h = lines.size() * lineHeight + (lines.size() - 1) * lineSpace;
		setContentSize((int) Math.ceil(w), (int) Math.ceil(h));
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		RectF box = getContentRect();
		textPaint.setColor(0xFF000000 | rgb);
		textPaint.setAlpha(paint.getAlpha());
		// Lines line up the way the anchor places the label: left, centred or right.
		float ax = box.width() > 0 ? -box.left / box.width() : 0f;
		float lineX;
		if (ax >= 0.75f) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			lineX = box.right;
		} else if (ax >= 0.25f) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			lineX = box.centerX();
		} else {
			textPaint.setTextAlign(Paint.Align.LEFT);
			lineX = box.left;
		}
		float baseline = box.top - ascent;
		for (String line : lines) {
			canvas.drawText(line, lineX, baseline, textPaint);
			baseline += lineHeight + lineSpace;
		}
	}
}
