/*
 * Shows a car gift pack popup on top of GiftBase, which supplies the container, the button
 * handling, show(), close() and the onBuy/onClose hooks. The public constructor uses the default
 * fee and pictures, and the protected one lets other packs reuse this layout with their own fee,
 * car picture and discount picture. Fields are set before init() runs, because init() reads
 * che_pic and jian_pic. Buying sends the stored fee to RaldadorPay with this popup as the
 * callback.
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
 * 车礼包10
 */
public class GiftCar10 extends GiftBase
{
	XAnimationSprite	am_buy	= null;
	XButton				btn_buy	= null;
	/**
	 * Fee point passed to RaldadorPay when the buy button fires onBuy.
	 */
	private final int		fee;
	private final String	che_pic, jian_pic;

	public GiftCar10(XActionListener listener)
	{
		this(listener, RaldadorPay.FEE_GIFT_10CAR, ResDefine.GIFTPACKAGE.CHE10, ResDefine.GIFTPACKAGE.GIFT_CHE_1);
	}

	/** The same pack for another fee point, with its car and discount pictures. */
	protected GiftCar10(XActionListener listener, int fee, String che_pic, String jian_pic)
	{
		super(listener);
		this.fee = fee;
		this.che_pic = che_pic;
		this.jian_pic = jian_pic;

		init();
	}

	@Override
	public void onBuy()
	{
		RaldadorPay.getInstance().pay(fee, this, getXGS());
	}

	@Override
	public void init()
	{
		super.init();

		// A translucent black layer, further halved by the 0.5 alpha, dims the screen behind the
		// pack.
		XLayerColor bg_colorLayer = new XLayerColor(0x7F000000);
		bg_colorLayer.setAlpha(0.5f);
		addChild(bg_colorLayer);

		bg = new XSprite(ResDefine.GIFTPACKAGE.CHE_BG);
		container.addChild(bg);

		// 中间车
		XSprite che = new XSprite(che_pic);
		che.setPos(-30, 16.1f);
		bg.addChild(che);

		// 减免
		XSprite jian = new XSprite(jian_pic);
		jian.setPos(0, -180.5f);
		bg.addChild(jian);

		XButton btn_close = XButton.createImgsButton(ResDefine.GIFTPACKAGE.X_BTN);
		btn_close.setPos(bg.getWidth() / 2 - 62, -bg.getHeight() / 2 + 28);
		// Commands 10 and 11 tag the close and buy buttons for the button handling in GiftBase.
		btn_close.setCommand(10);
		btn_close.setTouchRangeScale(1.6f);
		addButton(btn_close);

		// 购买按钮
		btn_buy = XButton.createSpriteButton(new XSprite(ResDefine.GIFTPACKAGE.GIFT_CAR_ZHIZUN_BTN));
		// Converts the picture's top-left pixel (402, 328) into centre-relative coordinates and
		// adds half the button size, so the centred button's top-left lands there; with bg 800
		// wide and button 200 wide, x = 402 - 400 + 100 = 102.
		btn_buy.setPos(402 - bg.getWidth() / 2 + btn_buy.getWidth() / 2, 328 - bg.getHeight() / 2
				+ btn_buy.getHeight() / 2);
		btn_buy.setCommand(11);
		// The touch area matches the sprite's bounds around its centre.
		btn_buy.setTouchRange(-btn_buy.getWidth() / 2, -btn_buy.getHeight() / 2, btn_buy.getWidth(),
				btn_buy.getHeight());
		addButton(btn_buy);

		am_buy = new XAnimationSprite(ResDefine.GIFTPACKAGE.GOUMAI_EFFECT_AM, ResDefine.GIFTPACKAGE.GOUMAI_EFFECT);
		am_buy.setPos(0, 0);
		btn_buy.addChild(am_buy);
		am_buy.getAnimationElement().startAnimation(0);

		show();
	}

	@Override
	public void cycle(float fDelay)
	{
		super.cycle(fDelay);
		if (am_buy != null)
		{
			am_buy.cycle(fDelay);
		}
	}

	@Override
	public void onClose()
	{
		super.onClose();
		// Runs GiftBase's close handling first, then close() removes the popup.
		close();
	}

	public void setNumPos(int num)
	{
	}

}
