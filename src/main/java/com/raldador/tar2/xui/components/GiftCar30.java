package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

/**
 * 车礼包30: the car gift pack of GiftCar10 at the 30 yuan fee point.
 */
public class GiftCar30 extends GiftCar10
{
	public GiftCar30(XActionListener listener)
	{
		super(listener, RaldadorPay.FEE_GIFT_30CAR, ResDefine.GIFTPACKAGE.CHE30, ResDefine.GIFTPACKAGE.GIFT_CHE_3);
	}
}
