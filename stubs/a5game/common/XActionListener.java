/* Stand-in for the 2D engine's action callback: buttons and popups report to it. */
package a5game.common;

/** Receives button presses and popup results. The event may be null when a popup closes. */
public interface XActionListener {
	void actionPerformed(XActionEvent e);
}
