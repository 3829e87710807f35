/* Stand-in for the 2D engine's .am animation player: plays one action at a time, once or looping. */
package a5game.lucidanimation;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Plays the actions of one AnimationFile. Its texture sheets are drawn whole, each centred on
 * (posX, posY), from the first startAnimation on (a finished one-shot action keeps showing). Time
 * passes only through advance(dt), which XAnimationSprite.cycle and XTeachLayer call.
 */
public class AnimationElement {
	private final Paint sheetPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final AnimationFile file;
	private final Bitmap[] sheets;
	private AnimationDelegate delegate;
	private int action = -1;
	private boolean loop;
	private boolean playing;
	private boolean paused;
	private float time;
	private float posX;
	private float posY;

	public AnimationElement(String amPath, String[] texturePaths) {
		file = new AnimationFile();
		file.load(amPath);
		int n = texturePaths == null ? 0 : texturePaths.length;
		sheets = new Bitmap[n];
		for (int i = 0; i < n; ++i)
			sheets[i] = XTextureCache.getInstance().getBitmap(texturePaths[i]);
	}

	/** A player over a file and sheets that other players may share. */
	public AnimationElement(AnimationFile file, Bitmap[] sheets) {
		this.file = file == null ? new AnimationFile() : file;
		this.sheets = sheets == null ? new Bitmap[0] : sheets;
	}

	/** Starts an action from its beginning, looping. */
	public void startAnimation(int action) {
		startAnimation(action, true);
	}

	/** Starts an action from its beginning; a non-looping one tells the delegate when it ends. */
	public void startAnimation(int action, boolean loop) {
		this.action = action;
		this.loop = loop;
		time = 0f;
		playing = true;
	}

	/** Holds the animation where it is until resume(). */
	public void pause() {
		paused = true;
	}

	/** Lets a paused animation go on; harmless when it is not paused. */
	public void resume() {
		paused = false;
	}

	public void setDelegate(AnimationDelegate d) {
		delegate = d;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	/**
	 * Advances the playing action by dt seconds. Returns true when a non-looping action ended in
	 * this step (after telling the delegate, which may start another action).
	 */
	public boolean advance(float dt) {
		if (!playing || paused)
			return false;
		float length = file.length(action);
		time += dt;
		if (time < length)
			return false;
		if (loop) {
			time %= length;
			return false;
		}
		time = length;
		playing = false;
		if (delegate != null)
			delegate.onAnimationFinish(this);
		return true;
	}

	/** Draws the sheets centred on (posX, posY) with paint's alpha, once an action was started. */
	public void draw(Canvas canvas, Paint paint) {
		if (action < 0)
			return;
		sheetPaint.setAlpha(paint.getAlpha());
		for (Bitmap b : sheets) {
			if (b != null)
				canvas.drawBitmap(b, posX - b.getWidth() * 0.5f, posY - b.getHeight() * 0.5f, sheetPaint);
		}
	}
}
