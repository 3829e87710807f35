/* Stand-in for the 2D engine's timed motion: a motion with a fixed duration. */
package a5game.motion;

/**
 * A motion that runs for a duration in seconds and maps the elapsed fraction t (0..1) to its
 * effect. A duration of 0 ends on the next step.
 */
public abstract class XFiniteTimeMotion extends XMotion {
	final float duration;
	private float elapsed;

	XFiniteTimeMotion(float duration) {
		this.duration = Math.max(0f, duration);
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		elapsed = 0f;
	}

	@Override
	float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			update(1f);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return -1f;
	}

	/** Applies the effect at fraction t of the duration; waiting motions do nothing. */
	void update(float t) {
	}
}
