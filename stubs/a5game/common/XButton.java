/* Stand-in for the 2D engine's button: an image, sprite or invisible hit area that fires on release. */
package a5game.common;

import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A touch button. Image and no-image buttons are placed by their top-left corner (they scale and
 * mirror around their centre); a sprite button is placed by its centre. The hit area is the
 * button's live rectangle on screen (through every parent's position, scale and rotation), or the
 * touch range set on it, grown or shrunk by the touch range scale; a custom touch position pins it
 * to the screen instead. Buttons with no parent (not in the drawn scene), hidden ones (the button
 * or any parent), disabled ones, status 3 and touch range scale 0 ignore touches; transparent ones
 * do not. A press shows the button shrunk while the finger stays on it, and fires
 * actionPerformed(new XActionEvent(this)) when it is released on it.
 */
public class XButton extends XSprite {
	private static final float PRESSED_SCALE = 0.92f;
	private static final byte STATUS_DISABLED = 3;

	int command = -1;
	private XActionListener listener;
	private float touchScale = 1f;
	private RectF touchRange;
	private boolean customPos;
	private float customX;
	private float customY;
	private boolean enabled = true;
	private byte status;
	private boolean pressed;
	private boolean held;

	private XButton() {
		super();
	}

	private XButton(String imagePath) {
		super(imagePath);
	}

	/** A button drawn by its image, sized to it, placed by its top-left corner. */
	public static XButton createImgsButton(String imagePath) {
		XButton b = new XButton(imagePath);
		b.setRelativeAnchorPoint(false);
		return b;
	}

	/** An invisible w x h hit area with its top-left corner at (x, y); children may be added. */
	public static XButton createNoImgButton(int x, int y, int w, int h) {
		XButton b = new XButton();
		b.setRelativeAnchorPoint(false);
		b.setContentSize(w, h);
		b.setPos(x, y);
		return b;
	}

	/** A button drawn by the given sprite (with its own scale and mirroring), placed by its centre. */
	public static XButton createSpriteButton(XSprite sprite) {
		XButton b = new XButton();
		b.setContentSize(sprite.getWidth(), sprite.getHeight());
		sprite.setPos(0, 0);
		b.addChild(sprite);
		return b;
	}

	public void setActionListener(XActionListener l) {
		listener = l;
	}

	/** The id that this button's events report through XActionEvent.getId(). */
	public void setCommand(int cmd) {
		command = cmd;
	}

	/** Scales the hit area around its centre: 0 turns touches off, 1 is the normal area. */
	public void setTouchRangeScale(float s) {
		touchScale = s;
	}

	/** The hit area as a rectangle in the button's own coordinates (x, y is its top-left). */
	public void setTouchRange(int x, int y, int w, int h) {
		touchRange = new RectF(x, y, x + w, y + h);
	}

	/** Pins the hit area's top-left corner to this screen point, whatever the button does later. */
	public void setCustomTouchPos(int x, int y) {
		customPos = true;
		customX = x;
		customY = y;
	}

	/** Makes the hit area follow the button's live position on screen again. */
	public void setUpTouchRage() {
		customPos = false;
	}

	/** Status 3 greys the button out and makes it ignore touches; 0 is normal. */
	public void setStatus(byte s) {
		status = s;
		darkMode(s == STATUS_DISABLED);
		if (s == STATUS_DISABLED)
			cleanup();
	}

	/** The stand-in plays no click sound, so there is nothing to set or silence. */
	public void setDefaultClickSound(String soundPath) {
	}

	/** Lets go of a press in progress, so nothing fires from it. */
	public void cleanup() {
		pressed = false;
		held = false;
	}

	/** Press state changes at once in handleEvent, so there is nothing left to step each frame. */
	public void cycle() {
	}

	void setEnabled(boolean on) {
		enabled = on;
		if (!on)
			cleanup();
	}

	/** True when the touch belongs to this button: a press on it, or the moves and release after it. */
	public boolean handleEvent(XMotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// a new touch: a press whose release went elsewhere is let go
			cleanup();
			if (!canTouch() || !hit(e.getX(), e.getY()))
				return false;
			pressed = true;
			held = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pressed)
				return false;
			held = canTouch() && hit(e.getX(), e.getY());
			return true;
		case MotionEvent.ACTION_UP:
			if (!pressed)
				return false;
			cleanup();
			if (canTouch() && hit(e.getX(), e.getY()) && listener != null)
				listener.actionPerformed(new XActionEvent(this));
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!pressed)
				return false;
			cleanup();
			return true;
		default:
			return false;
		}
	}

	private boolean canTouch() {
		return enabled && status != STATUS_DISABLED && touchScale > 0 && isShownInTree();
	}

	private boolean hit(float sx, float sy) {
		RectF r = touchRange != null ? new RectF(touchRange) : getContentRect();
		float hw = r.width() * touchScale * 0.5f;
		float hh = r.height() * touchScale * 0.5f;
		float cx = r.centerX();
		float cy = r.centerY();
		r.set(cx - hw, cy - hh, cx + hw, cy + hh);
		if (customPos)
			return XTool.isPointInRect(sx, sy, customX, customY, r.width(), r.height());
		return containsScreenPoint(r, sx, sy);
	}

	@Override
	protected void drawSelf(Canvas canvas, Paint paint) {
		if (held) {
			// Left on the canvas on purpose: the button's children shrink with it.
			RectF r = getContentRect();
			canvas.scale(PRESSED_SCALE, PRESSED_SCALE, r.centerX(), r.centerY());
		}
		super.drawSelf(canvas, paint);
	}
}
