// Stand-in for the 3D engine's camera: keeps position, field of view and viewing direction.
package com.threed.jpct;

public class Camera {
	private final SimpleVector position = new SimpleVector();
	private final SimpleVector direction = new SimpleVector(0, 0, 1);
	private float fov = 1.2566371f;
	private float fovMin = 0;
	private float fovMax = (float) Math.PI;

	/**
	 * Points the camera from its position toward p. A target on the position itself leaves the
	 * direction as it was.
	 */
	public void lookAt(SimpleVector p) {
		float dx = p.x - position.x;
		float dy = p.y - position.y;
		float dz = p.z - position.z;
		float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (len > 0) {
			direction.x = dx / len;
			direction.y = dy / len;
			direction.z = dz / len;
		}
	}

	/**
	 * The field of view in radians, kept within the limits set by setFOVLimits.
	 */
	public void setFOV(float fov) {
		this.fov = Math.max(fovMin, Math.min(fovMax, fov));
	}

	public void setFOVLimits(float min, float max) {
		fovMin = min;
		fovMax = max;
		fov = Math.max(fovMin, Math.min(fovMax, fov));
	}

	public void setPosition(SimpleVector p) {
		position.set(p);
	}
}
