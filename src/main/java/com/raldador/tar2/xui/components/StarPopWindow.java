/*
 * Pops up a reward card for the role roleID over a dimmed mask: a rotating halo, a frame, the role
 * picture clipped at the bottom, and a title. init builds the card at scale 0, and show plays a
 * sound and scales nodeImg up to 1. b_open_end becomes true only when that scale-in finishes, and
 * the first touch-up after that runs close. close fades nodeImg out, removes the window and then
 * calls listener with a null event.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class StarPopWindow extends ComponentBase 
{
	private int roleID = -1;
	XNode nodeImg = null;
	/**
	 * Notified through actionPerformed(null) once the window is removed, so the receiver gets no
	 * event object.
	 */
	XActionListener listener = null;
	
	public StarPopWindow(int roleID,XActionListener listener)
	{
		this.roleID = roleID;
		this.listener = listener;
		init();
	}
	
	private void close()
	{
		// Cleared first so that further touch-ups are ignored while the fade runs.
		b_open_end = false;
		XFadeTo fadeTo = new XFadeTo(0.1f,0f);
		fadeTo.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				StarPopWindow.this.removeFromParent();
				if(listener !=null)
					listener.actionPerformed(null);
			}
		});
		nodeImg.runMotion(fadeTo);
	}
	
	private void show()
	{
		SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
		XScaleTo scaleto = new XScaleTo(0.2f, 1.0f);
		scaleto.setDelegate(new XMotionDelegate() {		
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				b_open_end = true;
			}
		});
		nodeImg.runMotion(scaleto);
	}
	
	/**
	 * Stays false until the scale-in motion finishes.
	 */
	private boolean b_open_end = false;
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// action 1 = touch up
		if(b_open_end && event.getAction() == 1)
		{
			close();
		}
		// Every event is consumed, whether or not the window reacts to it.
		return true;
	}
	
	@Override
	public void init() {
		super.init();
		
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y = ScreenManager.sharedScreenManager().getCenterY();
		
		XColorRect bmask=new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(bmask);
		bmask.setAlpha(0.75f);
		if(Debug.LOW_DEVICES){
			bmask.setVisible(false);
		}
		nodeImg = new XNode();
		nodeImg.init();
		nodeImg.setPos(x, y);
		addChild(nodeImg);
		
		XSprite spr_guanghuan = new XSprite(ResDefine.SUMMARY.GUANGHUAN);
		spr_guanghuan.setPos(0,-15);
		spr_guanghuan.setScale(1.45f);
		nodeImg.addChild(spr_guanghuan);
		
		XSprite spr_tankuang_img = new XSprite(ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_BG);
		spr_tankuang_img.setPos(0,-15);
		nodeImg.addChild(spr_tankuang_img);
		
		//roleid
		String role_pic = RoleManager.instance().getRole(roleID).getRolePic();
		XSprite spr_role = new XSprite(role_pic);
		// Clip rectangle in sprite-local coordinates around the centre, with the bottom edge 50 px
		// short. For example, a 200 px tall picture keeps y from -100 to 50.
		spr_role.setClipRect(new Rect((int)(-spr_role.getWidth()*0.5f), (int)(-spr_role.getHeight()*0.5f), (int)(spr_role.getWidth()*0.5f), (int)(spr_role.getHeight()*0.5f-50.0f)));
		
		spr_role.setScale(0.9f);
		spr_tankuang_img.addChild(spr_role);
		
		XSprite spr_title = new XSprite(ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_TEXT);
		spr_title.setPos(0, 183);
		spr_tankuang_img.addChild(spr_title);

		XRotateBy rotateby = new XRotateBy(5.0f, 360.0f);
		// The halo turns 360° every 5 s, indefinitely.
		spr_guanghuan.runMotion(new XRepeatForever(rotateby));
		
		// Starts at scale 0 so the XScaleTo in show grows the card from nothing.
		nodeImg.setScale(0);
		show();
		
	}

}
