/*
 * Displays one role's head image in a node sized to that image; the carousel box places, moves and
 * clones these cells.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.role.Role;

/**
 * 首页选车图标Cell
 */
public class FirstDriverCell extends XNode {
	Role				driver  = null;
	
	XSprite 			head_pic = null ;
	
	XActionListener		listener = null ;
	public FirstDriverCell( Role driver , XActionListener listener ) {
		this.driver = driver ;
		this.listener = listener ;
		init();
	}
	
	@Override
	public FirstDriverCell clone(){
		// A clone keeps the same Role but gets no listener and no position, so the caller must set
		// where it goes.
		return new FirstDriverCell( driver , null );
	}
	
	public int getId(){
		return driver.getRoleId();
	}
	
	public void actionPerformed(XActionEvent e){
	}

	public boolean handleEvent(XMotionEvent e) {
		return false;
	}
	@Override
	public void init() {
		super.init();	
		head_pic = new XSprite( driver.getHeadImg() );
		head_pic.setAnchorPoint( 0 , 1 );
		addChild( head_pic );
		setContentSize( head_pic.getWidth() , head_pic.getHeight() );
	}
}
