/* Stand-in for the 2D engine's point type. */
package a5game.common;

/** A point with float coordinates. */
public class XPoint {
	public float x;
	public float y;

	public XPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
