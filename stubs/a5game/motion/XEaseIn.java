/* Stand-in for the 2D engine's ease-in wrapper. */
package a5game.motion;

/** Runs a timed motion slow at first and fast at the end: its fraction t becomes t^rate. */
public class XEaseIn extends XFiniteTimeMotion {
	private final XFiniteTimeMotion inner;
	private final float rate;

	public XEaseIn(XFiniteTimeMotion inner, float rate) {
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
		inner.update((float) Math.pow(t, rate));
	}

	@Override
	void finished() {
		inner.finished();
		super.finished();
	}
}
