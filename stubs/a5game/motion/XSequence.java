/* Stand-in for the 2D engine's sequence motion. */
package a5game.motion;

/**
 * Runs timed motions one after another (sequences nest). Each part's delegate fires when that part
 * ends, the sequence's own delegate after the last part. Every part must be a timed motion.
 */
public class XSequence extends XFiniteTimeMotion {
	private final XFiniteTimeMotion[] parts;
	private int index;
	private float partStart;

	public XSequence(XMotion... motions) {
		super(totalDuration(motions));
		parts = new XFiniteTimeMotion[motions.length];
		for (int i = 0; i < motions.length; ++i)
			parts[i] = (XFiniteTimeMotion) motions[i];
	}

	private static float totalDuration(XMotion[] motions) {
		float d = 0f;
		for (XMotion m : motions) {
			if (!(m instanceof XFiniteTimeMotion))
				throw new IllegalArgumentException("XSequence takes timed motions only: " + m);
			d += ((XFiniteTimeMotion) m).duration;
		}
		return d;
	}

	@Override
	void start(XMotionNode node, Run run) {
		super.start(node, run);
		index = -1;
	}

	@Override
	void update(float t) {
		if (parts.length == 0)
			return;
		float time = t * duration;
		if (index < 0) {
			index = 0;
			partStart = 0f;
			parts[0].start(target, run);
		}
		while (true) {
			XFiniteTimeMotion part = parts[index];
			float end = partStart + part.duration;
			if (t < 1f && time < end) {
				part.update((time - partStart) / part.duration);
				return;
			}
			part.update(1f);
			part.finished();
			if (!live() || index == parts.length - 1)
				return;
			++index;
			partStart = end;
			parts[index].start(target, run);
		}
	}
}
