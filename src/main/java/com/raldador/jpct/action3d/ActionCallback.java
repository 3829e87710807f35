/*
 * Wraps a callback and a message as an action: the first update calls the callback, then returns
 * true so the executor or sequence moves on.
 */
package com.raldador.jpct.action3d;

import android.os.Message;

import com.threed.jpct.Object3D;

/**
 * Calls back once when it is reached, and ends at once.
 */
public class ActionCallback extends Action
{
	public interface Callback
	{
		void action(Message msg);
	}

	private Callback	callback;
	private Message		msg;

	public static ActionCallback create(Callback cb, Message msg)
	{
		ActionCallback action = new ActionCallback();
		action.callback = cb;
		action.msg = msg;
		return action;
	}

	@Override
	boolean update(Object3D target, float dt)
	{
		// A null callback still finishes.
		if (callback != null)
			callback.action(msg);
		return true;
	}
}
