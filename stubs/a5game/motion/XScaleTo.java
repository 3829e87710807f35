/* Stand-in for the 2D engine's scale-to tween. */
package a5game.motion;

/** Changes the node's x and y scale to target values (0 allowed). */
public class XScaleTo extends XMotionInterval {
	private final float toX;
	private final float toY;
	private float fromX;
	private float fromY;

	public XScaleTo(float duration, float scale) {
		this(duration, scale, scale);
	}

	public XScaleTo(float duration, float scaleX, float scaleY) {
		super(duration);
		toX = scaleX;
		toY = scaleY;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		fromX = node().scaleX;
		fromY = node().scaleY;
	}

	@Override
	void update(float t) {
		node().scaleX = fromX + (toX - fromX) * t;
		node().scaleY = fromY + (toY - fromY) * t;
	}
}
