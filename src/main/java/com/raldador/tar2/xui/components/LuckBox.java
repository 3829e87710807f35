/*
 * Runs an eight-cell lottery wheel: the cells sit in a ring on a background. cycle steps a
 * highlight around them with growing pauses until it lands on the prize chosen by startLottery,
 * then notifies the listener with event 1. Cells already collected are skipped by the highlight
 * and keep their look. freshAward swaps in new awards and raises the flag read by isStartFree;
 * startLottery lowers it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.motion.XAnimationSprite;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

public class LuckBox extends XNode
{
	AwardInfo[] award_list = new AwardInfo[8];
	LuckCell[] luck_item = new LuckCell[8];
	
	// 循环停顿时间
	private float f_time = 0;
	
	// 循环圈数
	private int round_count =  0;
	private int round_id = 0;	
	private int award_id = -1;

	// 获奖框特效
	XAnimationSprite am_flash = null;
	
	private boolean b_new = true;
	
	XActionListener listener;
	
	public LuckBox( AwardInfo[] award_list , XActionListener listener )
	{
		this.award_list = award_list;
		this.listener = listener;
		init();
	}
	
	/**
	 * A step runs each time the countdown expires. The skip loop below relies on at least one cell
	 * not yet being collected.
	 */
	public void cycle( float t )
	{
		// 循环过程
		if( f_time>0 )
		{
			f_time -= t;
			if( f_time<=0 )
			{
				SoundManager.instance().playSound( "tar2_sound/Game_shining.ogg" );
				
				round_id ++;
				
				// 跳过已领取
				while( luck_item[round_id%8].isStateGetted() )
				{
					round_id ++;
				}
				
				// 重设状态
				for( int i = 0 ; i < luck_item.length ; i ++ )
				{
					if( !luck_item[i].isStateGetted() )
					{
						if( i == (round_id%8) )
							luck_item[i].setState( 1 );
						else
							luck_item[i].setState( 0 );
					}
				}
				
				// 时间变化 
				if( round_id >= 31 )
				{
					f_time = 0.18f;
				}
				else if( round_id >= 23 )
				{
					f_time = 0.08f;
				}
				else if( round_id >= 15 )
				{
					f_time = 0.04f;
				}
				else
				{
					f_time = 0.02f;
				}
				
				// 停下
				if( round_count-round_id<0 )	// 停下
				{
					f_time = 0;
					luck_item[award_id].setState( 2 );
					listener.actionPerformed( new XActionEvent( 1 ) );	// 获得物品
				}
				else if( round_count-round_id<3 )	// 慢下来
				{
					f_time = 0.2f + ( 2-(round_count-round_id))*0.08f;
				}		
			}
		}
		
		if(am_flash!=null)
			am_flash.cycle(t);
	}
	
	public void freshAward( AwardInfo[] award_list )
	{
		this.award_list = award_list;
		for( int i =0 ; i<luck_item.length ; i++ )
			luck_item[i].changeAward( award_list[i] );
		
		b_new = true;
	}
	
	/**
	 * Valid only after startLottery, since award_id starts at -1.
	 */
	public void getAward()
	{
		Debug.logd( "tar2_role_luck" , "award_id:"+award_id+" award_type"+award_list[award_id].getItemType() );
		luck_item[award_id].getAward();
		
	}
	
	public void init()
	{
		super.init();
		
		// 转盘背景
		XSprite bg = new XSprite( ResDefine.LUCKVIEW.LUCK_BG );
		addChild( bg );
		setContentSize( bg.getWidth() , bg.getHeight()  );
		
		// 道具
		for( int i = 0 ; i < award_list.length ; i++ )
		{
			luck_item[i] = new LuckCell( award_list[i] );
			if( i<3 )
			{
				luck_item[i].setPos
				( 
					(luck_item[i].getWidth()-18)*i-bg.getWidth()*0.5f+luck_item[i].getWidth()*0.5f+35,
					-bg.getHeight()*0.5f+luck_item[i].getHeight()*0.5f+17
				);
			}
			else if( i>=3 && i<=4 )
			{
				luck_item[i].setPos( luck_item[2].getPosX() , luck_item[2].getPosY()+(luck_item[i].getHeight()-18)*(i-2)  );
			}
			bg.addChild( luck_item[i] ); 
		}
		// Cells 0 to 2 form the top row, overlapping by 18 px, and cells 3 and 4 run down under
		// cell 2. Cells 5 to 7 fill the bottom row and the left side, so index order goes round
		// the ring.
		luck_item[5].setPos( luck_item[1].getPosX() , luck_item[4].getPosY() );
		luck_item[6].setPos( luck_item[0].getPosX() , luck_item[4].getPosY() );
		luck_item[7].setPos( luck_item[0].getPosX() , luck_item[3].getPosY() );
		
		// 获奖框特效
		am_flash = new XAnimationSprite( ResDefine.LUCKVIEW.SHANGUANG , ResDefine.LUCKVIEW.LUCK_GUANG );
		am_flash.getAnimationElement().startAnimation( 0 , true );
		am_flash.setPos( 25 , -13 );
		bg.addChild( am_flash );
	}
	
	public boolean isGetted( int index )
	{
		return luck_item[index].isStateGetted()||luck_item[index].isGetted();
	}
	
	public boolean isStartFree()
	{
		return b_new;
	}
	
	public boolean isStateGetted( int index )
	{
		return luck_item[index].isStateGetted();
	}
	
	public void setGetted( int id )
	{
		luck_item[id].setState(3);
	}
	
	/**
	 * Sets round_count so that, with no skips, the highlight stops on award_id at step
	 * round_count+1. For example, award 5 gives 36, step 37, and 37 % 8 = 5; award 1 gives 40,
	 * step 41, and 41 % 8 = 1.
	 */
	public void startLottery( int award_id )
	{
		// 循环次数
		if( award_id<=2 )
			round_count = award_list.length+31+award_id;
		else
			round_count = award_id+31;
		
		this.award_id = award_id;
		
		round_id = 0;
		f_time = 0.1f;
		
		b_new = false;
	}
}
