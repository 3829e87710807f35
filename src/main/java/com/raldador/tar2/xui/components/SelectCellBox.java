/*
 * A box clipped to 340 by 262 that lays out one SelectCell per map, three per row, and scrolls
 * them vertically. Cells report selections to actionPerformed, which moves the highlight and
 * records i_current. Dragging in handleEvent shifts every cell. On release, checkLine computes a
 * spring-back, and firstShow sets the opening scroll. Both only load f_s, f_v and f_time, and
 * cycle must run each frame to apply them.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.LevelInfo;

import java.util.ArrayList;

/**
 * 关卡箱子
 * 
 *
 */
public class SelectCellBox extends XNode implements XActionListener {

	ArrayList<LevelInfo> maps_list = null;

	private GameStateView gsv;

	private XSprite guang = null;

	ArrayList<SelectCell> level_list = new ArrayList<SelectCell>();

	private int i_current_level = 0;

	// 显示条目框
	private int i_current = -1;
	// 是否可以滑动
	private boolean b_move = false;
	// 开始位置
	private float start_y = 0;
	// 滑动结束位置
	private float now_y = 0;
	// 自动滚动剩余时间
	private float f_time = 0;
	private float f_v = 0;// 速度
	private float f_s = 0;// 位移

	private float bottom_line = 0;

	private XActionListener listener;

	public SelectCellBox(GameStateView _gsv, ArrayList<LevelInfo> maps,
			int i_current_level, XActionListener listener) {
		gsv = _gsv;
		maps_list = maps;
		this.i_current_level = i_current_level;
		this.listener = listener;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// Ids outside the map range are ignored. Every cell updates, so only the chosen one stays
		// highlighted; the choice is kept even before the cells are listed.
		if (event.getId() >= 0 && event.getId() < GameConfig.instance().maps.size()) {
			for (SelectCell node : level_list) {
				node.setState(event.getId());
			}
			i_current = event.getId();
		}
	}

	public void checkLine() {
		f_time = 0.8f;
		f_s = 0;
		float top_line = 0;
		// If the first cell's y is above 0, the offset returns it to 0. If the last cell's y is
		// under bottom_line, the offset brings it to 200, and this second check wins when both
		// hold. For example, a first cell at y 30 gives f_s -30 and f_v -37.5 per second.
		if (level_list.get(0).getPosY() > top_line) {
			f_s = -level_list.get(0).getPosY();
		}
		if (level_list.get(level_list.size() - 1).getPosY() < bottom_line) {
			f_s = -level_list.get(level_list.size() - 1).getPosY()
					+ bottom_line;
		}
		f_v = f_s / f_time;
	}

	public void cycle(float dt) {
		if (f_time > 0) {
			f_time -= dt;
			float dis = 0;
			dis = f_v * dt;
			// The last step is clamped to what remains, so the cells stop exactly on target; with
			// f_s -0.4 and a step of -0.6, only -0.4 is applied.
			if (Math.abs(f_s) <= Math.abs(dis)) {
				dis = f_s;
				f_time = 0;
			}
			for (SelectCell node : level_list) {
				node.setPos(node.getPosX(), node.getPosY() + dis);
				// Touch areas are refreshed only here; even a zero offset from checkLine runs one
				// pass, so the areas are refreshed after every drag.
				node.setuptouchRage();
			}
			f_s = f_s - dis;
		}
	}

	public void firstShow() {
		f_time = 0.3f;
		// Index 36 is the furthest starting cell, and level_list must hold that index. The offset
		// is -y plus twice the cell height plus 4, so y 225 and height 60 give -101.
		if (i_current_level >= 36) {
			f_s = -level_list.get(36).getPosY()
					+ level_list.get(36).getHeight() * 0.5f * 4 + 4;
		} else {
			f_s = -level_list.get(i_current_level).getPosY()
					+ level_list.get(i_current_level).getHeight() * 0.5f * 4
					+ 4;
		}
		f_v = f_s / f_time;
	}

	public ArrayList<SelectCell> getArry() {
		return level_list;
	}

	public boolean handleEvent(XMotionEvent event) {
		// Events with any ID other than 0 are consumed at once, without reaching the cells.
		if (event.getID() == 0) {
			for (SelectCell node : level_list) {
				node.handleEvent(event);
			}
		} else {
			return true;
		}
		if (event.getAction() == 0) {
			if (XTool.isPointInRect(event.getX(), event.getY(),
					500.0F, 76.0F,
					360.0F, 262.0F)) {
				b_move = true;
				start_y = event.getY();
				// Touching down stops any auto-scroll still running.
				f_time = 0;
				return true;
			}
		} else if (event.getAction() == 2) {
			if (b_move) {
				now_y = event.getY();
				float dis = now_y - start_y;
				for (SelectCell node : level_list) {
					node.setPos(node.getPosX(), node.getPosY() + dis);
				}
				start_y = now_y;
				return true;
			}
		} else if (event.getAction() == 1) {
			if (b_move) {
				b_move = false;
				checkLine();
				return true;
			}
		}
		return false;
	}

	@Override
	public void init() {
		super.init();
		setClipRect(new Rect(0, 0, 340, 262));
		int i_col = 3;
		// Rows are rounded up, so 10 maps give 4 rows and index 9 lands at (0, 225).
		int i_b = maps_list.size() % i_col;
		int i_row = maps_list.size() / i_col;
		if (i_b > 0)
			i_row++;
		for (int i = 0; i < i_row; i++) {
			for (int j = 0; j < i_col; j++) {
				int index = i * i_col + j;
				if (index < maps_list.size()) {
					final SelectCell cell = new SelectCell(gsv,
							maps_list.get(index), index, i_current_level, this);
					cell.setPos(j * 110, i * 75);
					level_list.add(cell);
					addChild(cell);
				}
			}
		}
		bottom_line = 200;
		firstShow();
	}

	public int getCurrent() {
		return i_current;
	}

	public boolean stageIsClock() {
		// i_current is -1 until a cell reports a selection, so a selection must exist before this
		// is called.
		return level_list.get(i_current).clock();
	}

}
