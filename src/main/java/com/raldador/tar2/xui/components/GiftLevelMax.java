/*
 * Offers the top-level purchase for one star driver as a gift popup: the panel shows the driver's
 * picture at half size, the close button only shuts the popup, and the buy button starts the
 * payment. The base gets no listener, so on success it just closes, and this class then tells
 * onBought.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

/**
 * 超值购买: one star driver to the top level. onBought hears only of a paid purchase.
 */
public class GiftLevelMax extends GiftBase
{
	private int				role_id;
	private XActionListener	onBought;

	public GiftLevelMax(int roleId, XActionListener onBought)
	{
		super(null);
		this.role_id = roleId;
		this.onBought = onBought;
		// init() runs here, after role_id is set, because it reads the role.
		init();
	}

	@Override
	public void init()
	{
		super.init();
		XLayerColor colorLayer = new XLayerColor(0x7f000000);
		colorLayer.setAlpha(0.5f);
		addChild(colorLayer);

		XSprite manjiBg = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BG);
		container.addChild(manjiBg);
		XSprite title = new XSprite(ResDefine.GIFTPACKAGE.MANJI_TITLE);
		title.setPos(0, -manjiBg.getHeight() / 2 + 30);
		manjiBg.addChild(title);
		// role_id must be a valid driver id, as getRole returns null otherwise.
		XSprite role = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
		role.setScale(0.5f);
		manjiBg.addChild(role);

		XButton btn_close = XButton.createImgsButton(ResDefine.GIFTPACKAGE.X_BTN);
		btn_close.setPos(manjiBg.getWidth() / 2 - 60, -manjiBg.getHeight() / 2 + 10);
		btn_close.setCommand(10);
		btn_close.setTouchRangeScale(1.6f);
		addButton(btn_close);

		XSprite buy_img = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		XButton btn_buy = XButton.createSpriteButton(buy_img);
		// The buy button's bottom edge ends 15 px above the panel's bottom.
		btn_buy.setPos(0, manjiBg.getHeight() / 2 - btn_buy.getHeight() / 2 - 15);
		btn_buy.setCommand(11);
		addButton(btn_buy);
		buttonMotion(buy_img);

		show();
	}

	@Override
	public void onBuy()
	{
		RaldadorPay.getInstance().pay(RaldadorPay.FEE_SUPERSTAR_MAXLEVEL, this, getXGS());
	}

	@Override
	public void onSuccess(int feeIndex)
	{
		super.onSuccess(feeIndex);
		if (onBought != null)
			onBought.actionPerformed(new XActionEvent(feeIndex));
	}

	@Override
	public void onClose()
	{
		// Unlike the base, closing reports nothing.
		close();
	}
}
