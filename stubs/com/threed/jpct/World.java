// Stand-in for the 3D engine's world: holds the added objects and one camera, renders nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final List<Object3D> objects = new ArrayList<Object3D>();
	private final Camera camera = new Camera();
	private int ambientR = 0;
	private int ambientG = 0;
	private int ambientB = 0;
	private boolean compiled = false;

	/**
	 * Adds an object once; adding it again changes nothing.
	 */
	public void addObject(Object3D o) {
		if (o != null && !objects.contains(o)) {
			objects.add(o);
		}
	}

	/**
	 * Nothing is rendered, so compiling only marks the world as ready.
	 */
	public void compileAllObjects() {
		compiled = true;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setAmbientLight(int r, int g, int b) {
		ambientR = r;
		ambientG = g;
		ambientB = b;
	}
}
