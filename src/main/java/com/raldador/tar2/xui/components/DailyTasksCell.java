/*
 * Builds one daily-task card from a DailyTasksInfo. It reads the player's progress for the task
 * type from the UserData singleton and caps it at the target. It then draws the task name, the
 * activity reward, the two-line description, a clipped progress bar and a count label. The go
 * button joins the card's own button group only while the task is unfinished; a finished task gets
 * a done texture instead and is never dispatched. A press on the go button is routed by task type
 * to the parent DailyTasksLayer's jumpEvent, unless the task's open level has not been reached
 * yet.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.DailyTasksInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ResDefine;

public class DailyTasksCell extends XNode implements XActionListener{
	private XActionListener listener;
	private XButtonGroup buttonGroup = null;
	private XSprite renwu_bg = null;
	private XLabel renwuming=null;
	private XLabel huoyuedu=null;
	private XLabel target_label=null;
	private XLabel achieve_label=null;
	private XButton  qianwang_btn=null;
	private XLabel task_name=null;
	private String explanation;
	private int task_id;
	private int task_type;
	private int achieve_id=-1;
	private int	target;
	/**
	 * Progress read in init for this task type; after init it never exceeds target.
	 */
	private int achieve_num=0;
	private int huoyuedu_num;
	/**
	 * Set in init once progress reaches target; it decides the button texture, whether the button
	 * is clickable, and the count colour.
	 */
	private boolean isOK=false;
	private int open_level;
	protected DailyTasksLayer parent;
	private String renwuming_name;
	private int total_huoyuedu = 0;
	/**
	 * Every field that init reads (type, target, reward count, texts) is copied before init()
	 * runs; calling init first would build the card from default zeros and nulls.
	 */
	public DailyTasksCell(XActionListener listener,DailyTasksInfo task_info,DailyTasksLayer parent){
		this.listener = listener;
		task_id = task_info.getId();
		explanation = task_info.getExplanation();
		renwuming_name=task_info.getTaskName();
		task_type = task_info.getTaskType();
		target = task_info.getTarget();
		huoyuedu_num = task_info.getCount();
		open_level= task_info.getOpenLevel();
		this.parent = parent;
		init();
	}
	public void actionPerformed(XActionEvent e) {
		if(e.getSource()==qianwang_btn){
			// A level above 1 needs a positive score on level open_level-1, e.g. open_level 3
			// checks getLevelScore(2). Otherwise a toast is posted through runOnUiThread so it is
			// created on Android's UI thread, and no jump happens.
			if(open_level>1&&UserData.instance().getLevelScore(open_level-1)<=0){
				RaceActivity.getInstance().runOnUiThread(new Runnable() {		
					@Override
					public void run() {
			Toast.makeText(Utils.getActivity(), "本功能在"+open_level+"关后开启，暂无法跳转", Toast.LENGTH_SHORT).show();
			}});
			}else if(task_type>=0&&task_type<=4){
				parent.jumpEvent(0);
			}else if(5<=task_type&&task_type<=7){
				parent.jumpEvent(0);
			}else if(task_type==8){
				parent.jumpEvent(1);
			}else if(task_type==9){
				parent.jumpEvent(2);
			}else if(10<=task_type&&task_type<=16||task_type==18||task_type==19){
				parent.jumpEvent(0);
			}else if(task_type==17){
				parent.jumpEvent(1);
			}else if(task_type==20){
				parent.jumpEvent(3);
			}else if(task_type==21){
				parent.jumpEvent(4);
			}
		
		}
	
	}
	public int getAchieveID(){
		return achieve_id;
	}

	public boolean handleEvent(XMotionEvent e) {
		// a press only counts inside the visible cell area
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			// Only the press is tested against the fixed rectangle; presses outside it are refused
			// here.
			if(XTool.isPointInRect(e.getX(), e.getY(), 100, 350, 650, 100)){
				return buttonGroup.handleEvent(e);
			}
			return false;
		}
		// Moves and releases go to the group without the rectangle test, so a press that started
		// inside can still complete.
		return buttonGroup.handleEvent(e);
	}

	public boolean isOK(){
		return isOK;
	}
	
	@Override
	public void init(){
		   super.init();
		   buttonGroup = new XButtonGroup();
			   renwu_bg = new XSprite(ResDefine.DAILYTASKS.RENWU_RENWU_BG);
			   addChild(renwu_bg);
				  renwuming=new XLabel(""+renwuming_name,30);
				  renwuming.setPos(-renwuming.getWidth()/2, -renwu_bg.getHeight()/2+15);
				  renwu_bg.addChild(renwuming);
				  
				  	// Types 0–4 query UserData with their own type number, while 5 to 9 query game
				  	// types 1, 2, 4, 5 and 6. An unknown type keeps achieve_num at 0.
				  	switch (task_type) {
					case 0:
						achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
						break;
					case 1:
						achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
						break;
					case 2:
						achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
						break;
					case 3:
						achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
						break;
					case 4:
						achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
						break;
					case 5:
						achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(1);
						break;
					case 6:
						achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(2);
						break;
					case 7:
						achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(4);
						break;
					case 8:
						achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(5);
						break;
					case 9:
						achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(6);
						break;
					case 10:
						achieve_num = UserData.instance().getDailyTaskHoldMissileNum();
						break;
					case 11:
						achieve_num = UserData.instance().getDailyTaskUseMissileNum();
						break;
					case 12:
						achieve_num = UserData.instance().getDailyTaskUseRaceNum();
						break;
					case 13:
						achieve_num = UserData.instance().getDailyTaskRotateFlyNum();
						break;
					case 14:
						achieve_num = UserData.instance().getDailyTaskPerfectDriverNum();
						break;
					case 15:
						achieve_num = UserData.instance().getDailyTaskPerfectDriftNum();
						break;
					case 16:
						achieve_num = UserData.instance().getDailyTaskGetItemBoxNum();
						break;
					case 17:
						achieve_num = UserData.instance().getDailyTaskGoldRaceGetGoldNum();
						break;
					case 18:
						achieve_num = UserData.instance().getDailyTaskCombatSpeedItemNum();
						break;
					case 19:
						achieve_num = UserData.instance().getDailyTaskDestroyCarNum();
						break;
					case 20:
						achieve_num = UserData.instance().getDailyTaskIndianaNum();
						break;
					case 21:
						achieve_num = UserData.instance().getDailyTaskUpgradeCarNum();
						break;
					default:
						break;
					}
					// Clamping keeps the bar and the label within bounds: with target 5 and a
					// reading of 7, isOK becomes true and the label shows 5/5, not 7/5.
					if(achieve_num>=target){
						isOK = true;
						achieve_num = target;
					}
				  	qianwang_btn = XButton.createImgsButton(ResDefine.DAILYTASKS.RENWU_QIANWANG_BTN);
					qianwang_btn.setActionListener(this);
					qianwang_btn.setPos(-qianwang_btn.getWidth()/2, renwu_bg.getHeight()/2-qianwang_btn.getHeight()-10);
				  
					// A finished card moves the button 35 to the right and 10 lower and swaps in
					// the done texture. It is left out of buttonGroup, so handleEvent never
					// delivers presses to it.
					if(isOK){
					Bitmap texture = XTextureCache.getInstance().getBitmap(ResDefine.DAILYTASKS.RENWU_YIWANCHENG_TEXT);
					qianwang_btn.setPos(-qianwang_btn.getWidth()/2+35, renwu_bg.getHeight()/2-qianwang_btn.getHeight());
					qianwang_btn.setTexture(texture);
					}else{
						buttonGroup.addButton(qianwang_btn);
					}
					
					
					addChild(qianwang_btn);
					
					huoyuedu=new XLabel("活跃度+"+huoyuedu_num,20);
					huoyuedu.setColor(0xffffff00);
					// The reward label sits 30 above the button, so it follows whichever button
					// position was chosen just above.
					huoyuedu.setPos(-huoyuedu.getWidth()/2, qianwang_btn.getPosY()-30);
					renwu_bg.addChild(huoyuedu);
					// The description breaks after its sixth character; explanation must have at
					// least 6 characters, or substring throws.
					String str_task_name = explanation.substring(0, 6)+"\n";
					str_task_name+=explanation.substring(6, explanation.length());
					task_name=new XLabel(str_task_name,24,4);
					task_name.setPos(-renwu_bg.getWidth()/2+30, -30);
					renwu_bg.addChild(task_name);
					XSprite sp_task_bg= new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_BG0);
					sp_task_bg.setPos(0, 10);
					renwu_bg.addChild(sp_task_bg);
					XSprite sp_task_texture= new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO0_TEX);
					sp_task_texture.setScale(0.5f);
					// The clip starts at the texture's left edge and its width is the progress
					// fraction of the texture width. For example, width 200 and progress 3 of 5
					// give a right edge of -100 + 120 = 20.
					sp_task_texture.setClipRect(new Rect(-sp_task_texture.getWidth()/2, -sp_task_texture.getHeight()/2, -sp_task_texture.getWidth()/2+(int)(sp_task_texture.getWidth()*((float)achieve_num/target)), sp_task_texture.getHeight()/2));
					sp_task_bg.addChild(sp_task_texture);
					achieve_label = new XLabel(""+achieve_num,16);
					target_label = new XLabel("/"+target,16);
					// Red count marks a task that is still unfinished.
					if(!isOK){
						achieve_label.setColor(0xffff0000);
					}
					// Each label's x is computed from both label widths, so changing either text
					// or font size moves both labels.
					achieve_label.setPos(-target_label.getWidth()/2-achieve_label.getWidth()/2, -8);
					sp_task_bg.addChild(achieve_label);
					target_label.setPos(-target_label.getWidth()/2+achieve_label.getWidth()/2, -8);
					sp_task_bg.addChild(target_label);
		}
	public void setuptouchRage(){
		// The button is created in init, which the constructor already calls; the null check
		// covers any earlier call.
		if(qianwang_btn!=null)
		qianwang_btn.setUpTouchRage();
	}

}
