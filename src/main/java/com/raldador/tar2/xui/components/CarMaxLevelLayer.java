/*
 * Shows a modal offer to raise every part of a car to max level, with its price. The popup pops in
 * by scaling from zero, and its buttons stay disabled until the content node's motion finishes.
 * Buy starts a payment whose callback upgrades the car, notifies the listener and removes the
 * layer; failure does nothing.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class CarMaxLevelLayer extends ComponentBase implements
	XActionListener {

    CarInfo car_info = null;
    /**
     * Optional, because it is checked for null and is only called after a successful purchase.
     */
    XActionListener listener = null;

    XButtonGroup buttons = new XButtonGroup();
    XButton btn_close = null;
    XButton btn_buy = null;

    public CarMaxLevelLayer(CarInfo car_info, XActionListener listener) {
	this.car_info = car_info;
	this.listener = listener;
	init();
    }

    public void actionPerformed(XActionEvent e) {
	if (e.getSource() == btn_close) {
	    // Closing does not notify the listener; only a purchase does.
	    removeFromParent();
	} else if (e.getSource() == btn_buy) {
	    RaldadorPay.getInstance().pay(12, new RaldaDorPayCallback() {
		@Override
		public void onSuccess(int cmd) {
		    car_info.upgradeToMax();

		    if (listener != null) {
			listener.actionPerformed(null);
		    }

		    removeFromParent();
		}

		@Override
		public void onFaild(int cmd) {

		}
	    }, getXGS());
	}
    }

    public void cycle(float dt) {
	super.cycle(dt);

	if (buttons != null) {
	    buttons.cycle();
	}
    }

    /**
     * It always returns true, so touches never pass through the modal.
     */
    public boolean handleEvent(XMotionEvent event) {
	if (super.handleEvent(event)) {
	    return true;
	}

	if (buttons != null && buttons.handleEvent(event)) {
	    return true;
	}

	return true;
    }

    @Override
    public void init() {
	super.init();

	XColorRect grayback = new XColorRect(0, 0, (int) ScreenManager
		.sharedScreenManager().getWidth(),
		(int) ScreenManager.sharedScreenManager().getHeight(),
		0xff000000);
	addChild(grayback);
	grayback.setAlpha(0.6f);

	XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
	bg.setScale(0.75f);
	bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
		ScreenManager.sharedScreenManager().getCenterY());
	addChild(bg);
	// Content goes on this node, sized and placed like bg, so it takes the node's own scale
	// instead of bg's.
	XNode node=new XNode();
	node.init();
	node.setContentSize(bg.getWidth(),bg.getHeight());
	node.setPos(bg.getPosX(), bg.getPosY());
	addChild(node);
	XSprite title = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_YJMJ);
	title.setPos(0, -node.getHeight() * 0.5f + title.getHeight()
		* 0.5f + 11);	
	node.addChild(title);
	
	btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
	btn_close.setPos(node.getWidth() * 0.5f - btn_close.getWidth() - 19, -node.getHeight()
		* 0.5f + 20);
	btn_close.setActionListener(this);
	btn_close.setScale(0.75f);
	btn_close.setTouchRangeScale(1f);
	buttons.addButton(btn_close);
	node.addChild(btn_close);

	// The label is centred horizontally, and label2 shares its left edge one line lower.
	XLabel label = new XLabel("立即改装“" + car_info.name + "”全部部件至满级",
		22, 4);
	label.setPos(-label.getWidth() * 0.5f, -15);
	node.addChild(label);
	XLabel label2 = new XLabel("开启比赛巅峰状态",
		22, 4);
	label2.setPos(label.getPosX(), label.getPosY() + label2.getHeight());
	node.addChild(label2);
	XLabel label3 = new XLabel("(价格" + car_info.getMaxLevelPrice()
		+ "元)", 17, 8);
	label3.setPos(node.getWidth() * .5f - 43, 43);
	label3.setColor(0xfef396);
	node.addChild(label3);

	btn_buy = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI2_BTN);
	btn_buy.setActionListener(this);
	btn_buy.setPos(-btn_buy.getWidth() * 0.5f, node.getHeight() * 0.5f
		- btn_buy.getHeight() - 22);
	buttons.addButton(btn_buy);
	node.addChild(btn_buy);

	// Disabled so that taps during the pop-in do nothing; the delegate on the node's zoom turns
	// them back on, while bg's motion has no delegate.
	buttons.setEnableOnAllButtons(false);

	bg.setScale(0f);
	node.setScale(0f);
	// Both motions get 0.2 as their first argument; bg ends at 0.7 and node at 1.0.
	bg.runMotion(new XScaleTo(0.2f, 0.7f));
	XMotion zoom = new XScaleTo(0.2f, 1.0f);
	zoom.setDelegate(new XMotionDelegate() {
	    @Override
	    public void onMotionFinish(XMotion motion, XMotionNode node) {
		buttons.setEnableOnAllButtons(true);
	    }
	});
	node.runMotion(zoom);
    }
}
