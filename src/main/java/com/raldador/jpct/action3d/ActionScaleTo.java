/*
 * Interpolates a uniform scale linearly from start to end as the elapsed time builds up across
 * updates.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Scales the object evenly from one scale to another over a time.
 */
public class ActionScaleTo extends Action
{
	private float	from;
	private float	to;
	private float	duration;
	private float	elapsed	= 0;

	public static ActionScaleTo create(float from, float to, float duration)
	{
		ActionScaleTo action = new ActionScaleTo();
		action.from = from;
		action.to = to;
		action.duration = duration;
		return action;
	}

	@Override
	boolean update(Object3D target, float dt)
	{
		elapsed += dt;
		// Zero or negative duration jumps to the end; e.g. duration 2, elapsed 0.5 gives t 0.25.
		float t = duration > 0 ? Math.min(1, elapsed / duration) : 1;
		target.setScale(from + (to - from) * t);
		return t >= 1;
	}
}
