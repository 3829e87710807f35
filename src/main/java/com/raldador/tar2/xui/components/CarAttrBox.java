/*
 * Stacks four attribute bars over one background, each capped at 500, and forwards per-slot arrays
 * to them. The arrays passed to the setters may hold at most four entries; shorter arrays update
 * only the leading bars.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

public class CarAttrBox extends XNode {

	/**
	 * Maps a slot to its attribute id, so slot 0 shows attribute 2.
	 */
	private int[] location = { 2, 3, 0, 1 };

	CarAttrBar attr_bars[] = new CarAttrBar[4];

	int value[] = new int[4];

	public CarAttrBox(int value[]) {
		this.value = value;
		init();
	}

	public void init() {
		super.init();

		XSprite sprite = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING_BG);
		addChild(sprite);

		for (int i = 0; i < attr_bars.length; i++) {
			attr_bars[i] = new CarAttrBar(location[i]);
			if (i == 0) {
				attr_bars[0].setPos(-sprite.getWidth() * 0.5f + 50, 50
						- sprite.getHeight() * 0.5f);
			}

			// Each bar sits 46 px below and 7 px left of the one before it, so slot 3 is 138 px
			// down and 21 px left of slot 0.
			if (i > 0) {
				attr_bars[i].setPos(attr_bars[i - 1].getPosX() - 7,
						attr_bars[i - 1].getPosY() + 46);
			}
			// The cap is set before setValue below, since setValue clamps to it and divides by it.
			attr_bars[i].setMaxValue(500);
			addChild(attr_bars[i]);
		}

		setValue(value);

		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public void setAttrAdd(int[] adds) {
		for (int i = 0; i < adds.length; i++) {
			attr_bars[i].setAttrAdd(adds[i]);
		}
	}

	public void setTarValue(int[] tars) {
		for (int i = 0; i < tars.length; i++) {
			attr_bars[i].setTarValue(tars[i]);
		}
	}

	public void setValue(int[] values) {
		for (int i = 0; i < values.length; i++) {
			attr_bars[i].setValue(values[i]);
		}
	}
}
