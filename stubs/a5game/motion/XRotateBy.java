/* Stand-in for the 2D engine's rotate-by tween. */
package a5game.motion;

/** Turns the node by a number of degrees (clockwise on screen for positive values). */
public class XRotateBy extends XMotionInterval {
	private final float degrees;
	private float done;

	public XRotateBy(float duration, float degrees) {
		super(duration);
		this.degrees = degrees;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		done = 0f;
	}

	@Override
	void update(float t) {
		node().rotation += degrees * (t - done);
		done = t;
	}
}
