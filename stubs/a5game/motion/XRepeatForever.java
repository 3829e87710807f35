/* Stand-in for the 2D engine's endless repeat motion. */
package a5game.motion;

/** Runs a motion again each time it ends, without end (its own delegate never fires). */
public class XRepeatForever extends XMotion {
	private final XMotion inner;

	public XRepeatForever(XMotion inner) {
		this.inner = inner;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		inner.start(node, run);
	}

	@Override
	float step(float dt) {
		float left = inner.step(dt);
		for (int rounds = 0; left >= 0f; ++rounds) {
			inner.finished();
			if (!live())
				return -1f;
			inner.start(target, run);
			// The unused time goes into the next round; a zero-length round waits for the next step.
			if (left == 0f || rounds >= 3)
				break;
			left = inner.step(left);
		}
		return -1f;
	}
}
