/*
 * Shows the all-star gift pack as a modal purchase popup: the constructor stores the listener and
 * builds everything in init(). The layer is moved near the top-right screen corner and its
 * children are offset back, so the box grows out of that corner. With the layer at (2·cx - 20,
 * 10), bg at (-cx + 20, cy - 10) lands on the screen centre (cx, cy), and the overlay at (-2·cx +
 * 20, -10) lands on (0, 0). Buying hands payment to RaldadorPay with this layer as the callback;
 * success notifies the listener and removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**全明星礼包
 */
public class GiftAllStarLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback
{
	XButtonGroup			buttons			= new XButtonGroup();
	XButton					btn_close		= null, btn_buy = null;
	XAnimationSprite		am_buy			= null;
	XActionListener			listener		= null;
	XColorRect				bgColorRect		= null;

	public GiftAllStarLayer(XActionListener listener)
	{
		this.listener = listener;
		init();
	}

	@Override
	public void init()
	{
		super.init();

		float sw = ScreenManager.sharedScreenManager().getCenterX();
		float sh = ScreenManager.sharedScreenManager().getCenterY();

		bgColorRect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		// Offset so that, added to the layer position set below, the overlay covers the screen
		// from (0, 0).
		bgColorRect.setPos(-sw * 2 + 20, -10);
		addChild(bgColorRect);
		// Kept fully transparent while the box grows in, then set to 0.5 when the scale motion
		// ends; on low-end devices it is hidden altogether.
		bgColorRect.setAlpha(0);
		if (Debug.LOW_DEVICES)
		{
			bgColorRect.setVisible(false);
		}

		XSprite bg = new XSprite(ResDefine.GIFTPACKAGE.PNG_ALLSTARS_BG);
		bg.setPos(-sw + 20, sh - 10);
		addChild(bg);

		XSprite jbg = new XSprite(ResDefine.GIFTPACKAGE.JPG_ALLSTARS_BG);
		jbg.setPos(3.5f, -3.5f);
		bg.addChild(jbg);

		// 关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.GIFTPACKAGE.X_BTN);
		// Close sits near the panel's top-right, and its touch area is enlarged to 1.6 times its
		// size.
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() * 2.5f + 7, -bg.getHeight() * 0.5f + 47);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.6f);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		// 购买按钮
		btn_buy = XButton.createImgsButton(ResDefine.GIFTPACKAGE.GOUMAI_BTN);
		btn_buy.setPos(bg.getWidth() * 0.5f - btn_buy.getWidth() * 1.3f - 4 + 24,
				bg.getHeight() * 0.5f - btn_buy.getHeight() * 1.3f - 28);
		btn_buy.setActionListener(this);
		buttons.addButton(btn_buy);
		bg.addChild(btn_buy);

		am_buy = new XAnimationSprite(ResDefine.GIFTPACKAGE.GOUMAI_EFFECT_AM, ResDefine.GIFTPACKAGE.GOUMAI_EFFECT);
		am_buy.setPos(btn_buy.getWidth() / 2, btn_buy.getHeight() / 2);
		btn_buy.addChild(am_buy);
		// The effect is a child of the buy button, so it moves with it, but it advances only
		// because cycle() ticks it.
		am_buy.getAnimationElement().startAnimation(0);

		// 设置缩放
		setPos(sw * 2 - 20, 10);
		// Starts at 0.1 scale and grows to full size over 0.2 seconds, pivoting on the layer
		// position near the corner.
		setScale(0.1f);
		XMotion motion = new XScaleTo(0.2f, 1);
		motion.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node)
			{
				bgColorRect.setAlpha(0.5f);
			}
		});
		runMotion(motion);
	}

	@Override
	public void actionPerformed(XActionEvent event)
	{
		if (event.getSource() == btn_buy)
		{
			RaldadorPay.getInstance().pay(10, this, getXGS());
		} else if (event.getSource() == btn_close)
		{
			XMotion motion = new XScaleTo(0.1f, 0);
			// The overlay is dropped at once so it does not shrink along with the box; the layer
			// is removed only after the 0.1 second shrink ends.
			bgColorRect.removeFromParent();
			motion.setDelegate(new XMotionDelegate()
			{
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node)
				{
					removeFromParent();
				}
			});
			runMotion(motion);
		}
	}

	@Override
	public void cycle(float fDelay)
	{
		super.cycle(fDelay);

		if (buttons != null)
		{
			buttons.cycle();
		}
		if (am_buy != null)
		{
			am_buy.cycle(fDelay);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event)
	{
		if (super.handleEvent(event))
		{
			return true;
		}
		if (buttons != null)
		{
			if (buttons.handleEvent(event))
			{
				return true;
			}
		}
		// Always true, so touches never pass to views below while the pack is open.
		return true;
	}

	@Override
	public void onFaild(int arg0)
	{

	}

	@Override
	public void onSuccess(int arg0)
	{
		// Payment failure leaves the popup open; success tells the listener, then removes the
		// layer.
		listener.actionPerformed(null);
		removeFromParent();
	}
}
