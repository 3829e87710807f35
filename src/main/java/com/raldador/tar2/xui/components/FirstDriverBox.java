/*
 * Shows the roles as head-icon cells on six fixed diagonal slots and rotates them one slot per
 * horizontal swipe. handleEvent turns a drag of more than 30 pixels into changeRole, which slides
 * every cell toward its neighbour's slot while a parked clone enters at one end. When the longer
 * fade-out ends, defaultArray reorders the list, snaps the cells back onto their slots and reports
 * the slot-3 role to the parent. i_motion counts running motions, and touches are swallowed until
 * it is back to zero.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;

import android.view.MotionEvent;

import com.raldador.tar2.role.Role;
import com.raldador.tar2.xui.gamestate.XGSFirstDriver;

import java.util.LinkedList;

/**
 * 首页选车图标组件
 */
public class FirstDriverBox extends XNode implements XActionListener {
	XGSFirstDriver				parent = null;

	XButtonGroup				buttons = new XButtonGroup();
	LinkedList<Role>			driver_list = new LinkedList<Role>();
	LinkedList<FirstDriverCell> drivers = new LinkedList<FirstDriverCell>();
	
	XNode						node_normal = new XNode();
	
	private float				m_time = 0.1f;
	
	/**
	 * Slots filled by init: slots 0 to 3 step +110 in x and -22 in y from the origin, slot 4 jumps
	 * to (630, -116) and slot 5 steps on to (740, -138).
	 */
	private float[] 			pos_x = new float[6];
	private float[] 			pos_y = new float[6];
	
	/**
	 * Clone of the last cell, parked one step before slot 0 at (-110, 22) and ready to enter slot
	 * 0.
	 */
	private FirstDriverCell 	driver_first = null ;
	
	/**
	 * Clone of the first cell, parked one step past slot 5 at (850, -160) and ready to enter slot
	 * 5.
	 */
	private FirstDriverCell	driver_last = null ;
	
	private int 				driver_count = 0;
	
	/**
	 * Motions started but not yet finished; each start adds one and each finish delegate subtracts
	 * one.
	 */
	private int 				i_motion = 0;
	
	private int 				dir = 0;
	
	/**
	 * True only while defaultArray runs, so a changeRole reached from inside it is ignored.
	 */
	private boolean 			b_default = false ;
	
	private float 			start_x = 0;
	private float 			now_x = 0;
	
	public FirstDriverBox( LinkedList<Role> list , XGSFirstDriver parent ) {
		this.driver_list = list ;
		this.parent = parent ;
		init();
	}
	
	private void defaultArray (	) {
		//顺序移动过程中，最后一个替换为第一个
		b_default = true ;
		// Leftward: drop the first cell, append a fresh clone of it, and remove the parked clone
		// that slid into slot 5, so A B C D E F becomes B C D E F A.
		if( dir < 0 ) {
			drivers.addLast( driver_last.clone() );
			drivers.getFirst().removeFromParent();
			drivers.removeFirst();
			
			driver_last.removeFromParent();
			
			node_normal.addChild( drivers.getLast() );
		}else {
			drivers.addFirst( driver_first.clone() );
			drivers.getLast().removeFromParent();
			drivers.removeLast();
			
			driver_first.removeFromParent();
			
			node_normal.addChild( drivers.getFirst() );
		}
		
		for( int i = 0 ; i < driver_list.size() ; i ++ ){
			drivers.get(i).setPos(pos_x[i],pos_y[i]);
		}

		// 更新信息
		if(parent != null){
			parent.changeInfor(drivers.get(3).getId());
		}
		
		// The parked clones are rebuilt from the new ends so the next rotation brings in the right
		// roles.
		driver_first = drivers.getLast().clone();
		driver_first.setPos( pos_x[0]-110, pos_y[0]+22 );	
		driver_last = drivers.getFirst().clone();
		driver_last.setPos( pos_x[5]+110, pos_y[5]-22 );
		b_default = false ;
	}
	
