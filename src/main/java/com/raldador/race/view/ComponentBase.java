package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Base of every popup layer that a 2D state shows with addComponent. The newest component gets the
 * touches first and is cycled every frame; removing it from its parent closes it.
 */
public class ComponentBase extends XNode
{
	protected boolean			bHasChild	= false;
	private XGSGameStateBase	xgs			= null;

	public XGSGameStateBase getXGS()
	{
		return xgs;
	}

	public void setXGS(XGSGameStateBase state)
	{
		xgs = state;
	}

	/** bHasChild tells that the component holds child nodes. */
	@Override
	public void addChild(XNode child, int zOrder)
	{
		super.addChild(child, zOrder);
		bHasChild = true;
	}

	/** Called once the component has been added to its state. */
	public void onEnter()
	{
	}

	public void cycle(float dt)
	{
	}

	/**
	 * True when something inside the component took the touch; a subclass asks this first, then
	 * tries its own buttons. The state keeps the layers under the newest component from touches.
	 */
	public boolean handleEvent(XMotionEvent e)
	{
		return super.handleEvent(e);
	}

	/** Releases what the component holds when it goes away. */
	public void cleanup()
	{
	}

	@Override
	public void removeFromParent()
	{
		if (xgs != null)
			xgs.removeComponent(this);
		super.removeFromParent();
	}
}
