/* Stand-in for the 2D engine's move-to tween. */
package a5game.motion;

/** Moves the node from where it is when the motion starts to (x, y) in its parent. */
public class XMoveTo extends XMotionInterval {
	private final float toX;
	private final float toY;
	private float fromX;
	private float fromY;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		toX = x;
		toY = y;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		fromX = node().x;
		fromY = node().y;
	}

	@Override
	void update(float t) {
		node().x = fromX + (toX - fromX) * t;
		node().y = fromY + (toY - fromY) * t;
	}
}
