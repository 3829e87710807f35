package com.raldador.tar2.xui.components;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Joins a car gift popup (level 1 = 10 yuan, 2 = 15, 3 = 30) to the state that shows it.
 */
public class GiftMananger
{
	int					gift_level;
	XGSGameStateBase	state;
	GiftBase			gift;

	public GiftMananger(int giftLevel, XGSGameStateBase state, GiftBase gift)
	{
		this.gift_level = giftLevel;
		this.state = state;
		this.gift = gift;
	}
}
