/*
 * Shows a loading overlay: a logo, a progress track with a dot that sweeps across it in an endless
 * loop, and a percentage label. setPercent records a target and a speed, and cycle moves the shown
 * value toward that target over 0.6 seconds. This makes progress jumps count up instead of
 * snapping. The dot loop restarts itself through onMotionFinish each time its fade sequence ends.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class LittleLoadingLayer extends ComponentBase implements XMotionDelegate
{	
	// 进度条点
	private XSprite point;
	private XSprite point_bg;
	
	// 进度值
	private XLabelAtlas process_percent;
	
	/**
	 * Seconds left in the current count-up; zero means the label is idle.
	 */
	private float f_time = 0.0f;
	private float f_v = 0.0f;
	private float f_start = 0.0f;
	private float f_now = 0.0f;
	private float f_s = 0.0f;
	
	// 进度条动画
	private XSequence sequence;
	
	public LittleLoadingLayer()
	{
		init();
	}

	@Override
	public void cycle( float t )
	{
		super.cycle( t );
				
		if( f_time>0 )
		{
			f_time -= t;
			// When time runs out, f_start snaps to the target and the label shows it.
			if( f_time<=0 )
			{
				f_time = 0;
				f_start = f_now;
				process_percent.setString( (int)f_start+":" );
			}
			else
			{
				// Linear step at f_v per second. Once the shown value reaches 99 it is pinned to
				// 100 for the rest of the count-up.
				f_start = f_start + f_v*t;
				if( f_start >= 99 )
					f_start = 100;				
				process_percent.setString( (int)f_start+":" );
			}			
		}

	}
	
	public void init()
	{
		super.init();
		
		// 透明背景
		XColorRect test_bg = new XColorRect( 0 , 0 , (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight() , 0 );
		addChild( test_bg );
		
		if(Debug.LOW_DEVICES)
		{
			test_bg.setVisible(false);
		}

		// logo图片
		XSprite logo_bg = new XSprite( ResDefine.LITTLELOADINGVIEW.LOADING_BG );
		logo_bg.setPos( 427 , 240 );
		addChild( logo_bg );	
		
		// 进度条背景
		point_bg = new XSprite( ResDefine.LITTLELOADINGVIEW.LOADING_POINT_BG );
		point_bg.setPos( 427 , 430 );
		addChild( point_bg );
		
		// 进度条点		
		point = new XSprite( ResDefine.LITTLELOADINGVIEW.LOADING_POINT );
		point.setPos( -point_bg.getWidth()/2 , 0 );
		point_bg.addChild( point );
		
		// logo文字
		XSprite pro_txt = new XSprite( ResDefine.LITTLELOADINGVIEW.LOADING_LOGO );
		pro_txt.setPos( point_bg.getPosX()-pro_txt.getWidth()/2 , point_bg.getPosY()+pro_txt.getHeight()/2+12 );
		addChild( pro_txt );
		
		// 进度值
		process_percent = new XLabelAtlas( 48 , ResDefine.LITTLELOADINGVIEW.LOADING_NUMBER_TEXT , "0:" , 11 );
		process_percent.setPos( 462 , pro_txt.getPosY()-2 );
		addChild( process_percent );
		
		// 动画
		pointMotion();
	}
	
	@Override
	public void onMotionFinish( XMotion motion, XMotionNode action )
	{
		// Only the fade sequence has this layer as delegate, so its end alone restarts the loop.
		if( motion == sequence )
			pointMotion();
	}

	public void pointMotion()
	{
		point.setAlpha( 0 );
		point.setPos( -point_bg.getWidth()/2 , 0 );
		sequence = null;
		
		XMoveTo move = new XMoveTo( 2 , point_bg.getWidth()/2 , 0 );
		XFadeTo move_fade1 = new XFadeTo( 0.6f , 1.0f );
		XDelayTime move_delay = new XDelayTime( 0.8f );
		XFadeTo move_fade2 = new XFadeTo( 0.6f , 0.0f );
		
		// The fades and the hold add up to 0.6+0.8+0.6 = 2 seconds, the same as the move. The dot
		// is therefore invisible again just as it reaches the right end, and the restart begins
		// from the left.
		XFiniteTimeMotion[] actions = { move_fade1 , move_delay , move_fade2 };
		
		sequence = new XSequence( actions );
		
		point.runMotion( move );
		point.runMotion( sequence );
		
		sequence.setDelegate( this );
	}
	
	public void setPercent( int percent )
	{
		f_time = 0.6f;
		
		f_now = percent;
		f_s = f_now - f_start;
		// Speed is the remaining distance over 0.6 s, measured from the value currently shown. For
		// example, showing 20 and being called with 50 gives f_v = 50 per second, so 35 is shown
		// after 0.3 s.
		f_v = f_s / f_time;
	}
}
