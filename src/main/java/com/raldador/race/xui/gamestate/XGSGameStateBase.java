package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A 2D state shown by a GameStateView. It holds a stack of popup components: the newest gets the
 * touches first, and all are cycled every frame.
 */
public class XGSGameStateBase extends XNode implements XActionListener, XMotionDelegate,
		XAnimationSpriteDelegate
{
	protected GameStateView			parent;
	protected ScreenManager			screen		= ScreenManager.sharedScreenManager();
	protected List<ComponentBase>	components	= new ArrayList<ComponentBase>();

	public XGSGameStateBase(GameStateView parent)
	{
		this.parent = parent;
	}

	public GameStateView getGSV()
	{
		return parent;
	}

	public void addComponent(ComponentBase c)
	{
		c.setXGS(this);
		components.add(c);
		addChild(c);
		c.onEnter();
	}

	/** Takes c out of the stack; its removeFromParent calls this. */
	public void removeComponent(ComponentBase c)
	{
		components.remove(c);
	}

	public void cycle(float dt)
	{
		for (ComponentBase c : new ArrayList<ComponentBase>(components))
			c.cycle(dt);
	}

	/** True when a component is open: the newest is modal and gets the touch. */
	public boolean handleEvent(XMotionEvent e)
	{
		if (components.isEmpty())
			return false;
		components.get(components.size() - 1).handleEvent(e);
		return true;
	}

	public void onBackPressed()
	{
	}

	public void actionPerformed(XActionEvent e)
	{
	}

	public void onMotionFinish(XMotion motion, XMotionNode node)
	{
	}

	public void onAnimationFinish(XAnimationSprite sprite)
	{
	}
}
