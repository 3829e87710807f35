/*
 * Shows the result of a car sale on the shared dimmed panel: a success animation and how much gold
 * the car brought. The OK button removes the layer and passes the car's id to the listener. The
 * layer is built only through createSale.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLabel;

import com.raldador.race.data.CarInfo;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * 出售成功: tells what the sold car brought; OK closes it and tells the listener.
 */
public class SaleCarFinish extends ComponentBase implements XActionListener {
	CarInfo car_info = null;
	XActionListener listener = null;

	XButtonGroup buttons = new XButtonGroup();
	XButton btn_ok = null;
	XAnimationSprite am_success = null;

	private SaleCarFinish(CarInfo car_info, XActionListener listener) {
		this.car_info = car_info;
		this.listener = listener;
	}

	/**
	 * init runs after the constructor has stored car_info, because the label text reads it.
	 */
	public static SaleCarFinish createSale(CarInfo car_info, XActionListener listener) {
		SaleCarFinish layer = new SaleCarFinish(car_info, listener);
		layer.init();
		return layer;
	}

	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_ok) {
			removeFromParent();
			if (listener != null)
				listener.actionPerformed(new XActionEvent(car_info.id));
		}
	}

	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
		// The animation is cycled here by hand, since the layer drives its own children's updates.
		if (am_success != null)
			am_success.cycle(dt);
	}

	public boolean handleEvent(XMotionEvent event) {
		buttons.handleEvent(event);
		return true;
	}

	@Override
	public void init() {
		super.init();
		ScreenManager screen = ScreenManager.sharedScreenManager();

		// Reuses the dim background and panel of the sale prompt, so both dialogs look the same.
		SaleCarLayer.addPanel(this);

		am_success = new XAnimationSprite(ResDefine.UPGRADEVIEW.CHENGGONG_AM, ResDefine.UPGRADEVIEW.CHENGGONG_PNG);
		am_success.setPos(screen.getCenterX(), screen.getCenterY() - 50);
		addChild(am_success);
		am_success.getAnimationElement().startAnimation(0, false);

		// The amount comes from the same getSalePrice formula as the prompt, so the two texts
		// agree.
		XLabel label = new XLabel("出售“" + car_info.name + "”获得" + SaleCarLayer.getSalePrice(car_info) + "金币", 22, 4);
		label.setPos(screen.getCenterX() - label.getWidth() * 0.5f, screen.getCenterY());
		addChild(label);

		btn_ok = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUEDING_BTN);
		btn_ok.setPos(screen.getCenterX() - btn_ok.getWidth() * 0.5f, screen.getCenterY() + 50);
		btn_ok.setActionListener(this);
		buttons.addButton(btn_ok);
		addChild(btn_ok);
	}
}
