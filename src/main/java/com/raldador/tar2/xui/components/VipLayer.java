/*
 * A VIP gift purchase popup built on GiftBase. It adds a dimmed backdrop and a background with a
 * text panel, plus close and buy buttons registered with commands 10 and 11. A looping effect
 * plays on the buy button and is advanced each cycle. Because init ends with show(), constructing
 * the layer displays it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

/**
 * VIP礼包购买窗口
 *
 */
public class VipLayer extends GiftBase {
	XButton btn_close = null;// 关闭按钮
	XButton btn_buy = null;// 购买
	XAnimationSprite am_buy = null;
	XActionListener listener = null;

	public VipLayer(XActionListener _listener) {
		super(_listener);
		this.listener = _listener;

		init();
	}

	/**
	 * 执行自身的逻辑
	 */
	@Override
	public void cycle(float dt) {
		super.cycle(dt);

		if (am_buy != null)
			am_buy.cycle(dt);

	}

	/**
	 * 初始化VIP礼包画面
	 */
	@Override
	public void init() {
		super.init();
		// A semi-transparent black backdrop, added to this layer itself rather than to container.
		XLayerColor colorLayer = new XLayerColor(0x7f000000);
		colorLayer.setAlpha(0.5f);

		addChild(colorLayer);

		// 客户端窗口的背景图片
		XSprite giftBg = new XSprite(ResDefine.VIPVIEW.GIFT_VIP_BG);
		XSprite textBg = new XSprite(ResDefine.VIPVIEW.GIFT_VIP_BG2);
		textBg.setPos(0, 13);
		giftBg.addChild(textBg);
		container.addChild(giftBg);

		XButton btn_close = XButton.createImgsButton(ResDefine.VIPVIEW.GIFT_X_BTN);
		btn_close.setPos(giftBg.getWidth() / 2 - 60, -giftBg.getHeight() / 2 + 36);
		btn_close.setCommand(10);
		btn_close.setTouchRangeScale(1.6f);
		addButton(btn_close);

		btn_buy = XButton.createSpriteButton(new XSprite(ResDefine.VIPVIEW.GIFT_GOUMAI_BTN));
		// The offsets 402 and 328 are measured from the background's top-left corner. They become
		// centre-based coordinates by subtracting half the background's size and adding half the
		// button's size, with a further 5 downward.
		btn_buy.setPos(402 - giftBg.getWidth() / 2 + btn_buy.getWidth() / 2, 328 - giftBg.getHeight() / 2 + btn_buy.getHeight() / 2 + 5);
		btn_buy.setCommand(11);
		// The touch area matches the button's own bounds, centred on its position.
		btn_buy.setTouchRange(-btn_buy.getWidth() / 2, -btn_buy.getHeight() / 2, btn_buy.getWidth(), btn_buy.getHeight());
		addButton(btn_buy);

		am_buy = new XAnimationSprite(ResDefine.GIFTPACKAGE.GOUMAI_EFFECT_AM, ResDefine.GIFTPACKAGE.GOUMAI_EFFECT);
		am_buy.setPos(0, 0);
		// The effect is a child of the buy button, so it moves with the button.
		btn_buy.addChild(am_buy);
		am_buy.getAnimationElement().startAnimation(0);

		show();
	}

	@Override
	public void onBuy() {
		RaldadorPay.getInstance().pay(11, this, getXGS());
	}

	@Override
	public void onClose() {
		// The base class's close handling runs first, then the layer closes itself.
		super.onClose();
		close();
	}

}
