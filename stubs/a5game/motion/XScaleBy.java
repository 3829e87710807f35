/* Stand-in for the 2D engine's scale-by tween. */
package a5game.motion;

/** Multiplies the node's x and y scale by a factor over the duration. */
public class XScaleBy extends XMotionInterval {
	private final float factor;
	private float done;

	public XScaleBy(float duration, float factor) {
		super(duration);
		this.factor = factor;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		done = 0f;
	}

	@Override
	void update(float t) {
		float step = (float) (Math.pow(factor, t) / Math.pow(factor, done));
		node().scaleX *= step;
		node().scaleY *= step;
		done = t;
	}
}
