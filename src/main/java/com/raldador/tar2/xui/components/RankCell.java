/*
 * Ranking-list row that stores one UserInfo and whether it is the player's row, which isUser()
 * reports to RankLayer's rename logic.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabel;
import a5game.motion.XNode;

import com.raldador.race.data.UserInfo;

/*
 * 排行榜单元格
 * **/
public class RankCell extends XNode{	
	private UserInfo user = null;
	private boolean b_user = false;
	//name
	private XLabel name = null;
	private boolean isBlack = false;

	public RankCell(UserInfo user, boolean b_user) {
		super();
		this.user = user;
		this.b_user = b_user;
		init();
	}
	
	
	@Override
	public void init() {
		super.init();
	}

	public boolean isUser()
	{
		return b_user;
	}
	
	public void setUserNameInCell(String userName)
	{
		// Leaves the row unchanged while name is null.
		if(name != null)
			name.setString(userName);
	}
}
