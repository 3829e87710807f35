/* Stand-in for the 2D engine's motion-running node, the base of XNode. */
package a5game.motion;

import java.util.ArrayList;

/**
 * A node that runs motions. Motions advance from the game loop's one global step
 * (XMotion.stepAll), so they also run on nodes that are hidden or not in the scene.
 */
public abstract class XMotionNode {
	final ArrayList<XMotion.Run> runs = new ArrayList<XMotion.Run>();

	/** Starts a motion on this node, alongside any motions it already runs. */
	public void runMotion(XMotion m) {
		XMotion.schedule(this, m);
	}

	/** Stops every motion of this node without calling their delegates; safe inside a callback. */
	public void stopAllMotions() {
		XMotion.cancelAll(this);
	}
}
