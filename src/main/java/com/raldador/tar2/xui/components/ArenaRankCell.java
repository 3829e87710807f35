/*
 * Builds one row of the arena ranking list as a node tree: a coloured background, the name label,
 * a "no" sprite followed by the rank digits, two clipped driver portraits, the car picture and,
 * for rows other than the player's own, an optional status tag. create stores every setting before
 * calling init, because init reads those fields to pick images and positions. init finally sizes
 * the node to its background.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

public class ArenaRankCell extends XNode {
	/**
	 * 是否为用户自己的条目
	 */
	private boolean b_user = false;
	/**
	 * 是否可以进行单挑
	 */
	private boolean b_game = false;
	/**
	 * 是否是打败过的NPC
	 */
	private boolean b_beated = false;
	/**
	 * 名字
	 */
	private String str_name = "我是玩家";
	
	private XLabel label_user_name = null;
	/**
	 * 等级排名
	 */
	private int rank_num = 0;
	/**
	 * 主驾驶
	 */
	private int main_id = -1;
	/**
	 * 副驾驶
	 */
	private int sec_id = -1;
	/**
	 * 车
	 */
	private int car_id = 0;
	
	/**
	 * main and car must be ids that RoleManager and GameConfig can resolve, while sec may be
	 * negative to mean no co-driver.
	 */
	public static ArenaRankCell create(boolean user, boolean game, boolean beated, String name, int rank,
			int main, int sec, int car) {
		ArenaRankCell node = new ArenaRankCell();
		node.b_user = user;
		node.b_game = game;
		node.b_beated = beated;
		node.str_name = name;
		node.rank_num = rank;
		node.main_id = main;
		node.sec_id = sec;
		node.car_id = car;
		node.init();
		return node;
	}
	
	/**
	 * Works only after init has created the label, since label_user_name is null until then.
	 */
	public void changeName(String name){
		label_user_name.setString(name);
	}
	
	public void init(){
		super.init();
		
		String str_bg = ResDefine.ARENAVIEW.ROLE_BLACK;
		// The player's own row is green, a challengeable row blue, any other black; only a
		// challengeable row hands its name, car and drivers to ArenaMatchInfo.
		if(b_user){
			str_bg = ResDefine.ARENAVIEW.ROLE_GREEN;
		}else if(b_game){
			str_bg = ResDefine.ARENAVIEW.ROLE_BLUE;
			ArenaMatchInfo.instance().setMatchData(str_name, car_id, main_id, sec_id);
		}
		
		XSprite bg = new XSprite(str_bg);
		bg.setAnchorPoint(0, 0);
		addChild(bg);
		
		// 名字展示
		label_user_name = new XLabel(str_name, 20, 4);
		label_user_name.setPos(45, 30);
		addChild(label_user_name);
		
		// 等级排名：no文字展示
		XSprite no_txt = new XSprite(ResDefine.BEYONDVIEW.NO_TEXT);
		no_txt.setAnchorPoint(0, 1);
		no_txt.setPos(32, bg.getHeight() - 12);
		no_txt.setScale(0.76f);
		addChild(no_txt);			
		
		// 等级排名：数字
		XLabelAtlas rankNum = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, rank_num + "", 10);
		rankNum.setAnchorPoint(0, 1);
		// The digits start where the no sprite ends: its x plus its width, and 2 units above its
		// top line.
		rankNum.setPos(no_txt.getPosX() + no_txt.getWidth(), no_txt.getPosY() - 2);
		rankNum.setScale(0.76f);
		addChild(rankNum);

		// 添加剪切区域节点
		XNode clipNode = new XNode();
		clipNode.init();
		clipNode.setContentSize(48, 56);
		// The clip runs from -24 to 24 across and from 0 to 56 up, centred on the node's x, which
		// fits portraits anchored at 0.5, 0.
		clipNode.setClipRect(new Rect((int) (-clipNode.getWidth() * 0.5f), 0, (int) (clipNode.getWidth() * 0.5f),
				clipNode.getHeight()));
		clipNode.setPos(250, 8);
		addChild(clipNode);

		if(!b_user){
			clipNode.setPosY(6);
		}
		
		/**
		 * 主驾驶头像
		 */
		RoleManager role_mng = RoleManager.instance();
		XSprite sp_head = new XSprite(role_mng.getRole(main_id).getCarTeamPic());
		sp_head.setAnchorPoint(0.5f, 0);
		sp_head.setScale(0.45f);
		sp_head.setPos(role_mng.getRole(main_id).beyond_x, role_mng.getRole(main_id).beyond_y);
		clipNode.addChild(sp_head);
		
		/**
		 * 剪切区域节点2
		 */
		XNode clipNode2 = new XNode();
		clipNode2.init();
		clipNode2.setContentSize(clipNode.getWidth(), clipNode.getHeight());
		clipNode2.setClipRect(new Rect((int) (-clipNode2.getWidth() * 0.5f), 0, (int) (clipNode2.getWidth() * 0.5f),
				clipNode2.getHeight()));
		// The second window starts 2 units right of the first, so at x 250 it lands at 250 + 48 +
		// 2 = 300, at the same y.
		clipNode2.setPos(clipNode.getPosX() + clipNode.getWidth() + 2, clipNode.getPosY());
		addChild(clipNode2);	
		
		/**
		 * 副驾驶头像
		 */
		String str_pic = ResDefine.BEYONDVIEW.REN_NONE;
		int x = 0;
		int y = 0;
		// A negative sec_id shows the REN_NONE placeholder at offset 0, 0.
		if(sec_id >= 0){
			str_pic = role_mng.getRole(sec_id).getCarTeamPic();
			x = role_mng.getRole(sec_id).beyond_x;
			y = role_mng.getRole(sec_id).beyond_y;
		}
		XSprite sec_head = new XSprite(str_pic);
		sec_head.setAnchorPoint(0.5f, 0);
		sec_head.setScale(0.45f);
		sec_head.setPos(x, y);
		clipNode2.addChild(sec_head);
		
		/**
		 * 车展示
		 */
		XSprite sp_car = new XSprite(GameConfig.instance().getCarInfo(car_id).beyondPic);
		sp_car.setScale(0.65f);
		sp_car.setPos(392, bg.getHeight() * 0.5f);
		addChild(sp_car);
		
		/**
		 * 挑战标签
		 */
		if(!b_user){
			String str_tag = ResDefine.ARENAVIEW.YIJIBAI_TXT;
			if(b_game){
				str_tag = ResDefine.ARENAVIEW.DAITIAOZHAN_TXT;
			}
			// A challengeable row shows DAITIAOZHAN_TXT even if also beaten, a beaten row shows
			// YIJIBAI_TXT, and a row that is neither gets no tag.
			if(b_beated || b_game){
				XSprite sp_tag = new XSprite(str_tag);		
				sp_tag.setAnchorPoint(1, 1);
				sp_tag.setPos(bg.getWidth() - 21, bg.getHeight() - 20);
				addChild(sp_tag);
				}			
		}
		
		setContentSize(bg.getWidth(), bg.getHeight());
	}
}
