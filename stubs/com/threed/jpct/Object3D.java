// Stand-in for the 3D engine's object class: a node with real rotation, translation and scale
// state, parent/child links and its material settings; it holds no mesh and draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

/**
 * One object of the scene. Rotations are kept as a 3x3 matrix (row by row) and compose in the
 * order they are called, each turning the object about a world axis like SimpleVector's rotations.
 * Translation is kept apart from rotation, so clearRotation leaves the position alone.
 */
public class Object3D {
	private final float[] rotation = new float[9];
	private final SimpleVector translation = new SimpleVector();
	private float scale = 1;
	private boolean visible = true;
	private boolean culling = true;
	private String texture = null;
	private int transparency = -1;                // -1: opaque
	private int transparencyMode = 0;
	private GLSLShader shader = null;
	private Matrix textureMatrix = null;

	private Object3D parent = null;
	private final List<Object3D> children = new ArrayList<Object3D>();

	private Object3D() {
		setIdentity();
	}

	/**
	 * An empty object, used as a pivot that other objects hang from.
	 */
	public static Object3D createDummyObj() {
		return new Object3D();
	}

	/**
	 * Links child to this object; a child that already hangs from another object moves here.
	 */
	public void addChild(Object3D child) {
		if (child == null || child == this || child.parent == this) {
			return;
		}
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		children.add(child);
	}

	public void clearRotation() {
		setIdentity();
	}

	public void clearTranslation() {
		translation.x = 0;
		translation.y = 0;
		translation.z = 0;
	}

	/**
	 * A copy of this object's transform and material settings, without parent or children.
	 */
	public Object3D cloneObject() {
		Object3D o = new Object3D();
		System.arraycopy(rotation, 0, o.rotation, 0, 9);
		o.translation.set(translation);
		o.scale = scale;
		o.visible = visible;
		o.culling = culling;
		o.texture = texture;
		o.transparency = transparency;
		o.transparencyMode = transparencyMode;
		o.shader = shader;
		o.textureMatrix = textureMatrix;
		return o;
	}

	public void rotateX(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		rotate(new float[] { 1, 0, 0, 0, c, -s, 0, s, c });
	}

	public void rotateY(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		rotate(new float[] { c, 0, s, 0, 1, 0, -s, 0, c });
	}

	public void rotateZ(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		rotate(new float[] { c, -s, 0, s, c, 0, 0, 0, 1 });
	}

	public void setCulling(boolean on) {
		culling = on;
	}

	public void setScale(float s) {
		scale = s;
	}

	public void setShader(GLSLShader s) {
		shader = s;
	}

	public void setTexture(String name) {
		texture = name;
	}

	public void setTextureMatrix(Matrix m) {
		textureMatrix = m;
	}

	public void setTransparency(int t) {
		transparency = t;
	}

	/**
	 * 0 normal blending, 1 additive.
	 */
	public void setTransparencyMode(int mode) {
		transparencyMode = mode;
	}

	public void setVisibility(boolean v) {
		visible = v;
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	private void setIdentity() {
		for (int i = 0; i < 9; i++) {
			rotation[i] = (i % 4 == 0) ? 1 : 0;
		}
	}

	// rotation = r * rotation, so the newest turn is applied last
	private void rotate(float[] r) {
		float[] res = new float[9];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				res[row * 3 + col] = r[row * 3] * rotation[col]
						+ r[row * 3 + 1] * rotation[3 + col]
						+ r[row * 3 + 2] * rotation[6 + col];
			}
		}
		System.arraycopy(res, 0, rotation, 0, 9);
	}
}
