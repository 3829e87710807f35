/* Stand-in for the 2D engine's touch event, in the 854x480 logical screen space. */
package a5game.common;

/**
 * One touch. The action uses android.view.MotionEvent's codes (0 down, 1 up, 2 move, 3 cancel);
 * x and y are in the 854x480 logical screen, y down; id is the pointer id (0 = first finger).
 */
public class XMotionEvent {
	private final int action;
	private final float x;
	private final float y;
	private final int id;
	private final long time;

	public XMotionEvent(int action, float x, float y, int id, long time) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.id = id;
		this.time = time;
	}

	/** An event without a position (x and y are 0) for the first pointer. */
	public XMotionEvent(int action, long time) {
		this(action, 0f, 0f, 0, time);
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getID() {
		return id;
	}

	public long getTime() {
		return time;
	}
}
