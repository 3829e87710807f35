/*
 * Draws one lottery cell: stacked background sprites switched by setState, a clipped node holding
 * the award image, a count label, and a grade badge for car awards. The award type picks the
 * layout. Types of 10 and up are roles whose index is type-10 and whose image offset comes from
 * RoleManager. Types below -1 are cars whose config index is -type-2, and anything else is an item
 * showing its count. changeAward redoes this layout for a new award and resets both collected
 * flags, while getAward pays the award out at most once.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XTextureCache;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;

public class LuckCell extends XNode
{
	AwardInfo award = null;
	
	XSprite bg_getted = null;
	XSprite bg_normal = null;
	XSprite bg_selected = null;
	XSprite bg_getting = null;
	
	XSprite item = null;
	XLabelAtlas label_item_count = null;	
	
	XSprite car_level = null;
	
	// 是否领奖，为避免setState造成影响设置此状态
	private boolean b_getted = false;
	private boolean b_getting = false;
	/**
	 * Set once the award has been paid out or the cell is put in state 3. Only changeAward clears
	 * it, and it blocks repeat payouts in getAward.
	 */
	private boolean b_user_getted = false;
	
	XNode node_item = null;
	
	public LuckCell( AwardInfo award )
	{
		this.award = award;
		init();
	}
	
	// 修改奖励
	public void changeAward( AwardInfo info )
	{
		this.award = info;
		// Hides any badge left from a previous car award first; the car branch below shows it
		// again.
		if(car_level != null){
			car_level.setVisible(false);
		}
		item.setTexture( XTextureCache.getInstance().getBitmap( award.img_path ) );
		// 裁剪节点
		node_item.setClipRect( new Rect( (int)(-bg_normal.getWidth()*0.5f) , (int)(-bg_normal.getHeight()*0.5f) , (int)(bg_normal.getWidth()*0.5f) , (int)(bg_normal.getHeight()*0.5f) ) );
		
		// 物件为英雄
		if( award.getItemType()>=10 )
		{
			// Role images are clipped to the 86x86 display node instead of the background. For
			// example, type 12 reads its offsets from role 2.
			node_item.setClipRect( new Rect( (int)(-node_item.getWidth()*0.5f) , (int)(-node_item.getHeight()*0.5f) , (int)(node_item.getWidth()*0.5f) , (int)(node_item.getHeight()*0.5f) ) );
			item.setScale( 0.9f );
			
			item.setPos( RoleManager.instance().getRole(award.getItemType()-10).luck_x , RoleManager.instance().getRole(award.getItemType()-10).luck_y );
			node_item.setPos( -1.0f , 1.0f );

			label_item_count.setVisible( false );
		}
		// 跑车
		else if( award.getItemType()<-1 )
		{
			if(car_level != null){
				// Reuses the existing badge and only swaps its grade texture. For example, type -5
				// reads car config 3.
				car_level.setTexture( XTextureCache.getInstance().getBitmap( ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()] ) );
				car_level.setVisible( true );
			}else{
				car_level = new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()]);
				car_level.setAnchorPoint(0.0f,0.0f);
				car_level.setPos(-bg_normal.getWidth()*0.5f+15, -bg_normal.getHeight()*0.5f+15);
				car_level.setScale(0.65f);
				// Z order 999 keeps the badge above the award image in the same node.
				node_item.addChild(car_level,999);
			}
			item.setScale( 1.0f );
			item.setPos(0, 0);
			node_item.setPos( 0 , 0 );

			label_item_count.setVisible( false );
		}
		// 其他道具
		else 
		{
			item.setScale( 0.65f );
			item.setPos(0, 0);
			node_item.setPos( -3 , -5 );
				
			label_item_count.setString( ":"+award.getCount() );
			label_item_count.setVisible( true );
		}
		
		// Clears both collected flags before setState(0), so the new award can be won and paid
		// again.
		b_getted = false;
		b_user_getted = false;
		setState( 0 );
	}
	
	// 领取奖励
	public void getAward()
	{
		if( !b_user_getted )
		{
			// The flag is set before paying, so a second call does nothing.
			b_user_getted = true;
			Debug.logd( "tar2_role_luck" , "award_type"+award.getItemType() );
			award.giveItToPlayer();	
			
			if( award.getItemType()<-1 )
				UserData.instance().setCountValue( ResDefine.STORE.LUCK_CONSUME , 0 );
			
			if( award.getItemType()>=10 ){
				Debug.logToServer(String.format("sign(%d,%d)" , award.getItemType()-10,2));
			}
		}
	}
	
	public void init()
	{
		super.init();
		
		// 背景 - 普通
		bg_normal = new XSprite( ResDefine.LUCKVIEW.LUCK_PUTONG );
		addChild( bg_normal );
		setContentSize( bg_normal.getWidth() , bg_normal.getHeight() );
		
		// 背景 - 抽中
		bg_getting = new XSprite( ResDefine.LUCKVIEW.LUCK_ZHONGJIANG );
		bg_getting.setVisible( false );
		addChild( bg_getting );
		
		// 背景 - 被选中
		bg_selected = new XSprite( ResDefine.LUCKVIEW.LUCK_XUANKUANG );
		bg_selected.setVisible( false );
		addChild( bg_selected );		
		
		// 节点 - 展示节点
		node_item = new XNode();
		node_item.init();
		node_item.setContentSize( 86 , 86 );
		node_item.setPos( -3 , -5 );
		addChild( node_item );
		
		// 道具
		item = new XSprite( award.img_path );
		item.setScale( 0.65f );
		
		// 道具数量
		label_item_count = new XLabelAtlas( 48 , ResDefine.LUCKVIEW.LUCK_SHUZI , ":"+award.getCount() , 11 );
		label_item_count.setAnchorPoint( 0.5f , 1.0f );
		label_item_count.setPos( 0 , bg_normal.getHeight()*0.5f-14 );
		addChild( label_item_count );
		
		// 物件为英雄
		if( award.getItemType()>=10 )
		{
			node_item.setClipRect( new Rect( (int)(-node_item.getWidth()*0.5f) , (int)(-node_item.getHeight()*0.5f) , (int)(node_item.getWidth()*0.5f) , (int)(node_item.getHeight()*0.5f) ) );
			item.setScale( 0.9f );
			
			item.setPos( RoleManager.instance().getRole(award.getItemType()-10).luck_x , RoleManager.instance().getRole(award.getItemType()-10).luck_y );
			node_item.setPos( -1.0f , 1.0f );
			
			label_item_count.setVisible( false );
		}
		// 跑车
		if( award.getItemType()<-1 )
		{
			car_level = new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()]);
			car_level.setAnchorPoint(0.0f,0.0f);
			car_level.setPos(-bg_normal.getWidth()*0.5f+15, -bg_normal.getHeight()*0.5f+15);
			car_level.setScale(0.65f);
			node_item.addChild(car_level,999);
			
			item.setScale( 1.0f );
			item.setPos( 0 , 0 );
			node_item.setPos( 0 , 0 );
			
			label_item_count.setVisible( false );
		}
		
		// The image is added after any badge but stays beneath it because of the badge's z order.
		node_item.addChild( item );
		
		// 背景 - 被领取
		bg_getted = new XSprite( ResDefine.LUCKVIEW.LUCK_HEI );
		bg_getted.setVisible( false );
		addChild( bg_getted );
	}
	
	public boolean isGetted()
	{
		return b_user_getted;
	}
	
	public boolean isStateGetted()
	{
		return b_getted;
	}
	
	// 0: 普通, 1: 选中, 2: 抽中, 3: 已领取
	public void setState( int state )
	{
		// State 2 swaps the plain background for the won frame plus the selection frame. State 3
		// keeps the plain background and lays the collected overlay on top.
		bg_normal.setVisible( state!=2 );
		bg_selected.setVisible( state==1 || state==2 );
		bg_getting.setVisible( state==2 );
		bg_getted.setVisible( state==3 );
		
		b_getted = state==3;
		// Entering state 3 also counts as paid out, so getAward will not pay a cell marked
		// collected.
		if( b_getted )
			b_user_getted = true;
		 
		b_getting = state==2;
	}
}
