/* Stand-in for the 2D engine's full-screen colour layer. */
package a5game.motion;

/** The whole 854x480 screen filled with an ARGB colour. */
public class XLayerColor extends XColorRect {
	public XLayerColor(int argb) {
		super(0, 0, 854, 480, argb);
	}
}
