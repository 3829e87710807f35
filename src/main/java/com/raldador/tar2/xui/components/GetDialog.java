/*
 * Shows a claim dialog over a full-screen black dimmer at 0.3 alpha and consumes every touch while
 * shown. Mode 0 shows the cups of a list one at a time, with each claim press advancing to the
 * next; once the list is empty it notifies the listener and removes itself. Mode 1 shows one
 * award, and on the press it moves by -40 in y and fades out before notifying the listener. Each
 * panel pops in by scaling and fading over 0.2, and its button stays untouchable until that fade
 * ends.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.data.AchiInfo;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

/**
 * 领取奖励的 框框
 *
 */
public class GetDialog extends XNode implements XActionListener {

	/**
	 * This is the caller's list itself, not a copy, so nextCup empties it as the cups are shown.
	 */
	LinkedList<AchiInfo> 	cup_list = new LinkedList<AchiInfo>();

	AchiInfo				cup = null;
	
	AwardInfo				award = null;
	
	XButton					btn_get = null;
	
	XSprite 				bg = null;
	
	XActionListener			listener = null;

	private int				type = 0;
	
	/**
	 * Panel height; child positions use -bg_y/2 and bg_y/2 to put the header and the claim button
	 * near opposite edges.
	 */
	private float			bg_y = 0.0f;
	
	public GetDialog() {
		
	}
	
	public static GetDialog createGoldCup( LinkedList<AchiInfo> cup_list , XActionListener listener ){
		GetDialog getdialog = new GetDialog();
		getdialog.type = 0;
		getdialog.cup_list =cup_list;
		getdialog.listener = listener ;
		
		getdialog.init();
		
		return getdialog;
	}
	
	public static GetDialog createAward( AwardInfo award , XActionListener listener ){
		GetDialog getdialog = new GetDialog();
		getdialog.type = 1;
		getdialog.award = award ;
		getdialog.listener = listener ;
		getdialog.init();
		
		return getdialog;
	}
	
	public static GetDialog createDaily( AwardInfo award , XActionListener listener ){
		return createAward( award , listener );
	}
	
	private void initAward(){
		
		bg = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_BG );
		bg.setPos( ScreenManager.sharedScreenManager().getCenterX() , ScreenManager.sharedScreenManager().getCenterY() );
		addChild( bg );
		bg_y = bg.getHeight();
		
		bg.setScaleY(0);
		bg.setAlpha( 0  );		
		
