/*
 * Vertically scrolling list of RankCells built from user_list and clipped to a fixed rectangle.
 * Dragging moves every cell by the finger's delta. On release, checkLine sets up a spring-back
 * that cycle plays over 0.8 s, and at creation firstShow scrolls over 0.3 s to bring the player's
 * row into view. Both animations share f_time, f_v and f_s, and a new touch clears f_time to stop
 * them.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XNode;

import android.graphics.Rect;

import com.raldador.race.data.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class RankCellBox extends XNode{
	LinkedList<UserInfo> user_list = null;
	ArrayList<RankCell> rank_list = new ArrayList<RankCell>();
	
	private int i_current_rank = 0;
	private int i_current = -1;
	
	private boolean b_move = false;
	private float start_y = 0;
	private float now_y = 0;
	
	private float f_time = 0;
	private float f_v = 0;
	private float f_s = 0;
	
	private float bottom_line = 0;
	
	public RankCellBox(LinkedList<UserInfo> user_list, int i_current_rank) {
		super();
		this.user_list = user_list;
		this.i_current_rank = i_current_rank;
		init();
	}
	
	public void checkLine()
	{
		f_time = 0.8f;
		f_s = 0;
		// Top overshoot: a first cell at 50 gives f_s = -40, so it settles at 10, with f_v =
		// -40/0.8 = -50 per second. If the bottom check also matches, it replaces this value.
		if(rank_list.get(0).getPosY() > 0)
		{
			f_s = (-rank_list.get(0).getPosY()+10);
		}
		if(rank_list.get(rank_list.size()-1).getPosY() < bottom_line)
			f_s = bottom_line - rank_list.get(rank_list.size()-1).getPosY();
		f_v = f_s/f_time;
	}
	
	public void cycle(float deltaTime) {
		if(f_time > 0)
		{
			f_time -= deltaTime;
			
			float dis = f_v*deltaTime;
			// The last step is clamped to what remains of f_s, so the total distance moved equals
			// f_s exactly and the animation ends as soon as it is reached.
			if(Math.abs(f_s) <= Math.abs(dis))
			{
				dis = f_s;
				f_time = 0;
			}
			RankCell cell = null;
			for (int i = 0; i < rank_list.size(); i++) {
				cell = rank_list.get(i);
				cell.setPos(cell.getPosX(), cell.getPosY() + dis);
			}
			f_s -= dis;
		}
		
	}
	
	public void firstShow()
	{
		f_time = 0.3f;
		// For i_current of 2 or less, including -1 when no row is the player's, f_s keeps its last
		// value (0 on the call from init) and nothing scrolls. From 19 on, row 18 is the target.
		if(i_current > 2 && i_current < 19)
		{
			float ly = -rank_list.get(i_current).getPosY();
			// Moves the row so its Y ends at twice its height plus 4; for example, Y 300 and
			// height 40 give f_s = -300 + 84 = -216.
			f_s = ly+rank_list.get(i_current).getHeight()*0.5f*4+4;
		}
		else if(i_current >= 19)
		{
			float ly = -rank_list.get(18).getPosY();
			f_s = ly+rank_list.get(18).getHeight()*0.5f*4+4;
		}
		f_v = f_s/f_time;
	}
	
	public ArrayList<RankCell> getArry()
	{
		return rank_list;
	}
	
	public boolean handleEvent(XMotionEvent e) {
		// events with a non-zero id are consumed without handling
		if(e.getID() != 0)
			return true;
		if(e.getAction() == 0)
		{
			if(XTool.isPointInRect(
					e.getX(), e.getY(), 
					219, 
					76, 
					589, 
					366
					))
			{
				b_move = true;
				start_y = e.getY();	
				// Clearing f_time stops any running spring-back or intro scroll while the finger
				// is down.
				f_time = 0;
				return true;
			}
		}else
			if(e.getAction() == 2 && b_move)
			{
				now_y = e.getY();
				float dis = now_y-start_y;
				
				RankCell cell = null;
				for (int i = 0; i < rank_list.size(); i++) {
					cell = rank_list.get(i);
					cell.setPos(cell.getPosX(), cell.getPosY() + dis);
				}
				
				// Resetting start_y makes each move event apply only the delta since the previous
				// one.
				start_y = now_y;
				
				return true;
			}else 
				if(e.getAction() == 1 && b_move)
				{
					b_move = false;
					checkLine();
					return true;
				}
		return false;
	}

	@Override
	public void init() {
		super.init();
		setClipRect(new Rect(-290-5, 10, 290+5, 366));
		for (int i = 0; i < user_list.size(); i++) {
			int rank = user_list.get(i).getRank();
			RankCell cell = new RankCell(user_list.get(i),
					rank == i_current_rank);
			// Rows are spaced height-5 apart; the player's row keeps Y offset 8 while the others
			// sit 4 lower, at 12.
			cell.setPos(0, (cell.getHeight()-5)*i + 8);
			if(rank != i_current_rank)
				cell.setPosY((cell.getHeight()-5)*i+12);
			else i_current = i;
			rank_list.add(cell);
			addChild(cell);
		}
		
		//滚动可以达到的底线
		bottom_line = 364-rank_list.get(0).getHeight();
		
		firstShow();
	}

}
