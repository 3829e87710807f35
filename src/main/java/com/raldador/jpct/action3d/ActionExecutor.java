package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs one action at a time on one object.
 */
public class ActionExecutor
{
	private final Object3D	target;
	private Action			action	= null;

	public ActionExecutor(Object3D target)
	{
		this.target = target;
	}

	/** Replaces the running action; may be called from the running action itself. */
	public void runAction(Action action)
	{
		this.action = action;
	}

	public void stopAction()
	{
		action = null;
	}

	public void update(float dt)
	{
		Action running = action;
		if (running != null && running.update(target, dt) && action == running)
			action = null;
	}
}
