/*
 * Ranking popup whose initRankList fills user_list with current_user and generated neighbours
 * ordered by rank. The close button shrinks bg to zero over 0.2 s and detaches the layer when that
 * motion finishes. The rename button picks a random name and pushes it to the label, to UserData
 * and to the player's row in rank_box. cycle and handleEvent forward to the button group and the
 * rank box, and handleEvent always returns true, so the popup is modal.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.data.UserInfo;
import com.raldador.race.service.Utils;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.role.RoleManager;

import java.util.LinkedList;

public class RankLayer extends ComponentBase implements XActionListener{
	LinkedList<UserInfo> user_list = new LinkedList<UserInfo>();
	UserInfo current_user = null;
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	
	RankCellBox rank_box = null;
	
	private String str_name = null;
	private int GameCount = 0;//赛参与次数
	private int WinPercent = 0;//获奖百分比
	
	XButton btn_gaiming = null;
	
	private XSprite bg = null;
	private XLabel label_user_name = null;
	
	public RankLayer() {
		super();
		init();
	}
	
	private void initRankList()
	{
		// Builds a 21-row window around the player: normally 10 above and 10 below. Near the top,
		// rank 3 gives 2 above and 18 below. Near the bottom, rank 99995 gives 5 below and 15
		// above.
		int rank = current_user.getRank();
		int count_up_rank = 10;
		int count_down_rank = 10;
		if(rank < 11)
		{
			count_up_rank = rank-1;
			count_down_rank = 21-rank;
		}else if(rank > 99991)
		{
			int down = 100000-rank;
			count_down_rank = down;
			count_up_rank = 21-down-1;
		}
		
		//添加
		user_list.addFirst(current_user);
		// The list stays sorted by rank. Each upper neighbour goes before the current first, with
		// rank one less and reputation raised by Utils.randomInRange(1, 100). Each lower neighbour
		// goes after the last, with rank one more and reputation lowered the same way. Roles are
		// random indices within the role count, and current_user must be set first.
		UserInfo new_user = null;
		//up
		for (int i = 0; i < count_up_rank; i++) {
			new_user = new UserInfo(user_list.getFirst().getRank()-1,
					NameConfig.instance().getRandomName(), 
					user_list.getFirst().getReputation()+Utils.randomInRange(1, 100),
					Utils.randomInRange(0, RoleManager.instance().getRoleCount()-1));
			user_list.addFirst(new_user);
		}
		//down
		for (int i = 0; i < count_down_rank; i++) {
			new_user = new UserInfo(user_list.getLast().getRank()+1,
					NameConfig.instance().getRandomName(), 
					user_list.getLast().getReputation()-Utils.randomInRange(1, 100),
					Utils.randomInRange(0, RoleManager.instance().getRoleCount()-1));
			user_list.addLast(new_user);
		}
	}
	

	@Override
	public void actionPerformed(XActionEvent e) {
		if(e.getSource() == btn_close)
		{
			// The layer is removed only in the motion's finish callback, so the shrink animation
			// plays out before it disappears.
			XScaleTo scale_to = new XScaleTo(0.2f,  0);
			scale_to.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					removeFromParent();
				}
			});
			bg.runMotion(scale_to);
		}else if(e.getSource() == btn_gaiming)
		{
			str_name = NameConfig.instance().getRandomName();
			label_user_name.setString(str_name);
			UserData.instance().setUserName(str_name);
			// Every row flagged as the player's gets the new name.
			for (int i = 0; i < rank_box.getArry().size(); i++) {
				if(rank_box.getArry().get(i).isUser())
				{
					rank_box.getArry().get(i).setUserNameInCell(str_name);
				}
			}
		}
		
	}

	@Override
	public void cycle(float deltaTime) {
		super.cycle(deltaTime);
		if (buttons != null) {
			buttons.cycle();
		}
		if(rank_box != null)
			rank_box.cycle(deltaTime);
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Order matters: the base component gets the event first, then the buttons (only once
		// btn_close exists), then the rank box; returning true at the end keeps touches from
		// reaching layers below.
		if (super.handleEvent(e)) {
			return true;
		}
		if (btn_close != null) {
			if (buttons.handleEvent(e)) {
				return true;
			}
		}
		if(rank_box != null)
			if(rank_box.handleEvent(e))
				return true;
		return true;
	}

	@Override
	public void init() {
		super.init();
	}

}
