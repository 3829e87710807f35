/*
 * Shows a countdown label at (427, 240) in HH:MM:SS form and refreshes it every cycle. handleEvent
 * consumes all touches, and an action from btn_close removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabelAtlas;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

public class TicketTimeLayer extends ComponentBase implements XActionListener{

	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close =  null;
	XButton btn_buy  = null;
	private long time = 0;
	XLabelAtlas label_time = null;
	
	public TicketTimeLayer()
	{
		init();
	}
	
	@Override
	public void init() {
		super.init();
		label_time = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DAOJISHI_TEXT, getTime(), 11);
		label_time.setPos(427, 240);
		addChild(label_time);
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);
		if(buttons!=null)
			buttons.cycle();
		
		Debug.logd("GOLD_TICKET_TIPS", "system_time:"+System.currentTimeMillis());
		// Between frames time holds an absolute deadline in ms; subtracting now gives the time
		// left. On the first cycle time is 0, so the result is negative and the countdown starts
		// over.
		time = time - System.currentTimeMillis();
		Debug.logd("GOLD_TICKET_TIPS", "time = "+ time);
		if(time<=0)
		{
			// Resets the count to 360000 ms, so the label shows 00:06:00.
			time = 3600000/10;
		}
		label_time.setString(getTime());
		
		// Adds now back so that time again holds the deadline for the next cycle.
		time = System.currentTimeMillis()+time;
	}
	
	public String getTime()
	{
		long leftTime = time;
		// Splits the ms into parts. For example, 3723000 gives 1 h, 62-60=2 min and
		// 3723-120-3600=3 s, which formats as "01:02:03".
		int diffhour = (int)(leftTime / 3600000L);
		int diffminutes = (int)(leftTime / 60000L - diffhour*60);
		int diffseconds = (int)(leftTime / 1000L - diffminutes*60 - diffhour*60*60);
		return String.format("%02d:%02d:%02d", diffhour,diffminutes,diffseconds);
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if(super.handleEvent(event))
			return true;
		if(buttons!=null&&buttons.handleEvent(event))
			return true;
		// Returns true whatever the button group did, so touches never pass through.
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		Object obj=event.getSource();
		if(obj==btn_buy){
			
		}else if (obj==btn_close) {
			removeFromParent();
		}
	}

}
