/*
 * Shows a full-screen announcement that a feature has opened; num chooses the title sprite and the
 * first animation clip. A touch press anywhere records the unlock in UserData, notifies the
 * listener with a null event and removes the layer. Three delays stagger the show. At once a sound
 * plays and the title animation starts, after 0.5 s the effect animation plays clip 2, and after 1
 * s a blinking prompt label appears.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tools.ScreenManager;

/**
 * 新功能开启层
 */


public class NewFunctionLayer  extends ComponentBase implements XActionListener
{
	XActionListener listener = null;
	
	private int num = 0;//0：开启竞技场，1：开启领地夺宝
	
	XAnimationSprite am = null;
	XAnimationSprite am1 = null;
	private XLabel label = null;
	private XSprite sprite = null;
	
	protected XGSHome parent;
	
	public NewFunctionLayer( XActionListener listener , int num, XGSHome gameState)
	{
		this.listener = listener;
		this.num = num;
		parent = gameState;
		init();
	}
	
	@Override
	public void actionPerformed( XActionEvent xae )
	{
		if(num == 0){
			UserData.instance().setBtnGeted(2);//开启竞技场
		}else if(num == 1){
			UserData.instance().setBtnGeted(3);//开启领土夺宝
		}
		// Passes null instead of the received event, so the listener cannot read event details.
		listener.actionPerformed( null );
		removeFromParent();
	}
	
	public void cycle( float t )
	{
		super.cycle( t );
		
		// Both animation sprites are advanced by hand here, without the frame time.
		if( am!=null )
			am.cycle();
		
		if( am1!=null )
			am1.cycle();
	}
	
	/**
	 * Reports every event as handled, whether or not it is a press.
	 */
	public boolean handleEvent( XMotionEvent event )
	{
		// 按下即继续
		if( event.getAction()==0 )
		{
			actionPerformed( new XActionEvent( event ) );
		}
		return true;
	}
	
	public void init()
	{
		super.init();
		
		float center_x = ScreenManager.sharedScreenManager().getCenterX();
		float center_y = ScreenManager.sharedScreenManager().getCenterY();
		
		// 黑色幕布
		XColorRect grid = new XColorRect( 0 , 0 , (int)ScreenManager.sharedScreenManager().getWidth() , (int)ScreenManager.sharedScreenManager().getHeight() , 0xFF000000 );
		addChild( grid );
		// The black cover is dimmed to 80% opacity, so the screen behind stays faintly visible.
		grid.setAlpha( 0.8f );
		
		String str = "";
		switch (num) {
		case 0:
			str = ResDefine.HOMEVIEW.JIDI_JINGJICHANG_BTN;
			break;
		case 1:
			str = ResDefine.HOMEVIEW.JIDI_DUOBAO_TEXT;
			break;
		default:
			break;
		}
		
		sprite = new XSprite(str);
		sprite.setPos(ScreenManager.sharedScreenManager().getCenterX()+10, ScreenManager.sharedScreenManager().getCenterY()+2);
		addChild(sprite);
		
		// 文字飞入动画
		am = new XAnimationSprite( ResDefine.HOMEVIEW.XINGONGNNEG , ResDefine.HOMEVIEW.JIDICHUXIAN );
		am.setPos( ScreenManager.sharedScreenManager().getCenterX() , ScreenManager.sharedScreenManager().getCenterY() );
		addChild( am );
		
		// 特效
		am1 = new XAnimationSprite( ResDefine.HOMEVIEW.XINGONGNNEG , ResDefine.HOMEVIEW.JIDICHUXIAN );
		am1.setPos( ScreenManager.sharedScreenManager().getCenterX() , ScreenManager.sharedScreenManager().getCenterY()+80 );
		addChild( am1 );

		// 点击继续文字
		label = new XLabel( "点击继续" , 25 );	
		label.setColor(Color.rgb(102, 255, 255));
		// Centred horizontally from its measured width. It is not added here but in the 1 s delay
		// callback below.
		label.setPos( center_x-label.getWidth()/2 , center_y+120 );
	
		
		// 播放动画
		XDelayTime dt = new XDelayTime(0);
		dt.setDelegate( new XMotionDelegate(){

			@Override
			public void onMotionFinish( XMotion motion, XMotionNode action )
			{
				SoundManager.instance().playSound( "tar2_sound/Game_specialgain.ogg" );
				// The clip index is num, so each feature gets its own title animation.
				am.getAnimationElement().startAnimation(num , false);
				am.setDelegate( new XAnimationSpriteDelegate(){

					@Override
					public void onAnimationFinish( XAnimationSprite sprite )
					{
					
					}
				});
			}
			
		});
		am.runMotion(dt);
		
		XDelayTime dt1 = new XDelayTime( 0.5f );
		dt1.setDelegate( new XMotionDelegate(){

			@Override
			public void onMotionFinish( XMotion motion, XMotionNode action )
			{
				am1.getAnimationElement().startAnimation(2 , false);
			}
			
		});
		am1.runMotion(dt1);		
		
		XDelayTime dt2 = new XDelayTime(1.0f);
		dt2.setDelegate( new XMotionDelegate(){

			@Override
			public void onMotionFinish( XMotion motion, XMotionNode action )
			{
				// 动画
				NewFunctionLayer.this.addChild( label );			
				// Jumps to full opacity instantly, then fades to 0.4 over 0.4 s. Repeated forever,
				// this makes the prompt pulse.
				XSequence sequence = new XSequence( new XFadeTo( 0.0f , 1.0f ) , 
						  new XFadeTo( 0.4f , 0.4f ) );
				XRepeatForever move_forever = new XRepeatForever( sequence );
				label.runMotion( move_forever );
			}
		});
		label.runMotion( dt2 );
	}
}
