package com.raldador.tar2.xui.components;

import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.tar2.data.ResDefine;

/**
 * One activity reward on the strip: a chest that glows once its points are reached and is greyed
 * once taken.
 */
public class LiwuCell extends XNode
{
	public LiwuCell(DailyTasksGiftInfo info, boolean reached, boolean taken)
	{
		super.init();
		XSprite bg = new XSprite(taken ? ResDefine.DAILYTASKS.RENWU_LIWU2_BG
				: reached ? ResDefine.DAILYTASKS.RENWU_LIWU_BG : ResDefine.DAILYTASKS.RENWU_LIWU1_BG);
		bg.setScale(0.5f);
		addChild(bg);
		if (reached && !taken)
			addChild(new XSprite(ResDefine.DAILYTASKS.RENWU_GUANG_TEX));
		XSprite chest = new XSprite(ResDefine.DAILYTASKS.RENWU_BAOXIANG_TEX);
		chest.setScale(0.6f);
		addChild(chest);
		XLabel target = new XLabel("" + info.getTarget(), 16);
		target.setPos(-target.getWidth() / 2, 22);
		addChild(target);
	}
}
