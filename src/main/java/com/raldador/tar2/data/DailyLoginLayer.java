/*
 * Daily sign-in popup. init, called from the constructor, reads seven awards from one of two files
 * and builds seven cells; today's index is the user's day count mod 7. Touches reach only today's
 * cell until a tap on it opens the award dialog. The dialog's callback then removes the dialog and
 * the layer and passes today's index to the listener.
 */
package com.raldador.tar2.data;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.xui.components.DailyItemCell;
import com.raldador.tar2.xui.components.GetDialog;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

/**
 * 每日签到: seven days of awards, today's cell lit. A tap on it takes the award, shows it, and the
 * layer closes; the next one is due tomorrow.
 */
public class DailyLoginLayer extends ComponentBase implements XActionListener
{
	private XActionListener	listener;
	private DailyItemCell[]	cells	= new DailyItemCell[7];
	private AwardInfo[]		awards	= new AwardInfo[7];
	private int				today	= 0;
	private GetDialog		dialog	= null;

	public DailyLoginLayer(XActionListener listener)
	{
		this.listener = listener;
		init();
	}

	@Override
	public void init()
	{
		super.init();
		addChild(new XLayerColor(0x7f000000));
		XSprite bg = new XSprite(ResDefine.DAILYLOGINVIEW.BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		// Once the car of day 7 is won, the later weeks give gold on day 7 instead.
		XDReader r = XDReader.create(GameConfig.instance().getCarInfo(5).isUnlocked() ? ResDefine.DAILYLOGINVIEW.DATA_AWARD_AFTER
				: ResDefine.DAILYLOGINVIEW.DATA_AWARD);
		// Seven consecutive records are read, one per day, so the chosen file must hold at least
		// seven.
		for (int i = 0; i < 7; i++)
			awards[i] = new AwardInfo(r);
		// For example, a day count of 9 gives today 2, so cells 0 and 1 are built as already taken
		// and cell 2 as the current one.
		today = UserData.instance().getDays() % 7;
		for (int i = 0; i < 7; i++)
		{
			cells[i] = new DailyItemCell(i, i < today, i == today, awards[i], this);
			// days 1-4 on the top row, 5-7 below
			int col = i < 4 ? i : i - 4;
			// The top row sits at x -165, -55, 55, 165 and y -60; the bottom row sits at x -110,
			// 0, 140 and y 65, with day 7 shifted 30 to the right.
			float x = (i < 4 ? -165 : -110) + col * 110;
			cells[i].setPos(i == 6 ? x + 30 : x, i < 4 ? -60 : 65);
			bg.addChild(cells[i]);
		}
	}

	@Override
	public void actionPerformed(XActionEvent e)
	{
		// Taps are ignored while the dialog is open, so the award is claimed only once; events
		// from any cell but today's are also ignored.
		if (dialog != null || e.getId() != today)
			return;
		cells[today].changeState();
		dialog = GetDialog.createDaily(awards[today], new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent event)
			{
				dialog.removeFromParent();
				removeFromParent();
				if (listener != null)
					listener.actionPerformed(new XActionEvent(today));
			}
		});
		addChild(dialog);
	}

	@Override
	public void cycle(float dt)
	{
		for (DailyItemCell c : cells)
			c.cycle(dt);
		if (dialog != null)
			dialog.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		// Always returns true, so the layer swallows every touch while it is open.
		if (dialog != null)
			dialog.handleEvent(e);
		else
			cells[today].handleEvent(e);
		return true;
	}
}
