/*
 * Shows a modal daily-task panel over a dimmed screen. It holds a DailyTasksBox of task cards,
 * paged by three with the arrow buttons, a LiwuBox of gift rewards, and an activity progress bar.
 * The bar animates in cycle(): setTaskValue or setTaskValue1 sets a goal and a speed, and cycle
 * moves a float value toward it. On arrival, updateNum checks whether the goal equals an unclaimed
 * gift target and, if so, opens DailyTaskLiwuShow. That dialog's callback rebuilds the gift box
 * and starts the next animation. Cells call jumpEvent, which closes the panel and fires the
 * matching XGSHome button action.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class DailyTasksLayer extends ComponentBase implements XActionListener{
	/**
	 * Shared reference to UserData's gift list; a list index is also the reward index passed to
	 * isDailyTaskActiveReward.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;
	XButtonGroup buttonGroup = new XButtonGroup();
	private XSprite bg = null;//背景
	private XSprite meirirenwu_text = null;//每日任务
	private XSprite jindutiao_bg = null;//进度条背景
	private XSprite jindutiao_text = null;//进度条文字
	private XSprite huoyuedu_text = null; //活跃度
	private XSprite guang_text = null;//光点
	private XButton btn_left = null;//前移3格按钮
	private XButton btn_right = null; //后移3格按钮
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	private XLabel task_num = null; //当前进度数量
	private XButton btn_close = null;//关闭按钮
	XActionListener listener = null;
	
	/**
	 * Denominator for the bar fill and for the "cur/max" label.
	 */
	private int max_value = 100;//进度条总数量
	private int cur_value = 0;//当前进度条数量
	/**
	 * Seconds of bar animation left; cycle only animates while it is positive.
	 */
	private float time = 0;
	/**
	 * Signed bar units per second, so the bar can also move down.
	 */
	private float v = 0;//进度条增长速度
	/**
	 * Float accumulator, so small per-frame steps like 60*0.016 add up instead of being truncated
	 * each frame.
	 */
	float tmp_value = 0;
	/**
	 * Goal value of the current bar animation; updateNum matches it against gift targets.
	 */
	int add_value = 0;
	private int add_huoyuedu = 0;
	
	DailyTasksBox task_box = null; 
	LiwuBox liwu_box = null;
	LiwuCell liwu_cell = null;
	protected XGSHome parent;
	
	public DailyTasksLayer(XActionListener listener, XGSHome parent){
		this.listener = listener;
		this.parent = parent;
		init();
	}
	
	/**
	 * i is the gift index just reached. The dialog's callback runs only after the gift is shown,
	 * so the next animation waits for it.
	 */
	private void ShowGetGift(final int i){
		Debug.loge("i", ""+i);
		
		final DailyTasksLayer layer = this;
		
		parent.addComponent(new DailyTaskLiwuShow(i,new XActionListener(){

			@Override
			public void actionPerformed(XActionEvent event) {
				// The gift box is rebuilt from cur_value, which now equals the reached gift
				// target, so it reflects the new state.
				liwu_box.removeFromParent();
				liwu_box = new LiwuBox(cur_value,layer);
				liwu_box.setPos(0, jindutiao_bg.getPosY()+7);
				bg.addChild(liwu_box);
				//没有全部领取时，计算下一个值
				if(parent.TaskIsGet()){
					// Finds the first reached but unclaimed gift and animates to its target. For
					// example, with targets 30/60/90, total 70 and gift 0 claimed, i = 1 matches
					// and the bar moves to 60.
					for(int i = 0; i < taskgift_lists.size(); i++){
						if(task_box.getTotal_huoyuedu() >= taskgift_lists.get(i).getTarget()
								&& !UserData.instance().isDailyTaskActiveReward(i)){
							if(i>0)
								add_huoyuedu = taskgift_lists.get(i).getTarget() - taskgift_lists.get(i-1).getTarget();
							setTaskValue(taskgift_lists.get(i).getTarget());
							return;
						}
					}
				}else{
					// This i is the dialog's gift index; the bar then runs on to the full total at
					// the slow 60/s speed.
					add_huoyuedu = task_box.getTotal_huoyuedu() - taskgift_lists.get(i).getTarget();
					setTaskValue(task_box.getTotal_huoyuedu());
				}
			
			}
			
		}));
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if(e.getSource() == btn_close){
			// The home screen is refreshed before the panel removes itself.
			parent.fresh();
			removeFromParent();
		}else if(e.getSource() == btn_left){
			// Paging only happens when the box's getUnclick returns true. Moving left always makes
			// the right arrow available again, while the box decides whether the left arrow stays
			// visible.
			if(task_box.getUnclick()){
				task_box.left(3);	
				btn_left.setVisible(task_box.getleftButttonShow());
				btn_right.setVisible(true);
			}
			
		}else if(e.getSource() == btn_right)
		{
			if(task_box.getUnclick()){
				task_box.right(-3);		
				btn_right.setVisible(task_box.getrightButttonShow());
				btn_left.setVisible(true);
			}
	
		} 
		

	}
	
	@Override
	public void cycle(float dt){
		// Bar example: from 0 toward 30 at v = 60, time is 0.5 s, and tmp_value grows by 60*dt
		// each frame. At 0.5 s it snaps to 30 and updateNum may open a gift dialog.
		super.cycle(dt);
		if(buttonGroup!=null){
			buttonGroup.cycle();
		}
		//点击滑动动画
		if(task_box!=null){
			task_box.cycle(dt);
		}
		//滑动背景
		if(liwu_box!=null){
			liwu_box.cycle(dt);
		}
		if(am_right!=null)
			am_right.cycle(dt);
		if(am_left!=null)
			am_left.cycle(dt);
		//任务完成时加活跃度效果
		if(time>0 && cur_value != add_value){
			time-=dt;
			tmp_value+= v*dt;
			if(time<=0){
				tmp_value = add_value;
				cur_value = add_value;	
				// updateNum runs before setValue below, with cur_value already equal to add_value,
				// so the loop condition stays false on later frames.
				updateNum();
			}
			
			setValue((int)tmp_value);
		}
	
	}
	@Override
	public boolean handleEvent(XMotionEvent e) {
		// The panel's own buttons get the event first, then the task cards, then the gift box; the
		// first one that claims it stops the chain.
		if(buttonGroup!=null&&buttonGroup.handleEvent(e)){
			return true;
		}
		if(task_box!=null&&task_box.handleEvent(e)){
			return true;
		}
		if(liwu_box!=null&&liwu_box.handleEvent(e)){
			return true;
		}
		// Unclaimed events are still reported as handled, so nothing behind the panel receives
		// touches.
		return true;
	}
	
	@Override
	public void init(){
		super.init();
		// A 60% black overlay covers the full screen; it is hidden on low-end devices.
		XColorRect ccr=new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(ccr);
		ccr.setAlpha(0.6f);
		if(Debug.LOW_DEVICES) {
			ccr.setVisible(false);
		}
		bg = new XSprite(ResDefine.DAILYTASKS.RENWU_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);	
		meirirenwu_text = new XSprite(ResDefine.DAILYTASKS.RENWU_MEIRIRENWU_TEXT);
		meirirenwu_text.setPos(0, -bg.getHeight()/2 + 43);
		bg.addChild(meirirenwu_text);	
		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() - 24, -bg.getHeight() * 0.5f + 22);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.5f);
		buttonGroup.addButton(btn_close);
		bg.addChild(btn_close);
		jindutiao_bg = new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_BG);
		jindutiao_bg.setPos(0, -132);
		bg.addChild(jindutiao_bg);
		jindutiao_text = new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_TEX);
		jindutiao_text.setAnchorPoint(0, 0);
		jindutiao_text.setPos(-jindutiao_bg.getWidth()/2 + 14, -jindutiao_bg.getHeight()/2 + 20.5f);
		jindutiao_bg.addChild(jindutiao_text);	
		guang_text = new XSprite(ResDefine.DAILYTASKS.RENWU_GUANG_TEX);
		guang_text.setVisible(false);
		jindutiao_bg.addChild(guang_text);
		// The light loops between two XScaleTo steps (to 1 and to 0.7). It stays hidden until
		// setValue gets a value from 2 to 99.
		XRepeatForever ia = new XRepeatForever(
					new XSequence(new XScaleTo(0.4f, 1),new XScaleTo(0.4f, 0.7f)));
		guang_text.runMotion(ia);
		//活跃度
		huoyuedu_text = new XSprite(ResDefine.DAILYTASKS.RENWU_HUOYUEDU_TEXT);
		huoyuedu_text.setPos(-jindutiao_bg.getWidth()/2 + huoyuedu_text.getWidth() - 10, jindutiao_bg.getPosY() - jindutiao_bg.getHeight()/2 - 2);
		bg.addChild(huoyuedu_text);
		//当前进度值
		task_num = new XLabel(cur_value+"/"+max_value,20);
		task_num.setPos(jindutiao_bg.getWidth()/2 - 55, huoyuedu_text.getPosY() - 10 );
		task_num.setColor(0xffffff00);
		task_num.setRelativeAnchorPoint(isRelativeAnchorPoint);
		bg.addChild(task_num);
		setContentSize(jindutiao_bg.getWidth(), jindutiao_bg.getHeight());
		setValue(0);
		// The arrows are image-less 100×100 hit areas with an animated arrow child. The left one
		// starts hidden, and the right arrow's art is mirrored with setScaleX(-1).
		btn_left = XButton.createNoImgButton(-420, 10, 100, 100);
		btn_left.setActionListener(this);
		btn_left.setVisible(false);
		buttonGroup.addButton(btn_left);
		bg.addChild(btn_left);
		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM,ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_left.setPos(45, 50);
		btn_left.addChild(am_left);
		btn_right = XButton.createNoImgButton(332, 10, 100, 100);
		btn_right.setActionListener(this);
		buttonGroup.addButton(btn_right);
		bg.addChild(btn_right);
		
		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM,ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_right.setScaleX(-1);
		am_right.setPos(45, 50);
		btn_right.addChild(am_right);
		
		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);
		task_box = new DailyTasksBox(this,this);
		task_box.setPos(0, 0);
		bg.addChild(task_box);
		
		// The task box must exist first, because the gift box is built from its activity total.
		liwu_box = new LiwuBox(task_box.getTotal_huoyuedu(),this);
		liwu_box.setPos(0, jindutiao_bg.getPosY()+7);
		bg.addChild(liwu_box);
		
		//没有全部领取时，计算下一个值
		if(parent.TaskIsGet()){
			for(int i = 0; i < taskgift_lists.size(); i++){
				if(task_box.getTotal_huoyuedu() >= taskgift_lists.get(i).getTarget()
						&& !UserData.instance().isDailyTaskActiveReward(i)){
					//判断解决上个数量
					if(i>0)
						add_huoyuedu = taskgift_lists.get(i).getTarget() - taskgift_lists.get(i-1).getTarget();
					setTaskValue(taskgift_lists.get(i).getTarget());
					return ;
				}
			}
		}else{
			setTaskValue1(task_box.getTotal_huoyuedu());
		}

	}
	/**
	 * Each case removes the panel first and then sends the matching XGSHome button as an action
	 * event. An unknown destination leaves the panel open.
	 */
	public void jumpEvent(int destination){//0到开局，1到金币比赛,2到金币锦标赛，3到幸运抽奖，4到升级装备
		Debug.loge("dailytaskslayer", "jumpevent"+destination);
		switch (destination) {
		case 0:
			removeFromParent();
			parent.actionPerformed(new XActionEvent( parent.btn_go ) );
			break;
		case 1:
			removeFromParent();
			parent.actionPerformed(new XActionEvent( parent.btn_gold_game ) );
			break;
		case 2:
			removeFromParent();
			parent.actionPerformed(new XActionEvent( parent.btn_arena ) );
			break;
		case 3:
			removeFromParent();
			parent.actionPerformed(new XActionEvent( parent.btn_luck ) );
			break;
		case 4:
			removeFromParent();
			parent.actionPerformed(new XActionEvent( parent.btn_upgrade ) );
			break;
		default:
			break;
		}
	}
	public void setMaxValue(int mv){
		max_value = mv;
	}
	
	/**
	 * dir is the sign of the distance, so time = dis/v is always |dis|/60 seconds. For example,
	 * going from 30 to 60 gives v = 60 and time = 0.5.
	 */
	public void setTaskValue(int value_add){
		add_value = value_add;
		tmp_value = cur_value;
		float dis = (add_value-cur_value);
		float dir = dis/Math.abs(dis);
		v = 60*dir;//速度可以修改
		time = dis/v;
	}
	
	/**
	 * Same as setTaskValue but at 3000 units per second, so the bar fills almost instantly.
	 */
	public void setTaskValue1(int value_add){
		add_value = value_add;
		tmp_value = cur_value;
		float dis = (add_value-cur_value);
		float dir = dis/Math.abs(dis);
		v = 3000*dir;//速度可以修改
		time = dis/v;
	}
	
	public void setValue(int value){
		cur_value = Math.max(0, value);
		cur_value = Math.min(value, max_value);
		// Fill width is proportional to cur_value/max_value, e.g. texture width 300 at 45/100
		// clips to 135.
		jindutiao_text.setClipRect(new Rect(0, 0 ,(int)(jindutiao_text.getWidth()*(cur_value*1.0f/max_value)), jindutiao_text.getHeight()));
		if(value > 1 && value < 100)
			guang_text.setVisible(true);
		// The light sits 336 to the left of the fill's right edge.
		guang_text.setPos((int)(jindutiao_text.getWidth()*(cur_value*1.0f/max_value)) - 336,0);
		
		// Three-digit values shift the label further left than two-digit ones; values 0–9 keep the
		// previous x.
		if(value > 99){
			task_num.setPosX(jindutiao_bg.getWidth()/2-79);
		}else if(9 < value && value <100){
			task_num.setPosX(jindutiao_bg.getWidth()/2-67);
		}
		
		task_num.setString(cur_value+"/"+max_value);
	}
	
	public void updateNum(){
		// Only an exact match between the goal and an unclaimed gift target opens the gift dialog;
		// values passed mid-animation never trigger it.
		if(parent.TaskIsGet()){
			for(int i = 0; i < taskgift_lists.size(); i++){
				if(add_value == taskgift_lists.get(i).getTarget()
						&& !UserData.instance().isDailyTaskActiveReward(i)){
					ShowGetGift(i);
					return ;
				}
			}
		}
	}
	
}
