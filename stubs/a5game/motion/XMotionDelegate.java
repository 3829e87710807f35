/* Stand-in for the 2D engine's motion-finished callback. */
package a5game.motion;

/** Told once when a motion ends, with the motion and the node that ran it. */
public interface XMotionDelegate {
	void onMotionFinish(XMotion m, XMotionNode node);
}
