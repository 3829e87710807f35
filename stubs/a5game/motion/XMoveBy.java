/* Stand-in for the 2D engine's move-by tween. */
package a5game.motion;

/** Moves the node by (dx, dy); the offset adds to other moves running at the same time. */
public class XMoveBy extends XMotionInterval {
	private final float dx;
	private final float dy;
	private float done;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		done = 0f;
	}

	@Override
	void update(float t) {
		node().x += dx * (t - done);
		node().y += dy * (t - done);
		done = t;
	}
}