	private void moveTo(XNode node , float x , float y ) {
		i_motion ++ ;
		XMotion m = new XMoveTo ( m_time , x , y );
		m.setDelegate( new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				i_motion -- ;
			}
			
		});
		node.runMotion( m );
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
	}
	
	/**
	 * dir < 0 shifts cells toward slot 0, otherwise toward slot 5. The cell leaving hidden slot 3
	 * fades in as it moves, and the cell that would move into slot 3 fades out in place instead of
	 * moving.
	 */
	public void changeRole( int dir ){
		if( b_default ) {
			return ;
		}
		
		this.dir = dir ;
		if( this.dir < 0 ) {
			node_normal.addChild( driver_last );
		}else {
			node_normal.addChild( driver_first );
		}
		
		for( int i = 0 ; i < driver_list.size() ; i ++ ){
			if( dir < 0 ){
				if( i == 0 ){
					moveTo( drivers.get(i) , driver_first.getPosX() , driver_first.getPosY() );
					moveTo( driver_last , pos_x[driver_list.size()-1] , pos_y[driver_list.size()-1]);
				}else if( i != 4 ){
					moveTo( drivers.get(i) , drivers.get(i-1).getPosX() , drivers.get(i-1).getPosY() );
					if( i == 3 ){
						drivers.get(i).setAlpha(0);
						drivers.get(i).setVisible( true );
						i_motion ++ ;
						XMotion m = new XFadeTo( m_time , 1.0f );
						m.setDelegate( new XMotionDelegate() {

							@Override
							public void onMotionFinish(XMotion motion, XMotionNode node) {
								i_motion -- ;
							}
							
						});
						drivers.get(i).runMotion( m );
					}
				}else {
					// Index 4 fades over m_time + 0.1, longer than the slides, then moves to slot
					// 3 so it becomes the hidden index 3 after the reorder.
					i_motion ++ ;
					XMotion m = new XFadeTo ( m_time + 0.1f , 0.0f );
					m.setDelegate( new XMotionDelegate() {

						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							i_motion -- ;
							drivers.get(4).setPos(pos_x[3], pos_y[3]);
							defaultArray();
						}
						
					});
					drivers.get(i).runMotion( m );
				}
			}else{
				// Mirror case: the last cell leaves toward driver_last's spot, driver_first enters
				// slot 0, and index 2 fades out to become the hidden slot 3.
				if( i == driver_list.size()-1 ){
					moveTo( drivers.get(i) , driver_last.getPosX() , driver_last.getPosY() );
					moveTo( driver_first , pos_x[0] , pos_y[0]);
				}else if( i != 2 ){
					moveTo( drivers.get(i) , drivers.get(i+1).getPosX() , drivers.get(i+1).getPosY() );
					if( i == 3 ){
						drivers.get(i).setAlpha(0);
						drivers.get(i).setVisible( true );
						i_motion ++ ;
						XMotion m = new XFadeTo( m_time , 1.0f );
						m.setDelegate( new XMotionDelegate() {

							@Override
							public void onMotionFinish(XMotion motion, XMotionNode node) {
								i_motion -- ;
							}
							
						});
						drivers.get(i).runMotion( m );
					}
				}else {
					i_motion ++ ;
					XMotion m = new XFadeTo ( m_time + 0.1f , 0.0f );
					m.setDelegate( new XMotionDelegate() {

						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							i_motion -- ;
							drivers.get(2).setPos(pos_x[3], pos_y[3]);
							defaultArray();
						}
						
					});
					drivers.get(i).runMotion( m );
				}
			}
		}
	}
	
	public void cycle(float dt) {
		if( buttons != null )buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent e) {
		// Swallows every event while a motion runs, so no second rotation can start mid-animation.
		if( i_motion > 0 ){
			return true;
		}
		
		if( buttons != null && buttons.handleEvent(e) ){
			return true;
		}else {
			if( XTool.isPointInRect( e.getX()  , e.getY() ,
					0, 0, 854, 340) ){
				if( e.getAction() == MotionEvent.ACTION_DOWN ){
					start_x = e.getX();
					now_x = start_x;
					return true;
				}else if( e.getAction() == MotionEvent.ACTION_MOVE ){
					now_x = e.getX();
					return true;
				}else if( e.getAction() == MotionEvent.ACTION_UP ){
					// The drag distance on release picks the direction: down at 100 and up at 140
					// gives 40, so changeRole(1). Drags within 30 either way do nothing, and the
					// event is reported unhandled.
					if( now_x - start_x > 30 ){
						//右滑
						changeRole( 1 );
					}else if( now_x - start_x < -30 ){
						changeRole( -1 );
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void init() {
		super.init();
		
		driver_count = driver_list.size()-1;
		
		for( int i = 0 ; i < pos_x.length ; i ++ ){
			if( i < 4 ){
				pos_x[i] = i * 110;
				pos_y[i] = i * -22;
			}else if( i == 4 ){
				pos_x[i] = 630;
				pos_y[i] = -116;
			}else {
				pos_x[i] = pos_x[i-1] + 110;
				pos_y[i] = pos_y[i-1] - 22;
			}
		}
		
		
		node_normal.init();
		for( int i = 0 ; i < driver_list.size() ;i++ ){
			FirstDriverCell cell = new FirstDriverCell( driver_list.get(i) , this );
			drivers.add( cell );
			cell.setPos(pos_x[i],pos_y[i]);
			node_normal.addChild( cell );
		}
		
		drivers.get(3).setVisible( false );
		
		driver_last = drivers.getFirst().clone();
		driver_last.setPos( pos_x[5]+110, pos_y[5]-22 );	
		driver_first = drivers.getLast().clone();
		driver_first.setPos( pos_x[0]-110, pos_y[0]+22 );		

		addChild( node_normal );
	}

	public boolean isSign(){
		if( b_default || i_motion > 0 ){
			return false;
		}
		return true ;
	}
}
