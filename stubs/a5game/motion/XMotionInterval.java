/* Stand-in for the 2D engine's interval motion: the base of the tweens and the wait. */
package a5game.motion;

/** A timed tween or wait acting on its node over its duration. */
public abstract class XMotionInterval extends XFiniteTimeMotion {
	XMotionInterval(float duration) {
		super(duration);
	}
}
