/* Stand-in for the 2D engine's wait motion. */
package a5game.motion;

/** Does nothing for a number of seconds; its delegate fires at the end (0 = on the next step). */
public class XDelayTime extends XMotionInterval {
	public XDelayTime(float duration) {
		super(duration);
	}
}
