package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;

/**
 * The star that seals a driver's signing: it drops onto the screen, then the layer closes and
 * tells the listener, once.
 */
public class SecondSignStar extends ComponentBase implements XMotionDelegate
{
	private final XActionListener	listener;

	public SecondSignStar(XActionListener listener)
	{
		this.listener = listener;
		XSprite star = new XSprite(ResDefine.SUMMARY.SUMMARY_XING0);
		star.setPos(427, 240);
		star.setScale(3);
		star.setAlpha(0);
		addChild(star);
		star.runMotion(new XFadeTo(0.3f, 1));
		XMotion drop = new XScaleTo(0.6f, 1);
		drop.setDelegate(this);
		star.runMotion(drop);
	}

	public void onMotionFinish(XMotion motion, XMotionNode node)
	{
		removeFromParent();
		listener.actionPerformed(new XActionEvent(this));
	}
}
