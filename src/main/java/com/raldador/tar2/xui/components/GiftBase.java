/*
 * Frames a paid gift popup: subclasses fill the centred container and register buttons whose
 * commands come back to actionPerformed. show() grows the panel in, close() shrinks it and then
 * removes the popup, and from the start of close() on, button presses and touches are ignored.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

/**
 * Base of the paid gift popups: a panel node at the screen centre, its buttons (command 10 closes,
 * 11 buys) and the payment result. The listener gets the fee index on a paid purchase and -1 when
 * the popup is closed.
 */
public abstract class GiftBase extends ComponentBase implements RaldaDorPayCallback, XActionListener
{
	protected XNode			container	= null;
	protected XSprite		bg			= null;
	private XButtonGroup	buttons		= new XButtonGroup();
	private XActionListener	listener	= null;
	private GiftMananger	giftMgr		= null;
	private boolean			b_closing	= false;

	public GiftBase(XActionListener listener)
	{
		this.listener = listener;
	}

	public abstract void onBuy();

	@Override
	public void init()
	{
		super.init();
		container = new XNode();
		container.init();
		container.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(container, 1);
	}

	public void addGiftMgr(GiftMananger mgr)
	{
		giftMgr = mgr;
	}

	protected void addButton(XButton b)
	{
		b.setActionListener(this);
		buttons.addButton(b);
		container.addChild(b);
	}

	protected void buttonMotion(XSprite s)
	{
		s.runMotion(new XRepeatForever(new XSequence(new XScaleTo(0.4f, 1.1f), new XScaleTo(0.4f, 1.0f))));
	}

	protected void show()
	{
		// Grows from a tenth of its size to full size in 0.2 s.
		container.setScale(0.1f);
		container.runMotion(new XScaleTo(0.2f, 1.0f));
	}

	protected void close()
	{
		// Runs only once, so a second tap or payment result cannot start a second shrink.
		if (b_closing)
			return;
		b_closing = true;
		XScaleTo out = new XScaleTo(0.1f, 0.1f);
		out.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode n)
			{
				// The popup leaves its parent only when the 0.1 s shrink back to a tenth has
				// finished.
				removeFromParent();
			}
		});
		container.runMotion(out);
	}

	public void onClose()
	{
		// Only reports -1; it does not run close() itself.
		if (listener != null)
			listener.actionPerformed(new XActionEvent(-1));
	}

	@Override
	public void actionPerformed(XActionEvent e)
	{
		if (b_closing)
			return;
		if (e.getId() == 10)
			onClose();
		else if (e.getId() == 11)
			onBuy();
	}

	@Override
	public void onSuccess(int feeIndex)
	{
		if (listener != null)
			listener.actionPerformed(new XActionEvent(feeIndex));
		// The listener hears of the purchase before close() is called.
		close();
	}

	@Override
	public void onFaild(int feeIndex)
	{
	}

	@Override
	public void cycle(float dt)
	{
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		if (!b_closing)
			buttons.handleEvent(e);
		// Every touch is consumed, even while closing, so nothing under the popup reacts.
		return true;
	}
}