		XSprite gongxi = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_GONGXI );
		XSprite guang = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_GUANG );
		guang.setPos( 0 , -30 );
		bg.addChild( guang );
		
		// The light behind the item turns by 10 every 0.15, repeated for as long as the node
		// lives.
		XMotion rotate = new XRotateBy( 0.15f , 10 );
		guang.runMotion( new XRepeatForever( rotate ) );
		
		gongxi.setPos( 0 , -bg_y * 0.5f + gongxi.getHeight()*0.4f );
		bg.addChild( gongxi );
		
		XSprite sp_award = new XSprite( award.img_path );
		sp_award.setPos( guang.getPosX() - 10 , guang.getPosY() );
		// Item types 10 and up are anchored at (0.5, 0), shifted back by the 10 offset, moved by
		// minus half their height in y, and clipped to a window 130 tall.
		if( award.getItemType() >= 10 ){
			sp_award.setAnchorPoint( 0.5f , 0 );
			sp_award.setPos( sp_award.getPosX()+10 , sp_award.getPosY() - sp_award.getHeight() * 0.5f );
			sp_award.setClipRect( new Rect( (int)(-sp_award.getWidth()* 0.5f) , 0, (int)(sp_award.getWidth() * 0.5f) ,130 ) );
		}
		bg.addChild( sp_award );
		
		
		// The name and ' x count' labels share a node as wide as both, so subtracting half that
		// width centers the pair. Widths 80 and 40 give an offset of -60, plus the same -10 used
		// for the item image.
		XNode node = new XNode();
		node.init();
		
		XLabel label = new XLabel( award.name , 26 , 4 );
		label.setAlpha(0);
		label.setPos( 0 , -label.getHeight() *0.5f + 36 );
		node.addChild( label );
		
		XLabel label_ex = new XLabel( " x " + award.getCount()  , 26 , 4 );
		label_ex.setAlpha(0);
		label_ex.setPos( label.getPosX() + label.getWidth() + 5 , label.getPosY() );
		node.addChild(  label_ex );
		node.setContentSize( label.getWidth() + label_ex.getWidth() , label.getHeight() );
		
		node.setPos( guang.getPosX() - 10 - node.getWidth() * 0.5f , guang.getPosY() + 77 );
		bg.addChild( node );
		
		
		btn_get = XButton.createImgsButton( ResDefine.GOLDCUPVIEW.HUODE_LINGQU_BTN);
		// y is half the panel height minus 1.45 button heights minus 4: a 400-tall panel and a
		// 60-tall button give 200 - 87 - 4 = 109.
		btn_get.setPos( -btn_get.getWidth() * 0.5f , bg_y * 0.5f - btn_get.getHeight() * 1.45f - 4 );
		btn_get.setActionListener( this );
		bg.addChild( btn_get );
		// Touch range 0 makes the button ignore touches during the pop-in; the fade delegate sets
		// it back to 1 and refreshes the touch area.
		btn_get.setTouchRangeScale( 0 );
		
		XMotion motion = new XScaleTo( 0.2f, 1.0f , 1.0f );
		XMotion fade = new XFadeTo( 0.2f ,  1.0f );
		fade.setDelegate( new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_get.setTouchRangeScale( 1.0f );
				btn_get.setUpTouchRage();
			}
			
		});
		bg.runMotion( motion );
		bg.runMotion( fade );
		
		// Item types -1 to 2 play the common gain sound, and all other types play the special one.
		if( award.getItemType() >= -1 && award.getItemType() <= 2 ){
			SoundManager.instance().playSound( "tar2_sound/Game_commongain.ogg" );
		}else {
			SoundManager.instance().playSound( "tar2_sound/Game_specialgain.ogg" );
		}
	}
	
	/**
	 * Builds a fresh panel for cup; nextCup removes the previous panel before calling this again.
	 */
	private void initCup(){
		
		bg = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_BG );
		bg.setPos( ScreenManager.sharedScreenManager().getCenterX() , ScreenManager.sharedScreenManager().getCenterY() );
		addChild( bg );
		bg_y = bg.getHeight();

		
		bg.setAlpha( 0  );
		bg.setScaleY(0);
		
		XSprite gongxi = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_GONGXI );
		XSprite guang = new XSprite( ResDefine.GOLDCUPVIEW.HUODE_GUANG );
		guang.setPos( 0 , -30 );
		bg.addChild( guang );
		
		XMotion rotate = new XRotateBy( 0.15f , 10 );
		guang.runMotion( new XRepeatForever( rotate ) );
		
		gongxi.setPos( 0 , -bg_y * 0.5f + gongxi.getHeight()*0.4f );
		bg.addChild( gongxi );
		
		XSprite gold_cup = new XSprite( cup.getCupImg() );
		
		gold_cup.setPos( 0 , guang.getPosY() );
		bg.addChild( gold_cup );
		
		
		XLabel label = new XLabel( cup.getExplanation() , 20 , 3 );
		label.setAlpha(0);
		label.setPos( 0 , gold_cup.getPosY() + 65 );
		bg.addChild( label );
		

		XLabel label_ex = new XLabel( "金币" + " x " + cup.getAward().getCount()  , 25 , 3 );
		label_ex.setAlpha(0);
		label_ex.setPos( 0 , label.getPosY()+30 );
		bg.addChild( label_ex );

		
		btn_get = XButton.createImgsButton( ResDefine.GOLDCUPVIEW.HUODE_LINGQU_BTN);
		btn_get.setPos( -btn_get.getWidth() * 0.5f , bg_y * 0.5f - btn_get.getHeight() * 1.45f - 4  );
		btn_get.setActionListener( this );
		bg.addChild( btn_get );
		btn_get.setTouchRangeScale( 0 );
		
		XMotion motion = new XScaleTo( 0.2f, 1.0f , 1.0f );
		XMotion fade = new XFadeTo( 0.2f ,   1.0f );
		fade.setDelegate( new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_get.setTouchRangeScale( 1.0f );
				btn_get.setUpTouchRage();
			}
			
		});
		bg.runMotion( motion );
		bg.runMotion( fade );

		SoundManager.instance().playSound( "tar2_sound/Game_specialgain.ogg" );
	}
	
	@Override
	public void init() {
		super.init();	
		XColorRect xcr = new XColorRect(0 , 0 , 
				(int)ScreenManager.sharedScreenManager().getWidth() , (int)ScreenManager.sharedScreenManager().getHeight() , Color.BLACK );
		addChild( xcr );xcr.setAlpha( 0.3f );
		if( Debug.LOW_DEVICES ){
			xcr.setVisible( false );
		}
		
		// Mode 0 starts through nextCup, so an empty list notifies the listener and removes the
		// dialog during init.
		switch ( type ) {
		case 0:
			nextCup();
			break;
		case 1:
			initAward();
			break;

		}
	}

	/**
	 * Takes the head of cup_list and rebuilds the panel for it. When an old panel exists, its
	 * button is first disabled and cleaned up and the panel is dropped.
	 */
	public void nextCup(){
		if( cup_list != null && !cup_list.isEmpty() ){
			cup = cup_list.peekFirst();
			cup_list.removeFirst();
			if( bg != null ){
				btn_get.setTouchRangeScale( 0 );
				btn_get.cleanup();
				bg.removeFromParent();
				initCup();
			}else{
				initCup();
			}
		}else {
			// 领取完所有金杯
			if( btn_get != null )btn_get.setTouchRangeScale( 0 );
			// The listener receives a null event, so it cannot check a source.
			if( listener != null ){
				listener.actionPerformed( null );
			}
			removeFromParent();
		}
	}

	public void cycle(float dt) {
		if( btn_get != null )btn_get.cycle();
	}

	/**
	 * Returns true whether or not the button handled the event, so nothing behind the dialog gets
	 * touches.
	 */
	public boolean handleEvent(XMotionEvent e) {
		if( btn_get != null && btn_get.handleEvent(e) ){
			
		}
		return true;
	}

	@Override
	public void actionPerformed(final XActionEvent e) {
		if( e.getSource() == btn_get ){
			switch ( type ) {
			case 0:
				nextCup();
				break;
			case 1:
				// The button is disabled at once so repeat presses are ignored; the listener is
				// called when the 0.3 move ends, not on the press itself.
				btn_get.setTouchRangeScale( 0 );
				XMotion motion = new XMoveBy( 0.3f , 0 , -40 );
				XMotion fade = new XFadeTo( 0.3f ,  0 );
				motion.setDelegate( new XMotionDelegate(){

					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						if( listener != null ){
							listener.actionPerformed( null );
						}
					}
					
				});
				bg.runMotion( motion );
				bg.runMotion( fade );
				break;

			}
		}
	}
}
