// Stand-in for the 3D engine's matrix class: a 4x4 float matrix, identity at start.
package com.threed.jpct;

/**
 * A 4x4 matrix stored row by row. translate adds to the translation part (the last row), which
 * is how a texture matrix scrolls the texture coordinates.
 */
public class Matrix {
	private final float[] m = new float[16];

	public Matrix() {
		m[0] = 1;
		m[5] = 1;
		m[10] = 1;
		m[15] = 1;
	}

	public void translate(float x, float y, float z) {
		m[12] += x;
		m[13] += y;
		m[14] += z;
	}
}
