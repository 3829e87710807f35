/* Stand-in for the 2D engine's motion base, with the one global per-frame motion step. */
package a5game.motion;

import java.util.ArrayList;

/**
 * An action run on a node. Every running motion advances when the game loop calls stepAll(dt)
 * once per frame. A motion that ends calls its delegate once, with itself and its node; a delegate
 * may start new motions, stop motions or remove nodes.
 */
public abstract class XMotion {
	/** One motion running on one node. */
	static final class Run {
		final XMotion motion;
		final XMotionNode node;
		boolean alive = true;
		boolean started;

		Run(XMotion motion, XMotionNode node) {
			this.motion = motion;
			this.node = node;
		}
	}

	private static final ArrayList<Run> RUNNING = new ArrayList<Run>();

	XMotionNode target;
	Run run;
	private XMotionDelegate delegate;
	private int tag = -1;

	XMotion() {
	}

	/** Called once when this motion ends; it may be set before or after the motion starts. */
	public void setDelegate(XMotionDelegate d) {
		delegate = d;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/** Advances every running motion by dt seconds. The game loop calls this once per frame. */
	public static void stepAll(float dt) {
		Run[] now;
		synchronized (RUNNING) {
			for (int i = RUNNING.size() - 1; i >= 0; --i) {
				if (!RUNNING.get(i).alive)
					RUNNING.remove(i);
			}
			now = RUNNING.toArray(new Run[0]);
		}
		for (Run r : now) {
			if (!r.alive)
				continue;
			if (!r.started) {
				r.started = true;
				r.motion.start(r.node, r);
			}
			if (r.motion.step(dt) >= 0 && r.alive) {
				synchronized (RUNNING) {
					r.alive = false;
					r.node.runs.remove(r);
				}
				r.motion.finished();
			}
		}
	}

	static void schedule(XMotionNode node, XMotion m) {
		synchronized (RUNNING) {
			if (m.run != null && m.run.alive && m.run.motion == m) {
				// Running the same motion again restarts it.
				m.run.alive = false;
				m.run.node.runs.remove(m.run);
			}
			Run r = new Run(m, node);
			m.run = r;
			RUNNING.add(r);
			node.runs.add(r);
		}
	}

	static void cancelAll(XMotionNode node) {
		synchronized (RUNNING) {
			for (Run r : node.runs)
				r.alive = false;
			node.runs.clear();
		}
	}

	/** Binds the motion to its node and takes its starting values; called when it begins. */
	void start(XMotionNode node, Run run) {
		this.target = node;
		this.run = run;
	}

	/** Advances by dt; returns the unused time (>= 0) once the motion has ended, else -1. */
	abstract float step(float dt);

	/** Reports the end of this motion to its delegate. */
	void finished() {
		if (delegate != null)
			delegate.onMotionFinish(this, target);
	}

	/** False once the node's motions were stopped (for example by a delegate). */
	final boolean live() {
		return run != null && run.alive;
	}

	final XNode node() {
		return (XNode) target;
	}
}
