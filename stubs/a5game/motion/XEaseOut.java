/* Stand-in for the 2D engine's ease-out wrapper. */
package a5game.motion;

/** Runs a timed motion fast at first and slow at the end: its fraction t becomes t^(1/rate). */
public class XEaseOut extends XEaseIn {
	public XEaseOut(XFiniteTimeMotion inner, float rate) {
		super(inner, 1f / rate);
	}
}
