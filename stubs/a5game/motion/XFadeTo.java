/* Stand-in for the 2D engine's fade tween. */
package a5game.motion;

/** Changes the node's alpha (0..1, passed on to its children) to a target value. */
public class XFadeTo extends XMotionInterval {
	private final float to;
	private float from;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		to = Math.max(0f, Math.min(1f, alpha));
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		from = node().alpha;
	}

	@Override
	void update(float t) {
		node().setAlpha(from + (to - from) * t);
	}
}
