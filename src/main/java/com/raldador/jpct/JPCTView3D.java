package com.raldador.jpct;

import a5game.common.XMotionEvent;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * A 3D scene held in a World, hosted and driven frame by frame by a JPCTSurfaceView: init once
 * the frame buffer exists, then update and afterRender on every frame.
 */
public abstract class JPCTView3D
{
	private World	world	= null;

	public World getWorld()
	{
		return world;
	}

	protected void init(JPCTSurfaceView father, FrameBuffer fb)
	{
		world = new World();
	}

	/** One frame's step; delta in seconds. */
	public void update(float delta)
	{
	}

	/** Called after each rendered frame. */
	protected void afterRender(float deltaTime)
	{
	}

	/** A touch on the scene; true when it was used. */
	public boolean handleEvent(XMotionEvent e)
	{
		return false;
	}

	public void cleanUp()
	{
		world = null;
	}
}
