/* Stand-in for the 2D engine's action event: a source object, an int id, or both. */
package a5game.common;

/**
 * An event handed to an XActionListener. A button press carries the button as its source and the
 * button's command as its id; an id-only event has a null source; a source-only event for anything
 * that is not a button has the id -1.
 */
public class XActionEvent {
	private final Object source;
	private final int id;

	public XActionEvent(int id) {
		this.source = null;
		this.id = id;
	}

	public XActionEvent(Object source) {
		this.source = source;
		this.id = source instanceof XButton ? ((XButton) source).command : -1;
	}

	public Object getSource() {
		return source;
	}

	public int getId() {
		return id;
	}
}
