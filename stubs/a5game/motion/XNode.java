/* Stand-in for the 2D engine's scene node: children in z order, transform, alpha, visibility, clip. */
package a5game.motion;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A node of the 2D scene on the 854x480 logical screen, y down.
 *
 * <p>A node's position is a point in its parent's coordinates, and its own coordinates have their
 * origin at that point: children are placed relative to it, and so are the clip rect and a touch
 * range. The node's content box (content size w x h) is drawn with its anchor point on the origin
 * (anchor 0.5,0.5, the default, centres it; 0,0 puts its top-left there). Scale and rotation
 * (degrees, clockwise) turn around the origin too. A node whose anchor is not relative
 * (setRelativeAnchorPoint(false)) is placed by the top-left of its content box instead and scales
 * and turns around its anchor point within that box. A negative scale mirrors the node's content
 * (children too) within its box, about the box's centre: the box lies where the unmirrored node
 * would.
 *
 * <p>draw() draws the node and then its children in z order (equal z in the order added); alpha
 * multiplies into the children and a hidden node hides its children. An alpha set on a node (also
 * by a fade) is that of everything it holds: the nodes under it go back to 1. The constructor does
 * not call init(); subclasses build their children in init().
 */
public class XNode extends XMotionNode {
	/** Scratch for draw(): the canvas copies it before a child's draw() sets it again. */
	private static final Matrix DRAW_MATRIX = new Matrix();

	private XNode parent;
	private final ArrayList<XNode> children = new ArrayList<XNode>();
	private XNode[] drawOrder;
	private int zOrder;

	float x;
	float y;
	float scaleX = 1f;
	float scaleY = 1f;
	float rotation;
	float alpha = 1f;

	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	protected boolean isRelativeAnchorPoint = true;
	private boolean visible = true;
	private int tag = -1;
	/** The content width (subclasses read it directly). */
	protected int width;
	private int height;
	private Rect clip;

	public XNode() {
	}

	/** Sets the node up; subclasses override it to build their children and call super.init(). */
	public void init() {
	}

	public void addChild(XNode child) {
		addChild(child, child.zOrder);
	}

	/** Adds a child (taking it from any parent it has) in front of the children with z <= zOrder. */
	public void addChild(XNode child, int zOrder) {
		for (XNode p = this; p != null; p = p.parent) {
			if (p == child)
				throw new IllegalArgumentException("a node cannot be added under itself");
		}
		child.detach();
		child.zOrder = zOrder;
		child.parent = this;
		insert(child);
	}

	/** Takes the node out of its parent; does nothing when it has none. */
	public void removeFromParent() {
		detach();
	}

	private void detach() {
		if (parent != null) {
			parent.children.remove(this);
			parent.drawOrder = null;
			parent = null;
		}
	}

