/*
 * Popup for when the player has run out of gold-race tickets. init, run once by the constructor,
 * dims the screen, lays the notice and price on a background, and adds a close button (command 10)
 * and a buy button (command 11). onBuy starts the ticket payment through RaldadorPay, and onClose
 * runs the base close handling and then closes the popup.
 */
package com.raldador.race.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.GiftBase;

/**
 * 黄金赛的门票不足: offers gold-race tickets (fee 5). The listener hears of the close and of a paid
 * purchase.
 */
public class GoldTicketTips extends GiftBase
{
	public GoldTicketTips(XActionListener listener)
	{
		super(listener);
		init();
	}

	@Override
	public void init()
	{
		super.init();
		XLayerColor colorLayer = new XLayerColor(0x7f000000);
		colorLayer.setAlpha(0.5f);
		addChild(colorLayer);

		XSprite tipsBg = new XSprite(ResDefine.REMINDBUYGOLDVIEW.BG);
		container.addChild(tipsBg);
		XSprite text = new XSprite(ResDefine.GOLDTICKET.MENPIAOBUZU_TEXT);
		text.setPos(0, -tipsBg.getHeight() / 2 + 50);
		tipsBg.addChild(text);
		XSprite price = new XSprite(ResDefine.GOLDTICKET.PIAOJIA_TEXT);
		price.setPos(0, -20);
		tipsBg.addChild(price);
		// The price comes from the fee table at the gold-race ticket index and is followed by the
		// ticket-count text.
		XLabel money = new XLabel(RaldadorPay.FEE_MONEY[RaldadorPay.FEE_GOLD_MODE_TICKET] + "元 4张门票", 24);
		money.setPos(-money.getWidth() / 2, 20);
		tipsBg.addChild(money);

		XButton btn_close = XButton.createImgsButton(ResDefine.GIFTPACKAGE.X_BTN);
		btn_close.setPos(tipsBg.getWidth() / 2 - 60, -tipsBg.getHeight() / 2 + 10);
		btn_close.setCommand(10);
		// The 1.6 scale widens the small close button's touch area beyond its picture.
		btn_close.setTouchRangeScale(1.6f);
		addButton(btn_close);

		XButton btn_buy = XButton.createSpriteButton(new XSprite(ResDefine.GIFTPACKAGE.GOUMAI_BTN));
		btn_buy.setPos(0, tipsBg.getHeight() / 2 - btn_buy.getHeight() / 2 - 20);
		btn_buy.setCommand(11);
		addButton(btn_buy);

		show();
	}

	@Override
	public void onBuy()
	{
		RaldadorPay.getInstance().pay(RaldadorPay.FEE_GOLD_MODE_TICKET, this, getXGS());
	}

	@Override
	public void onClose()
	{
		super.onClose();
		close();
	}
}
