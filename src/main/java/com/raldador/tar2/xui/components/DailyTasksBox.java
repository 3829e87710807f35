/*
 * Pages the daily-task cards read from the task file through a clipped strip showing three at a
 * time. move() picks the new first card and starts a timed slide, cycle() moves the strip each
 * frame, and touches reach only the visible cards, and only once the slide has ended.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import android.graphics.Rect;

import com.raldador.race.data.DailyTasksInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * The daily tasks, three cards at a time, paged by sliding. It also sums today's activity: the
 * points of every finished task.
 */
public class DailyTasksBox extends XNode
{
	private static final int	CELL_SPACE	= 220;
	private static final int	SHOWN		= 3;
	private static final float	SLIDE_TIME	= 0.3f;

	private ArrayList<DailyTasksCell>	cells			= new ArrayList<DailyTasksCell>();
	private XNode						content			= null;
	private int							first			= 0;
	private float						slide_time		= 0;
	private float						slide_from		= 0;
	private int							total_huoyuedu	= 0;

	public DailyTasksBox(XActionListener listener, DailyTasksLayer parent)
	{
		content = new XNode();
		content.init();
		addChild(content);
		// The clip spans three card spaces, x from -330 to 330, so only the shown cards are
		// visible.
		setClipRect(new Rect(-CELL_SPACE * SHOWN / 2, -240, CELL_SPACE * SHOWN / 2, 240));
		XDReader r = XDReader.create(ResDefine.DAILYTASKS.DAILYTASK_FILE);
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++)
		{
			DailyTasksInfo info = new DailyTasksInfo(r);
			DailyTasksCell cell = new DailyTasksCell(listener, info, parent);
			if (cell.isOK())
				total_huoyuedu += info.getCount();
			// Card i sits at (i - 1) × 220, so the first three stand at -220, 0 and 220.
			cell.setPos((i - 1) * CELL_SPACE, 40);
			cells.add(cell);
			content.addChild(cell);
		}
		r.close();
	}

	public int getTotal_huoyuedu()
	{
		return total_huoyuedu;
	}

	public boolean getUnclick()
	{
		return slide_time <= 0;
	}

	public boolean getleftButttonShow()
	{
		return first > 0;
	}

	public boolean getrightButttonShow()
	{
		return first + SHOWN < cells.size();
	}

	/** Shows the cards n places earlier. */
	public void left(int n)
	{
		move(n);
	}

	/** Shows the cards -n places later. */
	public void right(int n)
	{
		move(n);
	}

	private void move(int n)
	{
		// Clamps to 0..count-3: with 7 cards, first 0 and n = -3 give 3, then another -3 gives 4,
		// not 6.
		int to = Math.max(0, Math.min(first - n, cells.size() - SHOWN));
		if (to == first)
			return;
		first = to;
		slide_from = content.getPosX();
		slide_time = SLIDE_TIME;
	}

	public void cycle(float dt)
	{
		if (slide_time > 0)
		{
			slide_time = Math.max(0, slide_time - dt);
			float to = -first * CELL_SPACE;
			// Linear slide from the old x to the target x: going from 0 to -660 with half the time
			// left, x is -330.
			content.setPosX(to + (slide_from - to) * slide_time / SLIDE_TIME);
			if (slide_time <= 0)
			{
				for (DailyTasksCell c : cells)
					c.setuptouchRage();
			}
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		// No card takes a touch while the strip is moving.
		if (slide_time > 0)
			return false;
		for (int i = first; i < first + SHOWN && i < cells.size(); i++)
		{
			if (cells.get(i).handleEvent(e))
				return true;
		}
		return false;
	}
}
