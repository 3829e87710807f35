/* Stand-in for the 2D engine's ease-out wrapper. */
package a5game.motion;

/** Runs a timed motion fast at first and slow at the end: its fraction t becomes t^(1/rate). */
public class XEaseOut extends XFiniteTimeMotion {
	private final XFiniteTimeMotion inner;
	private final float rate;

	public XEaseOut(XFiniteTimeMotion inner, float rate) {
		super(inner.duration);
		this.inner = inner;
		this.rate = rate;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		inner.start(node, run);
	}

	@Override
	void update(float t) {
		inner.update((float) Math.pow(t, 1.0 / rate));
	}

	@Override
	void finished() {
		inner.finished();
		super.finished();
	}
}
