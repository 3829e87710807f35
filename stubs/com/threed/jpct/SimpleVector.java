// Stand-in for the 3D engine's vector class: a plain three-float vector with real rotations.
package com.threed.jpct;

/**
 * A vector of three floats. Angles are in radians; each rotation turns the vector about one axis
 * of the right-handed coordinate system.
 */
public class SimpleVector {
	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static SimpleVector create(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	/**
	 * Turns the vector about the x axis: y toward z for a positive angle.
	 */
	public void rotateX(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float ny = y * c - z * s;
		float nz = y * s + z * c;
		y = ny;
		z = nz;
	}

	/**
	 * Turns the vector about the y axis: z toward x for a positive angle.
	 */
	public void rotateY(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float nx = x * c + z * s;
		float nz = -x * s + z * c;
		x = nx;
		z = nz;
	}

	/**
	 * Turns the vector about the z axis: x toward y for a positive angle.
	 */
	public void rotateZ(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float nx = x * c - y * s;
		float ny = x * s + y * c;
		x = nx;
		y = ny;
	}

	public void scalarMul(float f) {
		x *= f;
		y *= f;
		z *= f;
	}

	public void set(SimpleVector v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
