/*
 * Drives the 2D overlay of a 3D stage-select screen. init builds the buttons and item counters,
 * plus one hidden cell per map, and then tells the parent view it is ready. The parent drives each
 * rotation: it calls rotateBegin, which hides the current cell and the bottom buttons, and then
 * rotateEnd, which stores the new stage, shows its cell, slides the start and item buttons back
 * in, and refreshes the arrows, hope-car button and reward hint. Button presses and swipes go back
 * to the parent as messages, or switch the activity to another view. stage_now is the shared index
 * they all read, and button actions stay inert until setTouchEnable(true).
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.view.MotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.QuickSelectLayer;
import com.raldador.tar2.xui.components.Select3DUICell;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.Debug;

/**
 * The parent view calls rotateBegin and rotateEnd, and they must come after init. rotateEnd
 * indexes stage_icon, which init creates.
 */
public class XGSSelect extends XGSGameStateBase {

	private XSprite stageBg = null;
	private XButton leftBtn = null;
	private XButton rightBtn = null;
	private XButtonGroup buttonGroup = null;
	/**
	 * Arrow animations are children of leftBtn and rightBtn. cycle advances them each frame.
	 */
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	// 底部按钮
	private XButton exitBtn = null; // 退出
	private XButton startBtn = null; // 出发
	private XButton startBtn2 = null; // 解锁
	/**
	 * This looping animation is a child of startBtn, so it moves and fades with that button.
	 */
	private XAnimationSprite am_go = null; // 动画出发
	private XSprite go_text = null;
	private XButton iconStartBtn = null;

	// 右侧的按钮
	private XButton star_btn = null;

	private XButton hopeCarBtn = null;
	/**
	 * Each cell stands for the map at the same index. All cells sit at one position, and only the
	 * cell for stage_now is made visible.
	 */
	private Select3DUICell[] stage_icon; // 选关舞台
	
	/**
	 * Each buy button's label shows getItemCount for one slot: missile uses 0, gas uses 1 and
	 * shield uses 2.
	 */
	private XButton buy_missile=null;
	private XLabelAtlas missile_num=null;
	private XButton buy_shield=null;
	private XLabelAtlas shield_num=null;
	private XButton buy_gas=null;
	private XLabelAtlas gas_num=null;
	
	/**
	 * Index into stage_icon and the map lists. It starts from the saved stage in init, and
	 * rotateEnd replaces it after every rotation.
	 */
	private int stage_now = 0;
	/**
	 * Set only at the end of init. It lets rotateBegin do nothing if rotation starts before the
	 * widgets exist.
	 */
	private boolean init_finish = false;
	/**
	 * Once the tutorial overlay is created, it takes every unconsumed touch, and back presses are
	 * ignored.
	 */
	private XTeachLayer teachLayer = null;
	private int hope_carID=0;
	/**
	 * Stays false until the first rotateEnd. That first call falls back to the saved stage if the
	 * requested cell is locked.
	 */
	private boolean is_first=false;
	/**
	 * Gates actionPerformed, so button presses and back presses do nothing until
	 * setTouchEnable(true).
	 */
	private boolean b_touch=false;
	/**
	 * Keeps the reward group currently attached, so the next passAward can detach it first.
	 */
	private XNode award_node=null;

