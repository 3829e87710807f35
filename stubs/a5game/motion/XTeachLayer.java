/* Stand-in for the 2D engine's tutorial overlay: dims the screen, highlights one target, passes its taps on. */
package a5game.motion;

import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * A tutorial overlay. It dims the 854x480 screen except the target's box, draws its animations at
 * the target's origin plus each animation's own offset, and takes every touch: touches go on to
 * the target (a button fires as usual), the rest of the screen is blocked. Its animations advance
 * by the time between two draws, so the owner need not step them.
 */
public class XTeachLayer extends XNode {
	private static final float SCREEN_W = 854f;
	private static final float SCREEN_H = 480f;
	private static final int DIM = 0x99000000;

	private final XNode target;
	private final ArrayList<AnimationElement> anims = new ArrayList<AnimationElement>();
	private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long lastDraw = -1;

	/** mode 0 (the only one used): dim everything but the target. */
	public XTeachLayer(int mode, XNode target) {
		this.target = target;
	}

	/** Adds a pointer or hand animation, drawn at the target's origin plus its posX/posY. */
	public void addAnim(AnimationElement a) {
		anims.add(a);
	}

	/** Takes every touch; the target gets them too (a button decides itself whether it was hit). */
	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (target != null)
			target.handleEvent(e);
		return true;
	}

	/** The animations advance as the layer is drawn, so there is nothing to step here. */
	public void cycle() {
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		long now = SystemClock.uptimeMillis();
		float dt = lastDraw < 0 ? 0f : (now - lastDraw) / 1000f;
		lastDraw = now;
		for (AnimationElement a : anims)
			a.advance(dt);

		Matrix toScreen = new Matrix();
		worldMatrix(toScreen);
		Matrix fromScreen = new Matrix();
		if (!toScreen.invert(fromScreen))
			return;
		canvas.save();
		canvas.concat(fromScreen); // now in screen coordinates
		Path dim = new Path();
		dim.setFillType(Path.FillType.EVEN_ODD);
		dim.addRect(0f, 0f, SCREEN_W, SCREEN_H, Path.Direction.CW);
		Matrix targetToScreen = new Matrix();
		if (target != null) {
			target.worldMatrix(targetToScreen);
			RectF hole = target.getContentRect();
			targetToScreen.mapRect(hole);
			if (target.isShownInTree() && hole.intersect(0f, 0f, SCREEN_W, SCREEN_H))
				dim.addRect(hole, Path.Direction.CW);
		}
		dimPaint.setColor(DIM);
		dimPaint.setAlpha((DIM >>> 24) * paint.getAlpha() / 255);
		canvas.drawPath(dim, dimPaint);
		canvas.concat(targetToScreen); // now in the target's coordinates
		for (AnimationElement a : anims)
			a.draw(canvas, paint);
		canvas.restore();
	}
}
