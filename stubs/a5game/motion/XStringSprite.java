/* Stand-in for the 2D engine's wrapped text block. */
package a5game.motion;

/** Text wrapped at a width in px, placed by its top-left; the colour is ARGB (-1 is white). */
public class XStringSprite extends XLabel {
	public XStringSprite(String text, int color, int fontSize, int wrapWidth) {
		super(text, fontSize);
		setColor(color);
		setMaxWidth(wrapWidth);
	}
}
