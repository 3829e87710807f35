package com.raldador.tar2.data;

/**
 * The race items: 0 missile (追踪导弹), 1 speed boost (极速前进), 2 shield (防御护盾).
 */
public class ItemType {
	/**
	 * Gold price of one item, by item type.
	 */
	private static final int[] ITEM_PRICE = {1000, 2000, 3000};

	public static int getItemPrice(int type) {
		return ITEM_PRICE[type];
	}
}
