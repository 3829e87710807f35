package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

/**
 * 车礼包15: the car gift pack of GiftCar10 at the 15 yuan fee point.
 */
public class GiftCar15 extends GiftCar10
{
	public GiftCar15(XActionListener listener)
	{
		super(listener, RaldadorPay.FEE_GIFT_15CAR, ResDefine.GIFTPACKAGE.CHE15, ResDefine.GIFTPACKAGE.GIFT_CHE_2);
	}
}
