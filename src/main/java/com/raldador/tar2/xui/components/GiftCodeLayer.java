/*
 * Shows a dimmed gift-code panel centred on an 854 × 480 screen; its only control is the close
 * button, which removes the layer and passes the event on.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;

/**
 * The gift-code panel of a channel that has a gift-code service; the close button shuts it and
 * tells the listener.
 */
public class GiftCodeLayer extends ComponentBase implements XActionListener
{
	private final XActionListener	listener;
	private final XButton			close;

	public GiftCodeLayer(XActionListener listener)
	{
		this.listener = listener;
		XColorRect mask = new XColorRect(0, 0, 854, 480, 0xff000000);
		mask.setAlpha(0.5f);
		addChild(mask);
		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		bg.setPos(427, 240);
		addChild(bg);
		XSprite title = new XSprite(ResDefine.COVERVIEW.LINGQULIBAO_TEXT);
		title.setPos(427, 240 - bg.getHeight() / 2 + 36);
		addChild(title);
		close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		// The close button sits at the panel's top-right corner, one button width in from the
		// right edge.
		close.setPos(427 + bg.getWidth() / 2 - close.getWidth(), 240 - bg.getHeight() / 2);
		close.setActionListener(this);
		addChild(close);
	}

	public void actionPerformed(XActionEvent e)
	{
		removeFromParent();
		// listener must not be null, as it is called unchecked, after the layer is removed.
		listener.actionPerformed(e);
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		// Touches go only to the close button, and all of them are consumed.
		close.handleEvent(e);
		return true;
	}
}
