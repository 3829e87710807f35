/* Stand-in for the 2D engine's animation sprite: a node playing one .am animation. */
package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A node that plays an AnimationElement (its sheets drawn whole, centred on the node). It advances
 * only when its owner calls cycle(dt); drawing never advances it.
 */
public class XAnimationSprite extends XNode {
	private static final float DEFAULT_FRAME = 1f / 30f;

	private final AnimationElement element;
	private XAnimationSpriteDelegate delegate;

	public XAnimationSprite(String amPath, String pngPath) {
		element = new AnimationElement(amPath, new String[] { pngPath });
	}

	/** A sprite sharing a loaded file and its sheets with other sprites. */
	public XAnimationSprite(AnimationFile file, Bitmap[] sheets) {
		element = new AnimationElement(file, sheets);
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	/** Told when a non-looping action ends; it may be replaced from inside the callback. */
	public void setDelegate(XAnimationSpriteDelegate d) {
		delegate = d;
	}

	/** Advances the animation by dt seconds. */
	public void cycle(float dt) {
		if (element.advance(dt) && delegate != null)
			delegate.onAnimationFinish(this);
	}

	/** Advances the animation by one frame of the 30 fps game loop. */
	public void cycle() {
		cycle(DEFAULT_FRAME);
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		element.draw(canvas, paint);
	}
}
