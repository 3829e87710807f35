package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs its actions one after another; an action that ends lets the next start in the same frame.
 */
public class ActionSequence extends Action
{
	private Action[]	actions;
	private int			index	= 0;

	public static ActionSequence create(Action... actions)
	{
		ActionSequence sequence = new ActionSequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	boolean update(Object3D target, float dt)
	{
		while (index < actions.length)
		{
			if (!actions[index].update(target, dt))
				return false;
			index++;
			dt = 0;
		}
		return true;
	}
}