	private void insert(XNode child) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > child.zOrder)
			--i;
		children.add(i, child);
		drawOrder = null;
	}

	public void setzOrder(int z) {
		zOrder = z;
		if (parent != null) {
			parent.children.remove(this);
			parent.insert(this);
		}
	}

	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosX(float x) {
		this.x = x;
	}

	public void setPosY(float y) {
		this.y = y;
	}

	public float getPosX() {
		return x;
	}

	public float getPosY() {
		return y;
	}

	/** The content width, unscaled. */
	public int getWidth() {
		return width;
	}

	/** The content height, unscaled. */
	public int getHeight() {
		return height;
	}

	public void setContentSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setRelativeAnchorPoint(boolean b) {
		isRelativeAnchorPoint = b;
	}

	/** Sets both scales (a mirrored x scale becomes positive again). */
	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float sx) {
		scaleX = sx;
	}

	public void setScaleY(float sy) {
		scaleY = sy;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/**
	 * Alpha from 0 to 1 for the node and all it holds: the nodes under it drop the alpha they were
	 * given before (they take 1 and show at this alpha). It multiplies into children added later
	 * and into an alpha a child is given later.
	 */
	public void setAlpha(float a) {
		alpha = Math.max(0f, Math.min(1f, a));
		for (XNode child : children)
			child.clearAlpha();
	}

	private void clearAlpha() {
		alpha = 1f;
		for (XNode child : children)
			child.clearAlpha();
	}

	/** A hidden node is not drawn, nor are its children, and buttons under it ignore touches. */
	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/** The tag, -1 until one is set. */
	public int getTag() {
		return tag;
	}

	/** Clips the node and its children to r (left, top, right, bottom in its own coordinates); null clears. */
	public void setClipRect(Rect r) {
		clip = r == null ? null : new Rect(r);
	}

	/** Handles a touch; true when taken. A plain node takes none and passes none on. */
	public boolean handleEvent(XMotionEvent e) {
		return false;
	}

	/**
	 * Draws the node and then its children, in its parent's coordinates. The game loop calls this
	 * on the root state node with the canvas scaled to 854x480; paint's alpha carries the alpha
	 * inherited from the parents.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (!visible)
			return;
		int saved = canvas.save();
		localMatrix(DRAW_MATRIX);
		canvas.concat(DRAW_MATRIX);
		if (clip != null)
			canvas.clipRect(clip);
		int inherited = paint.getAlpha();
		paint.setAlpha(Math.round(inherited * alpha));
		drawSelf(canvas, paint);
		if (drawOrder == null)
			drawOrder = children.toArray(new XNode[0]);
		for (XNode child : drawOrder)
			child.draw(canvas, paint);
		paint.setAlpha(inherited);
		canvas.restoreToCount(saved);
	}

	/**
	 * Draws the node's own content in its own coordinates, with paint's alpha; a plain node has
	 * none. Canvas changes made here also apply to the children (draw() undoes them afterwards).
	 */
	protected void drawSelf(Canvas canvas, Paint paint) {
	}

	/** The content box in the node's own coordinates. */
	protected final RectF getContentRect() {
		float left = isRelativeAnchorPoint ? -anchorX * width : 0f;
		float top = isRelativeAnchorPoint ? -anchorY * height : 0f;
		return new RectF(left, top, left + width, top + height);
	}

	/**
	 * True when the node hangs in a tree and it and all its parents are visible; a node with no
	 * parent is not in the drawn scene.
	 */
	protected final boolean isShownInTree() {
		if (parent == null)
			return false;
		for (XNode n = this; n != null; n = n.parent) {
			if (!n.visible)
				return false;
		}
		return true;
	}

	/** True when the screen point (sx, sy) falls in r, a rectangle in the node's own coordinates. */
	protected final boolean containsScreenPoint(RectF r, float sx, float sy) {
		Matrix toScreen = new Matrix();
		worldMatrix(toScreen);
		Matrix fromScreen = new Matrix();
		if (!toScreen.invert(fromScreen))
			return false;
		float[] p = { sx, sy };
		fromScreen.mapPoints(p);
		return p[0] >= r.left && p[0] <= r.right && p[1] >= r.top && p[1] <= r.bottom;
	}

	/** The transform from the node's own coordinates to the screen (the root's parent space). */
	final void worldMatrix(Matrix out) {
		localMatrix(out);
		Matrix m = new Matrix();
		for (XNode p = parent; p != null; p = p.parent) {
			p.localMatrix(m);
			out.postConcat(m);
		}
	}

	private void localMatrix(Matrix m) {
		float px = pivotX();
		float py = pivotY();
		if (scaleX < 0 || scaleY < 0) {
			RectF box = getContentRect();
			m.setScale(scaleX < 0 ? -1f : 1f, scaleY < 0 ? -1f : 1f, box.centerX(), box.centerY());
		} else {
			m.reset();
		}
		m.postTranslate(-px, -py);
		m.postScale(Math.abs(scaleX), Math.abs(scaleY));
		m.postRotate(rotation);
		m.postTranslate(x + px, y + py);
	}

	private float pivotX() {
		return isRelativeAnchorPoint ? 0f : anchorX * width;
	}

	private float pivotY() {
		return isRelativeAnchorPoint ? 0f : anchorY * height;
	}
}
