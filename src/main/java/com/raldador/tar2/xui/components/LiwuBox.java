/*
 * Places one reward cell per activity reward from the save along the activity bar, marking each as
 * reached or not, with no touch handling of its own.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

import java.util.ArrayList;

/**
 * The activity rewards above the activity bar, each at its points along the bar (100 = the end).
 */
public class LiwuBox extends XNode
{
	public LiwuBox(int activityValue, DailyTasksLayer layer)
	{
		super.init();
		ArrayList<DailyTasksGiftInfo> gifts = UserData.instance().taskgift_lists;
		float barWidth = new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_BG).getWidth();
		for (int i = 0; i < gifts.size(); i++)
		{
			DailyTasksGiftInfo info = gifts.get(i);
			LiwuCell cell = new LiwuCell(info, activityValue >= info.getTarget(), UserData.instance().isDailyTaskActiveReward(i));
			// x = -w/2 + w × target / 100: on a 400 px bar, target 50 sits at 0 and target 100 at
			// 200.
			cell.setPos(-barWidth / 2 + barWidth * info.getTarget() / 100f, -45);
			addChild(cell);
		}
	}

	public void cycle(float dt)
	{
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		return false;
	}
}
