package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * A timed change of one Object3D, run by an ActionExecutor.
 */
public abstract class Action
{
	/** Advances the action by dt seconds on target; true once it has finished. */
	abstract boolean update(Object3D target, float dt);
}
