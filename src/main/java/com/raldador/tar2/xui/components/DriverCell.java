/*
 * Draws one driver slot in a driver list and turns taps on it into events for an owning listener.
 * The index constructor builds a bare placeholder whose only button reports id 100. The Role
 * constructor calls init(), which builds the background, portrait, name and level banner, a
 * production icon with countdown, and cell-wide buttons, then calls fresh() to match the role's
 * state. The owner calls cycle(delta) each frame to tick buttons, the click animation and the
 * countdown, and routes touches through handleEvent. item_time holds the remaining production time
 * in milliseconds and is shared by cycle, actionPerformed, getTime and timeOut.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;

public class DriverCell extends XNode implements XActionListener{
	
	/**
	 * Receives every event this cell emits: the tapped role's id, that id plus the role count
	 * after a collection, or 100 from the note button.
	 */
	XActionListener listener = null;
	Role driver = null;
	
	XSprite bg_hei      = null;	
	XSprite bg           = null;
	XSprite pic_flag    = null;
	
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_note    = null;
	
	XButton btn_sign    = null;
	XButton btn_sign1   = null;
	XButton btn_get_open = null;
	
	XLabelAtlas label_time   = null;
	XSprite item_light   = null;
	XNode item_box = null;
	XSprite item_dark   = null;
	XSprite item_get_light    = null;
	XSprite item_get    = null;
	XSprite item_get_text    = null;
	XAnimationSprite am_get = null;
	
	XNode banner_content = null;
	XSprite text_lv    = null;
	XLabelAtlas label_level = null;
	XSprite lv_max     = null;
	XSprite text_name  = null;
		
	XSprite role       = null;
	
	/**
	 * Zero or below means production is ready to collect; cycle stops refreshing it until a
	 * collection reloads it.
	 */
	private float item_time = 0;
	
	private boolean b_nobody = false;
	
	/**
	 * Texture for the main or second driver's cell and for the placeholder; other drivers use
	 * bg_normal.
	 */
	private String bg_selected = ResDefine.DRIVERVIEW.GUIDE_TESHU_BG;
	private String bg_normal   = ResDefine.DRIVERVIEW.GUIDE_PUTONG_BG;
	
	/**
	 * Builds an empty slot. index picks the status picture from GUIDE_STATE, so it must be a valid
	 * index into that array. driver stays null, so on this cell cycle only ticks buttons, fresh
	 * does nothing and only the note button path of actionPerformed runs.
	 */
	public DriverCell(int index, final XActionListener listener){
		super.init();
		this.listener = listener;
		
		b_nobody = true;//无司机
		bg = new XSprite(bg_selected);
		this.addChild(bg);
		
		role = new XSprite(ResDefine.DRIVERVIEW.GUIDE_00);
		role.setAnchorPoint(0.5f,1);
		this.role.setPos(-7, bg.getHeight()*0.5f +(8 - 35));
		bg.addChild(role);
		
		pic_flag = new XSprite(ResDefine.DRIVERVIEW.GUIDE_STATE[index]);
		pic_flag.setPos(-bg.getWidth()*0.5f +pic_flag.getWidth()*0.5f + 25, -bg.getHeight()*0.5f + 56);
		bg.addChild(pic_flag);//驾驶状态
		
		text_name = new XSprite(ResDefine.HOMEVIEW.JIDI_DAIRENMING);
		text_name.setPos(-bg.getWidth()*0.5f + 25+text_name.getWidth()*0.5f, bg.getHeight()*0.5f - 41);
		text_name.setScale(0.65f);
		bg.addChild(text_name);
		
		btn_note = XButton.createNoImgButton(
				(int)(-bg.getWidth()*0.5f + 40), 
				(int)(-bg.getHeight()*0.5f)+5, 
				bg.getWidth()-80, bg.getHeight()-15);
		btn_note.setActionListener(this);
		buttons.addButton(btn_note);
		bg.addChild(btn_note);
		
		// Height is fixed at 194 whatever the background height, the same as in init.
		this.setContentSize(bg.getWidth(), 194);
	}
	
	/**
	 * Stores the role before init(), which reads driver throughout.
	 */
	public DriverCell(final Role driver, final XActionListener listener){
		this.driver = driver;
		
		this.listener = listener;

		init();
	}
	
	private String getTime(){
		Debug.logd("GOLD_TICKET_TIPS","time = " + item_time);
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		// Converts milliseconds to hours, minutes and seconds. 3,725,000 ms gives hours=1,
		// minutes=2, seconds=5, shown as "1:02:05".
		hours = (int)(item_time/3600000);
		minutes = (int)(item_time /60000 - hours*60);
		seconds = (int)(item_time/1000 - minutes*60 - hours*3600);
		
		// Zero or negative time shows 0:00:00 rather than negative parts.
		if(item_time<=0){
			seconds = minutes = hours = 0;
		}	
		return String.format("%d:%02d:%02d",hours, minutes, seconds); 
	}
	
	/**
	 * btn_sign and btn_sign1 both report the plain role id. Because the btn_sign1 test has an
	 * else, a btn_sign tap also falls into that else branch, but nothing there matches it.
	 */
	public void actionPerformed(XActionEvent aEvent){
		if (aEvent.getSource() == btn_sign) { 
			listener.actionPerformed(new XActionEvent(driver.getRoleId()));
		}
		if (aEvent.getSource() == btn_sign1) {
			listener.actionPerformed(new XActionEvent(driver.getRoleId()));
		} else {
			if (aEvent.getSource() == btn_get_open) {
				// Zero time means goods are ready, and accept() decides whether collection
				// happens; if it refuses, nothing is sent.
				if(item_time <= 0)
				{
					if(driver.getProduce().accept()){
						SoundManager.instance().playSound("tar2_sound/Game_commongain.ogg");
						// A collection sends the role id plus the role count rather than the plain
						// id. For example, role 3 with 10 roles sends 13.
						listener.actionPerformed(new XActionEvent(driver.getRoleId() + RoleManager.instance().getRoleCount()));
						item_get_light.setVisible(false);
						item_get_text.setVisible(false);
						label_time.setVisible(true);
						
						am_get.getAnimationElement().resume();
						am_get.getAnimationElement().startAnimation(0,false);
						
						// item_get grows to 1.3 and fades to 0 over 0.8. timeOut restores scale
						// 0.8 and alpha 1 before showing it again.
						XScaleTo xs = new XScaleTo(0.8f, 1.3f);
						XFadeTo  xf = new XFadeTo(0.8f, 0.0f);
						
						item_get.runMotion(xs);
						item_get.runMotion(xf);
						
						// Reloads the countdown so cycle resumes its per-frame updates.
						item_time = driver.getProduce().leftTime();
					}
				}
				else
				{
					// Time is still running, so the tap plays the button sound and reports the
					// plain role id.
					SoundManager.instance().playSound("tar2_sound/Game_button_2.ogg");
					listener.actionPerformed(new XActionEvent(driver.getRoleId())); // 点了开放
				}
			} else {
				if(aEvent.getSource() == btn_note){
					//点了说明
					listener.actionPerformed(new XActionEvent(100));
				}				
			}
		}	
	}
	
	/**
	 * Countdown work runs only on cells built from a Role, where item_light is set in init. It
	 * also needs time left and an unlocked role. Once item_time reaches zero it stops updating
	 * until a collection reloads it.
	 */
	public void cycle(float delta)
	{	
		if(buttons != null){
			buttons.cycle();
		}
		
		if(item_light != null)
		{
			if(am_get != null){
				am_get.cycle(delta);
			}
			
			if(item_time > 0 &&
					driver.isUnlocked()){
				
				item_time = driver.getProduce().leftTime();
				// Reaching zero restores the full clip so the whole icon shows, writes 0:00:00 and
				// switches to the collect prompt.
				if(item_time <= 0){
					item_light.setClipRect(new Rect(
							(int)(-item_light.getWidth() * 0.5f), 
							(int)(-item_light.getHeight() * 0.5f), 
							(int)(item_light.getWidth() * 0.5f), 
							(int)(item_light.getHeight() * 0.5f 
							 
									)));
					
					label_time.setString(getTime());
					timeOut();
				}
				else{
					// Fraction elapsed, with getPercent() as the divisor of the remaining time.
					// With leftTime 30000 and getPercent 120000 the proportion is 0.75. For an
					// icon 100 tall the clip keeps y from -25 to 50, three quarters of the icon.
					float proportion = 1.0f - item_time / (driver.getProduce().getPercent());
					
					item_light.setClipRect(new Rect(
							(int)(-item_light.getWidth() * 0.5f), 
							(int)(item_light.getHeight()*0.5f - 
									proportion * item_light.getHeight()), 
							(int)(item_light.getWidth() * 0.5f), 
							(int)(item_light.getHeight() * 0.5f )));
					
					label_time.setString(getTime());
				}
			}	
		}
	}
	
	/**
	 * Re-applies the role's lock, level and driver-slot state to sprites built by init, so it must
	 * run after init. It does nothing for placeholders.
	 */
	public void fresh()
	{
		if(driver != null)
		{
			bg_hei.setVisible(!isUnlocked());
			btn_sign.setVisible(!isUnlocked());
			btn_sign1.setVisible(!isUnlocked());
			item_box.setVisible(isUnlocked());
			btn_get_open.setVisible(isUnlocked());//是否可以收货
			item_dark.setVisible(isUnlocked()); //收货物品
			lv_max.setVisible(driver.isMaxLevel());
			label_level.setVisible(!driver.isMaxLevel()); //等级
			text_lv.setVisible(!driver.isMaxLevel());
			// The level shows one higher than getLevel(), so 0 displays 1.
			label_level.setString("" + (driver.getLevel() + 1));
			
			if(driver.isMainDriver() || driver.isSecondDriver()){
				bg.setTexture(XTextureCache.getInstance().getBitmap(bg_selected));
				String flag = null;
				if(driver.isMainDriver())
					flag = ResDefine.DRIVERVIEW.GUIDE_JIASHI_TEXT;
				// If a role reports both flags, the second-driver text wins because it is assigned
				// last.
				if(driver.isSecondDriver())
					flag = ResDefine.DRIVERVIEW.GUIDE_LINGHANG_TEXT;
				pic_flag.setTexture(XTextureCache.getInstance().getBitmap(flag));
				pic_flag.setPos(-bg.getWidth()*0.5f + pic_flag.getWidth()*0.5f + 25, -bg.getHeight()*0.5f + 56);
			}
			else{
				bg.setTexture(XTextureCache.getInstance().getBitmap(bg_normal));
			}
			
			pic_flag.setVisible((driver.isMainDriver() || driver.isSecondDriver()));
			
			if(driver.getProduce().isFull())
			{
				timeOut();
			}
			
			if(driver.isUnlocked())
			{
				role.darkMode(false);
				role.setColor(0);
			}
			else
			{
				role.darkMode(true);
				role.setColor(Color.argb(255, 123, 123, 123));
			}
		}
	}
	
	/**
	 * Only events with id 0 reach the buttons, and then the method returns false. Any other id
	 * returns true without touching the buttons.
	 */
	public boolean handleEvent(XMotionEvent event) 
	{
		boolean result = false;
		
		if(event.getID() != 0)
        {
			result = true;
		}
    	else
    	{	
    		if(buttons != null){
				buttons.handleEvent(event);
			}
    	}
		
		return result;
	}
	
	/**
	 * Requires driver to be set. Builds the whole node tree under bg and rounds the remaining time
	 * to a whole number first.
	 */
	public void init()
	{
		super.init();
		
		item_time = Math.round(driver.getProduce().leftTime());
		
		if(driver.isMainDriver() || driver.isSecondDriver()){
			bg = new XSprite(bg_selected);
		}
		else{
			bg = new XSprite(bg_normal);
		}
		
		this.addChild(bg);//背景
		
		role = new XSprite(driver.getCarTeamPic());//司机
		role.setAnchorPoint(0.5f,1);
		this.role.setPos(-7, bg.getHeight()*0.5f +(8 - 35));
		
		// A locked role gets a dark portrait tinted 123,123,123. fresh repeats this and switches
		// dark mode off once the role is unlocked.
		if(!driver.isUnlocked())
		{
			role.darkMode(true);
			role.setColor(Color.argb(255, 123, 123, 123));
		}
		
		bg_hei = new XSprite(ResDefine.DRIVERVIEW.GUIDE_HEI_BG);//黑屏
		bg_hei.setVisible(!driver.isUnlocked());
		bg.addChild(bg_hei);
		
		bg.addChild(role);//给主节点添加子节点
		
		String flag = null;
		// With neither flag set, flag stays null and the sprite is hidden below.
		if(driver.isMainDriver())
			flag = ResDefine.DRIVERVIEW.GUIDE_JIASHI_TEXT;
		if(driver.isSecondDriver())
			flag = ResDefine.DRIVERVIEW.GUIDE_LINGHANG_TEXT;
		
		pic_flag = new XSprite(flag);//驾驶状态
		pic_flag.setPos(-bg.getWidth()*0.5f + pic_flag.getWidth()*0.5f + 25, -bg.getHeight()*0.5f + 56);
		pic_flag.setVisible((driver.isMainDriver() || driver.isSecondDriver()));
		
		bg.addChild(pic_flag);
		
		// btn_sign1 spans the cell 40 in from each side, so a tap almost anywhere on a locked cell
		// acts like the sign button.
		btn_sign1 = XButton.createNoImgButton(
				(int)(-bg.getWidth()*0.5f + 40), 
				(int)(-bg.getHeight()*0.5f)+5, 
				bg.getWidth()-80, bg.getHeight()-15);
		btn_sign1.setActionListener(this);
		btn_sign1.setVisible(!driver.isUnlocked());
		bg.addChild(btn_sign1);
		btn_sign = XButton.createImgsButton(ResDefine.DRIVERVIEW.GUIDE_QIANYUE_BTN);//立即招聘
		btn_sign.setActionListener(this);
		btn_sign.setVisible(!driver.isUnlocked());
		btn_sign.setPos(15, -btn_sign.getHeight());		
		buttons.addButton(btn_sign);		
		bg.addChild(btn_sign);
		
		buttons.addButton(btn_sign1);		
		
		item_box = new XNode();
		item_box.setVisible(driver.isUnlocked());
		item_box.init();
		
		String dark = null; //收货物品
		String light= null; //收货的等级图标
		String get_light = ResDefine.DRIVERVIEW.GUIDE_SHOUHUO;
		// produce type: 16 experience, 32 gold, 128 item
		switch(driver.getProduce().getProduceType()){
		case 16:
			dark = ResDefine.DRIVERVIEW.GUIDE_EXP2;//经验
			light= ResDefine.DRIVERVIEW.GUIDE_EXP;
			break;
		case 32:
			dark = ResDefine.DRIVERVIEW.GUIDE_JINBI2;//金币
			light= ResDefine.DRIVERVIEW.GUIDE_JINBI3;
			break;
		case 128:
			switch(driver.getProduce().getProduceItem()){
			case 0:
				dark = ResDefine.DRIVERVIEW.GUIDE_FEIDAN2;
				light= ResDefine.LUCKVIEW.ITEM_PIC[0];
				break;
			case 2:
				dark = ResDefine.DRIVERVIEW.GUIDE_HUDUN2;
				light= ResDefine.LUCKVIEW.ITEM_PIC[2];
				break;
			}			
			break;
		}
		
		item_dark = new XSprite(dark);//初始的没有底图的图标
		item_dark.setScale(0.8f);
		item_dark.setVisible(isUnlocked());
		item_box.addChild(item_dark);
		
		// The clip starts at the whole sprite, and cycle narrows it while production runs.
		item_light = new XSprite(light);//收货的等级图标
		item_light.setClipRect(new Rect((int)(-item_light.getWidth()*0.5f), 
				(int)(-item_light.getHeight()*0.5f), 
				(int)(item_light.getWidth()*0.5f), 
				(int)(item_light.getHeight()*0.5f)));
		item_light.setVisible(isUnlocked());
		item_light.setScale(0.8f);
		item_box.addChild(item_light);//收获物品本身及等级
		
		label_time = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DAOJISHI_TEXT, getTime(),11);//计时
		label_time.setAnchorPoint(0.5f,0.5f);
		label_time.setVisible(isUnlocked());
		label_time.setPos(5, item_dark.getHeight()*0.5f);
		item_box.addChild(label_time);
		
		
		//item_get_light
		item_get_light = new XSprite(get_light);
		item_get_light.setPos(5, -(2));
		item_get_light.setVisible(false);
		item_box.addChild(item_get_light);
		
		// item_get reuses the ready icon and is the sprite animated on collection.
		item_get = new XSprite(light);
		item_get.setVisible(false);
		item_get.setScale(0.8f);
		item_box.addChild(item_get);
		
		am_get = new XAnimationSprite(ResDefine.DRIVERVIEW.AM_DIANJI, 
				ResDefine.DRIVERVIEW.GUIDE_DIANJI);
		am_get.setPos(5, -(2));
		item_box.addChild(am_get);
		
		item_get_text = new XSprite(ResDefine.DRIVERVIEW.GUIDE_DJLQ);
		item_get_text.setPos(item_get_light.getPosX(), item_get.getHeight() *0.5f -3);
		item_get_text.setVisible(false);
		item_box.addChild(item_get_text);
		
		// Box size follows the 0.8 scale of the dark icon plus the timer label. Its position keeps
		// it 30 in from bg's right edge and 10 in from bg's edge at -height/2.
		item_box.setContentSize(
				(int)(item_dark.getWidth()*0.8f), 
				(int)(0.8f*item_dark.getHeight()+label_time.getHeight()));
		item_box.setPos(bg.getWidth()*0.5f-item_box.getWidth()*0.5f-30, -bg.getHeight()*0.5f+item_box.getHeight()*0.5f+10);
		
		
		bg.addChild(item_box);//收货

		//司机信息
		banner_content = new XNode();
		banner_content.init();
		
		text_name = new XSprite(driver.getNamePic());
		text_name.setAnchorPoint(0, 0.5f);
		text_name.setScale(0.7f);
		banner_content.addChild(text_name);//司机姓名
		
		text_lv = new XSprite(ResDefine.DRIVERVIEW.GUIDE_LV_TEXT);
		text_lv.setAnchorPoint(0, 0.5f);
		text_lv.setScale(0.7f);
		// Each banner piece is placed at the previous piece's width so they form a row. lv_max
		// takes the slot of the Lv text and shows only at max level.
		text_lv.setPos(text_name.getWidth(), 0);
		banner_content.addChild(text_lv);
		
		label_level = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, 
				""+(driver.getLevel() + 1), 10);
		label_level.setAnchorPoint(0, 0.5f);
		label_level.setScale(0.7f);
		label_level.setVisible(!driver.isMaxLevel());
		label_level.setPos(text_lv.getPosX() + text_lv.getWidth(), 0);
		banner_content.addChild(label_level);
		
		lv_max = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_MAX);
		lv_max.setAnchorPoint(0, 0.5f);
		lv_max.setPos(text_name.getWidth(), 0);
		lv_max.setVisible(driver.isMaxLevel());
		banner_content.addChild(lv_max);
		
		banner_content.setPos(-bg.getWidth()*0.5f + 30, bg.getHeight()*0.5f - 41);
		bg.addChild(banner_content);//等级
		
		// btn_get_open spans the cell 20 in from each side and 15 shorter than bg, and is visible
		// only for unlocked roles.
		btn_get_open = XButton.createNoImgButton(
				(int)(-bg.getWidth()*0.5f) + 20, (int)(-bg.getHeight()*0.5f)+5,
				bg.getWidth()-40,bg.getHeight()-15);
		btn_get_open.setActionListener(this);		
		btn_get_open.setVisible(driver.isUnlocked());
		btn_get_open.setDefaultClickSound("");
		buttons.addButton(btn_get_open);		
		bg.addChild(btn_get_open);
		
		// A full store shows the collect prompt at once rather than waiting for cycle.
		if(driver.getProduce().isFull()){
			timeOut();
		}
		
		this.setContentSize(bg.getWidth(), 194);
		
		
		// fresh() repeats the state-dependent setup, so init and later refreshes agree.
		fresh();
	}
	
	public boolean isMainDriver()
	{
		return driver.isMainDriver();
	}
	
	public boolean isSecondDriver()
	{
		return driver.isSecondDriver();
	}
	
	public boolean isUnlocked()
	{
		return driver.isUnlocked();
	}
	
	/**
	 * Calls setUpTouchRage on each button this kind of cell has, then enables or disables the
	 * whole group with b. btn_note exists only on placeholders and the other buttons only on role
	 * cells.
	 */
	public void setEnableBtnTouch(boolean b){
		if(btn_get_open != null){
			btn_get_open.setUpTouchRage();
		}
		if(btn_sign != null){
			btn_sign.setUpTouchRage();
		}
		if(btn_sign1 != null){
			btn_sign1.setUpTouchRage();
		}
		if(btn_note != null){
			btn_note.setUpTouchRage();
		}
		
		if(buttons != null){
			buttons.setEnableOnAllButtons(b);
		}
	}
	
	/**
	 * Acts only for unlocked roles whose production is full. Resetting scale and alpha undoes the
	 * collection animation. The prompt text then blinks endlessly, fading out and back in over 0.4
	 * each, while the timer is hidden.
	 */
	public void timeOut(){
		if(isUnlocked() && driver.getProduce().isFull()){
			item_get.setScale(0.8f);
			item_get.setAlpha(1.0f);
			item_get.setVisible(true);
			item_get_text.setVisible(true);
			item_get_light.setVisible(true);
			XRepeatForever blink = new XRepeatForever(
					new XSequence(
							new XFadeTo(0.4f, 0.0f),
							new XFadeTo(0.4f, 1)));
			
			item_get_text.runMotion(blink);//收货文字
			
			label_time.setVisible(false);
		}
	}
}
