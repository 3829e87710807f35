/* Stand-in for the 2D engine's button group: hands touches to its buttons. */
package a5game.common;

import java.util.ArrayList;

/**
 * The buttons of one screen or layer. It does not add them to the scene; the owner does. Touches
 * go to the buttons in the order they were added, and the first that takes one stops the rest.
 */
public class XButtonGroup {
	private final ArrayList<XButton> buttons = new ArrayList<XButton>();

	public void addButton(XButton b) {
		if (!buttons.contains(b))
			buttons.add(b);
	}

	/** True when one of the buttons took the touch (its listener fires on release). */
	public boolean handleEvent(XMotionEvent e) {
		for (XButton b : buttons.toArray(new XButton[0])) {
			if (b.handleEvent(e))
				return true;
		}
		return false;
	}

	public void setEnableOnAllButtons(boolean on) {
		for (XButton b : buttons)
			b.setEnabled(on);
	}

	/** Steps every button once per frame. */
	public void cycle() {
		for (XButton b : buttons.toArray(new XButton[0]))
			b.cycle();
	}
}