	public XGSSelect(GameStateView parent) {
		super(parent);
	}

		
	//领取每关通关奖励
	private void passAward(int level)
	{
		// Clamped to the last map index. With 10 maps, level 9 gives 10, which becomes 9.
		int next_level=level+1;
		if(next_level>GameConfig.instance().maps.size()-1)
			next_level=GameConfig.instance().maps.size()-1;

		
		// A reward hint appears only on stages with fewer than three stars. A roleID of -1 means
		// no role sprite is shown.
		if(UserData.instance().getLevelStar(level)<3)
		{
			int roleID = GameConfig.instance().getLevelInfo(level).roleID;

			Debug.logd("tar2_select_roleID", GameConfig.instance().getLevelInfo(level).toString());

			if(roleID != -1)
			{
				String role_pic = RoleManager.instance().getRole(roleID).getRolePic();
				int x = RoleManager.instance().getRole(roleID).select_x;
				int scale_x = RoleManager.instance().getRole(roleID).select_scale_x;
				// The reward shown on an earlier visit goes, so a cell never holds two.
				if(award_node != null)
					award_node.removeFromParent();
				XNode xN = new XNode();
				award_node = xN;
				xN.init();
				stage_icon[level].addChild(xN);
				
				XSprite xs=new XSprite(role_pic);
				// Horizontal position is the cell's x minus three times the role's select_x, minus
				// 80. For a cell at 427 and select_x 10, that gives 427-30-80=317.
				xs.setPos(stage_icon[level].getPosX()-x*3-80,-170);
				xs.setScaleY(0.55f);
				// Vertical scale is fixed at 0.55, and horizontal scale is 0.55 times the role's
				// select_scale_x.
				xs.setScaleX(scale_x*0.55f);
				xN.addChild(xs);
				
				XSprite xs1=new XSprite("img/3d_select/select_tongguanjiangli_text.png");
				xs1.setPos(-293,-50);
				xN.addChild(xs1);
			}
		}
	}

		
	/**
	 * Maps stage_now to a car id through the CHE_ID table, using 8 when the stage is past the
	 * table's end. It then sets the button status to 3 or 0.
	 */
	private void setHopeBtnEnable()
	{		if( stage_now >=ResDefine.BEYONDVIEW.CHE_ID.length)
		{
			hope_carID=8;
		}
		else
			hope_carID=ResDefine.BEYONDVIEW.CHE_ID[stage_now]	;
	
		// Status 3 comes without checking the car list when the max car id is higher. For example,
		// max 5 against hope car 3 gives 3. Otherwise the car's unlocked flag decides.
		if(GameConfig.instance().getMaxCarID()>hope_carID)
		{
			hopeCarBtn.setStatus((byte) 3);
		}	
		else
		{
			hopeCarBtn.setStatus(GameConfig.instance().carTypes.get(hope_carID).isUnlocked()?(byte) 3:(byte) 0);
		}
	}

	/**
	 * Left is hidden at stage 0, and right is hidden at the last index. With 12 maps, stage 11
	 * hides only the right arrow.
	 */
	private void showLeftRightBtn()
	{		leftBtn.setVisible(!(stage_now==0));
		rightBtn.setVisible(!(stage_now>=GameConfig.instance().maps.size()-1));
		
		//设置车宝按钮状态

		setHopeBtnEnable();

	}

