/* Stand-in for the 2D engine's filled rectangle (screen dimmers and masks). */
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A w x h rectangle filled with an ARGB colour, its top-left at (x, y). */
public class XColorRect extends XNode {
	private final Paint fill = new Paint();
	private final int color;

	public XColorRect(int x, int y, int w, int h, int argb) {
		color = argb;
		setAnchorPoint(0f, 0f);
		setPos(x, y);
		setContentSize(w, h);
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		fill.setColor(color);
		fill.setAlpha(Color.alpha(color) * paint.getAlpha() / 255);
		canvas.drawRect(getContentRect(), fill);
	}
}