	public void setTouchEnable(boolean b)
	{
		b_touch=b;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		
		if(b_touch)
		{
		Object obj = e.getSource();
		if (obj==hopeCarBtn)
		{
				// For a car-try stage, this records come-from flag 3, the tried car and the level,
				// then starts the race. Otherwise it opens the home view with an upgrade message
				// for hope_carID.
				if (stage_icon[stage_now].isCarTry())
				{	
					UserData.instance().setComeFromFlag(3);
					UserData.instance().setCarTryed(stage_icon[stage_now].getHopeCarId());
					UserData.instance().car_id_try = stage_icon[stage_now].getHopeCarId();
					UserData.instance().setCurrentLevel(stage_now);
					RaceActivity.getInstance().changeGameState(new GameView());
						
				}
				else
				{			
		
					HomeView gs = new HomeView();
					gs.addNextMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, hope_carID, 0, null);

					RaceActivity.getInstance().changeGameState(gs);
				}
			
		}
		else if (obj == exitBtn)
		{
			
			RaceActivity.getInstance().changeGameState(new HomeView());			
	
		}
		else if (obj == leftBtn)
			parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_LEFT, 0, 0, null);
		else if (obj == rightBtn)
			parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_RIGHT, 0, 0, null);
		else if(obj == startBtn)
		{
			// The level and come-from flag 0 are stored before the game view is created, so the
			// race starts on the selected stage.
			UserData.instance().setCurrentLevel(stage_now);
			UserData.instance().setComeFromFlag(0);
			RaceActivity.getInstance().changeGameState(new GameView());
		}
		else if(obj == startBtn2)
		{
			// stageLockedCallback shows this button only on a locked stage. It asks the parent to
			// go to the saved stage.
			if(!stage_icon[stage_now].getIsUnclock())
			{
				parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_CROSSNOWSTAGE, 0, 0, null);
			}
		}
		else if (obj == iconStartBtn)
		{			
			if(!stage_icon[stage_now].getIsUnclock())
			{
				// The story layer's listener sends the same go-to-saved-stage message when it
				// fires.
				StoryLayer s=StoryLayer.create("data/stage_locked_data.xd", new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) 
					{
						parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_CROSSNOWSTAGE, 0, 0, null);

					}
				});
				addComponent(s);
			}
			else
			{
			    int index=stage_now;

				GameTaskResult task_result=new GameTaskResult();
			    // Task entry 0 is skipped. Each later entry with a positive value is stored as
			    // i-1, packed from slot 0. For example, [x,0,5,2] yields taskIndexs 1 and 2.
			    if(index<100)
			    {
					LevelTaskInfo task_info=GameConfig.instance().map_tasks.get(index);
					int j=0;				
					for(int i=1;i<task_info.level_task_info.size();i++)
					{
						if(task_info.level_task_info.get(i)>0)
						{
							task_result.taskIndexs[j]=i-1;
							j++;
						}
					}
			    }			
				addComponent(new GameShowTaskLayer(task_result,parent,true,stage_now));	
			}


		}
		else if (obj==buy_gas||obj==buy_missile||obj==buy_shield)
		{
            // buyItem uses the same slot numbers as getItemCount. The listener rewrites all three
            // count labels whenever the buy layer reports back.
            int buyItem=0;
            if(obj==buy_gas)
		    {
            	buyItem=1;
		    }
            else if(obj==buy_missile)
		    {
            	buyItem=0;
            }
            else if(obj==buy_shield)
		    {
            	buyItem=2;
           }
			GameBuyItemLayer g=new GameBuyItemLayer(null,buyItem,new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent e) {
					  missile_num.setString(UserData.instance().getItemCount(0)+ "");
					  shield_num.setString(UserData.instance().getItemCount(2)+ "");
					  gas_num .setString(UserData.instance().getItemCount(1)+ "");
				}
			});
			
			addComponent(g);
			
		}
		else if(e.getSource()==star_btn)
		{
			// Opens the quick-select layer for the current stage and hands it the parent view.
			QuickSelectLayer s=new QuickSelectLayer(parent,stage_now ,new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent e) 
				{

					
				}
			} );
			addComponent(s);
		}
		
		}
		
	}

	@Override
	public void onBackPressed() {
		// Back acts like the exit button only when no component or tutorial is open. Because it
		// goes through actionPerformed, it also needs b_touch.
		if (components.isEmpty() && teachLayer == null) {
			actionPerformed(new XActionEvent(exitBtn));
		}
	}

	@Override
	public void cycle(float dt) 
	{
		
		super.cycle(dt);
		if(buttonGroup!=null) buttonGroup.cycle();		
		// Iterates stage_icon without a null check, so cycle relies on init having run.
		for(Select3DUICell s:stage_icon)
			s.update(dt);
		if(teachLayer != null)
		{
			teachLayer.cycle();
		}
		if(am_go!=null) am_go.cycle(dt);
		if(am_right!=null) am_right.cycle(dt);
		if(am_left!=null) am_left.cycle(dt);

	}

	private float touchBeginX = 0;
	private float touchBeginY = 0;
	@Override
	public boolean handleEvent(XMotionEvent e) 
	{
		// The base class gets the event first. If it is not consumed, an open tutorial gets it
		// exclusively; otherwise swipe detection runs, then the button group.
		if (!super.handleEvent(e))
		{
			if (teachLayer != null) 
			{
				teachLayer.handleEvent(e);
			} 
			else 
			{
				if (e.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The touch-down point is recorded only once teach flag 16 is set. Otherwise
					// the earlier values, initially zero, stay in place.
					if(UserData.instance().isGameTeach(16))
					{
						touchBeginX = e.getX();
						touchBeginY = e.getY();
					}
				}
				else if (e.getAction() == MotionEvent.ACTION_UP) 
				{
					float diff_x = e.getX() - touchBeginX;
					float diff_y = e.getY() - touchBeginY;
					// Thresholds are 30 px. A right drag or upward drag goes to the left stage,
					// and a left drag or downward drag goes to the right stage. For example, down
					// at x=100 and up at x=150 gives 50, which goes left.
					if (diff_x > 30 ||diff_y<-30) 
					{
						parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_LEFT, 0, 0, null);
						return true;
					} 
					else if (diff_x < -30||diff_y > 30) 
					{
						parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_RIGHT, 0, 0, null);
						return true;
					}
				}
				if(buttonGroup != null)
				{
					if(buttonGroup.handleEvent(e))
						return true;
				}
			}
		}
		// Every path returns true, so touches are never passed on past this state.
		return true;
	}

	@Override
	public void init()
	{
		super.init();
		
		buttonGroup = new XButtonGroup();
		
	
		
		// 左侧退出
		exitBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		exitBtn.setPos(7, 7);
		exitBtn.setActionListener(this);
		buttonGroup.addButton(exitBtn);
		addChild(exitBtn);
		
		// An invisible hit area. The animation and text added as its children are what the player
		// sees.
		startBtn = XButton.createNoImgButton(854, 425, 238, 120);
		startBtn.setActionListener(this);
		buttonGroup.addButton(startBtn);
		addChild(startBtn);
		
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(10,0);
		startBtn.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);
		
		go_text = new XSprite("img/3d_select/select_kaishibisai_btn.png");
		go_text.setPos(startBtn.getWidth() * 0.5f + 47, startBtn.getHeight() * 0.5f- 10);
		startBtn.addChild(go_text);
		
		// Stays hidden until rotateEnd finds a locked stage.
		startBtn2 = XButton.createImgsButton("img/3d_select/select_fanhui_text.png");
		startBtn2.setPos(630, 375);
		startBtn2.setActionListener(this);
		startBtn2.setVisible(false);
		buttonGroup.addButton(startBtn2);
		addChild(startBtn2);
		
		
		// Invisible hit areas over the stage picture and the hope car. They have no visual of
		// their own.
		iconStartBtn = XButton.createNoImgButton(185, 160, 400, 200);
		iconStartBtn.init();
		buttonGroup.addButton(iconStartBtn);
		iconStartBtn.setActionListener(this);
		addChild(iconStartBtn);
		
		hopeCarBtn = XButton.createNoImgButton(480, 150, 260, 240);
		hopeCarBtn.init();
		buttonGroup.addButton(hopeCarBtn);
		hopeCarBtn.setActionListener(this);
		addChild(hopeCarBtn);
		
		//道具
		
		
		XSprite add=new XSprite("img/3d_select/select_jiahao_btn.png");
		add.setPos(77,58);
		
		// The item buttons start hidden. rotateEnd shows them and slides them in from the left,
		// overriding these x positions.
		buy_missile=XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[0]);
		buy_missile.setScale(0.8f);
		buy_missile.setPos(0,500-buy_missile.getHeight());
		buttonGroup.addButton(buy_missile);
		buy_missile.setActionListener(this);
		addChild(buy_missile);	
		buy_missile.addChild(add);
		buy_missile.setVisible(false);
		
		XSprite num=new XSprite("img/3d_select/select_daojushu_bg.png");
		num.setPos(buy_missile.getWidth()-32,18);
		buy_missile.addChild(num);
		
		missile_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(0)+ "",14);
		missile_num.setColor(0xffffffff);
		missile_num.setScale(0.25f);
		num.addChild(missile_num);
		
		
		buy_shield=XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[2]);
		buy_shield.setScale(0.8f);
		buy_shield.setPos(buy_missile.getWidth()*2-20,buy_missile.getPosY());
		buttonGroup.addButton(buy_shield);
		buy_shield.setActionListener(this);
		buy_shield.addChild(add);
		addChild(buy_shield);
		buy_shield.setVisible(false);
		
		XSprite num2=new XSprite("img/3d_select/select_daojushu_bg.png");
		num2.setPos(buy_missile.getWidth()-32,18);
		buy_shield.addChild(num2);
		
		shield_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(2)+ "",14);
		shield_num.setColor(0xffffffff);
		shield_num.setScale(0.25f);
		num2.addChild(shield_num);
		
		
		buy_gas=XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[1]);
		buy_gas.setScale(0.8f);
		buy_gas.setPos(buy_gas.getWidth()-20,buy_missile.getPosY());
		buttonGroup.addButton(buy_gas);
		buy_gas.setActionListener(this);
		buy_gas.addChild(add);
		addChild(buy_gas);
		buy_gas.setVisible(false);
		
		XSprite num3=new XSprite("img/3d_select/select_daojushu_bg.png");
		num3.setPos(buy_missile.getWidth()-32,18);
		buy_gas.addChild(num3);
		
		gas_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(1)+ "",14);
		gas_num.setColor(0xffffffff);
		gas_num.setScale(0.25f);
		num3.addChild(gas_num);
		
		{
		// Starts from the saved stage. The parent's first rotation then settles the stage through
		// rotateEnd.
		stage_now = UserData.instance().getCrossNowStage();
		Debug.loge("转到的关卡", "" + stage_now);

		
		stage_icon = new Select3DUICell[GameConfig.instance().maps.size()];
		
		for (int i = 0; i < GameConfig.instance().maps.size(); i++)
		{
			stage_icon[i] = new Select3DUICell(i);
			stage_icon[i].setPos(427, 321);
			addChild(stage_icon[i]);
			stage_icon[i].setVisible(false);
		}

		}
		
		star_btn=XButton.createImgsButton("img/3d_select/select_star.png");
		star_btn.setPos(698,star_btn.getHeight()/2-52);
		star_btn.setActionListener(this);
		buttonGroup.addButton(star_btn);
		addChild(star_btn);		
		
		// The total-star text is built once here and is not refreshed while this state lives.
		XLabel label_star=new XLabel(UserData.instance().getLevelTotalStar()+"", 28);
		label_star.setPos(star_btn.getPosX()+(star_btn.getWidth()/2)-25, star_btn.getPosY()-label_star.getHeight()/2+41);	
		addChild(label_star);
		
		leftBtn = XButton.createNoImgButton(0, 175, 100, 100);
		leftBtn.setActionListener(this);
		buttonGroup.addButton(leftBtn);
		addChild(leftBtn);
		
		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_left.setPos(45, 50);
		leftBtn.addChild(am_left);
		
		rightBtn = XButton.createNoImgButton(760, 175, 100, 100);
		rightBtn.setActionListener(this);
		buttonGroup.addButton(rightBtn);
		addChild(rightBtn);
		
		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		// A negative horizontal scale mirrors the same arrow animation for the right button.
		am_right.setScaleX(-1);
		am_right.setPos(45, 50);
		rightBtn.addChild(am_right);
		
		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);
	
			// showLeftRightBtn runs only after stage_now and hopeCarBtn exist. The ready message
			// is sent last, so the parent starts rotating against complete widgets.
			showLeftRightBtn();
			init_finish = true;
			parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_2DUI_INIT_FINISH, 0, 0, null);

	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode motionNode){}

	public void rotateBegin() 
	{
		// Returns early before init, when the cells and buttons are still null.
		if(!init_finish) return;
		
		stage_icon[stage_now].setVisible(false);
		startBtn.setVisible(false);

		startBtn2.setVisible(false);

		buy_missile.setVisible(false);
		buy_gas.setVisible(false);
		buy_shield.setVisible(false);
		


	}

	public void rotateEnd(int index) 
	{
		stage_now = index;
		if(!is_first)
		{
			// Only on the first rotation, a locked target falls back to the saved stage, so the
			// screen opens on a playable stage.
			if(!stage_icon[stage_now].getIsUnclock())
				stage_now = UserData.instance().getCrossNowStage();
			is_first = true;
		}
		

		
		stage_icon[stage_now].setVisible(true);
		
		stage_icon[stage_now].showTime();
		
		stageLockedCallback();
		
		// The button resets to (854,425), fully transparent, then eases to (625,385) while fading
		// in over 0.2 s. The touch position is set to the destination right away.
		startBtn.setPos(854, 425);
		startBtn.setAlpha(0f);
		
		XMoveTo m=new XMoveTo(0.2f, 625, 385);
		startBtn.setCustomTouchPos(625, 385);
		XEaseOut easeOut = new XEaseOut(m,2);
		startBtn.runMotion(easeOut);
		XFadeTo f=new XFadeTo(0.2f, 1);
		startBtn.runMotion(f);

		
		
		buy_missile.setVisible(true);
		// Each button starts left of its target and slides in over 0.2 s. With width 100, missile
		// moves -300→0, shield moves -100→80 and gas moves -300→170.
		buy_missile.setPos(-buy_missile.getWidth()*3, buy_missile.getPosY());
		
		buy_shield.setVisible(true);
		buy_shield.setPos(-buy_shield.getWidth(), buy_shield.getPosY());
		
		buy_gas.setVisible(true);
		buy_gas.setPos(-buy_gas.getWidth()*3, buy_gas.getPosY());

		
		
		XMoveTo m2 = new XMoveTo(0.2f, 0, buy_missile.getPosY());
		buy_missile.runMotion(m2);
		
		XMoveTo m3 = new XMoveTo(0.2f, buy_shield.getWidth()-20, buy_shield.getPosY());
		buy_shield.runMotion(m3);
		
		XMoveTo m4 = new XMoveTo(0.2f, buy_gas.getWidth()*2-30, buy_gas.getPosY());
		buy_gas.runMotion(m4);

		
		// The first time, once the fade finishes, flag 16 is set and saved so the tutorial is
		// shown only once. A teach layer then points at startBtn.
		if (!UserData.instance().isGameTeach(16)) 
		{
			f.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion,XMotionNode motionNode) 
				{
					UserData.instance().setGameTeach(16);
					UserData.instance().save();

					// Assigning teachLayer sends later touches to it and disables back handling.
					teachLayer = new XTeachLayer(0, startBtn);
					XGSSelect.this.addChild(teachLayer);
					AnimationElement resAni = new AnimationElement(
							"img/3d_select/teach_donghua_3.am",
							new String[] { "img/3d_select/teach_donghua_3.png",ResDefine.GameTeachRes.PNG_ARROW });
					resAni.startAnimation(0);
					resAni.setPosX(startBtn.getWidth()/2-46);
					resAni.setPosY(startBtn.getHeight()/2-27);
					teachLayer.addAnim(resAni);
					
				}
			});
		}
		// Runs after stage_now is final, so the arrows, hope-car status and reward match the shown
		// stage.
		showLeftRightBtn();
		
		passAward(stage_now);
		
	}

	

	
	/**
	 * Exactly one of startBtn and startBtn2 is left visible, chosen by the current cell's unlock
	 * state.
	 */
	private void stageLockedCallback()
	{
		if(!stage_icon[stage_now].getIsUnclock())
	{

			startBtn2.setVisible(true);
			startBtn.setVisible(false);
		}
		else
		{			
			startBtn.setVisible(true);
			startBtn2.setVisible(false);
	
		}

	}

	/**
	 * No-op.
	 */
	@Override
	public void onAnimationFinish(XAnimationSprite xas) {
		
	}

}
