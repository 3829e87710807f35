/*
 * Builds and runs the racing game's home screen. init places driver portraits, the selected car's
 * grade and name, and top and bottom button bars off screen, then slides them in after a short
 * delay. actionPerformed sends each button to a menu layer, a parent message or a scene change.
 * Layers it opens call fresh when they close, which reads car labels, the second driver, the gift
 * button and red dots again from UserData, RoleManager and GameConfig. Later feature buttons are
 * introduced through NewFunctionLayer and moveAction, and showPopUp chains the tutorial, daily
 * login and competition window.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.BaiduCompetition;
import com.raldador.race.pay.BaiduCompetitionCallback;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.CoverView;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.GameTeachRes;
import com.raldador.tar2.data.ResDefine.HOMEVIEW;
import com.raldador.tar2.data.ResDefine.STORE;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DailyTasksBox;
import com.raldador.tar2.xui.components.DailyTasksLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftCar15;
import com.raldador.tar2.xui.components.GiftCar30;
import com.raldador.tar2.xui.components.GiftMananger;
import com.raldador.tar2.xui.components.LiwuCell;
import com.raldador.tar2.xui.components.LuckLayer;
import com.raldador.tar2.xui.components.NewFunctionLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tar2.xui.components.VipLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends the shared game state base, which supplies parent, screen, components, addComponent and
 * the default event handling used below.
 */
public class XGSHome extends XGSGameStateBase {

	/** 改变开局车 */
	public static final int MSG_CHANGE_CAR = 11;

	/**
	 * Every clickable button is registered here: cycle ticks the group, handleEvent feeds it
	 * touches, and the back button disables all of them while its dialog is open.
	 */
	private XButtonGroup buttons = new XButtonGroup();

	// 按钮基础配置中需要的属性
	ArrayList<LiwuCell> liwu_list = new ArrayList<LiwuCell>();
	/**
	 * Refers to the list object UserData held when this screen was constructed; TaskIsGet reads
	 * task targets from it.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;

	private XNode node_bottom_btn = null;// 绑定按钮
	private XNode node_top_btn = null;// 绑定按钮
	/**
	 * Full-screen layer holding the star-team button, the upgrade hint text, the car name frame
	 * and the gift button; moveAction also runs its delay timers on it.
	 */
	private XNode node = null;// 绑定明星车队按钮
	private Boolean unclock = false;

	private XButton btn_back = null;

	public XButton btn_luck = null;// 夺宝
	private XButton btn_achi = null;// 奖杯
	private XButton btn_vip = null;// vip
	private XButton btn_combat = null;// 争霸赛
	public XButton btn_gold_game = null;// 黄金赛
	private XButton btn_star_team = null;// 点击小图打开明星车队
	private XButton btn_star_team2 = null;// 明星车队覆盖层按钮
	public XButton btn_go = null;// 车手选择
	private XButton btn_giftpackage = null;// 礼包
	public XButton btn_upgrade = null;  //改装
	public XButton btn_arena = null;  //竞技场
	
	
	/**
	 * Created in init but attached to btn_luck only by ButtonsetPos, which replaces it each time
	 * it runs.
	 */
	XSprite remind_luck = null;// 夺宝红点
	XSprite remind_gold_game = null;// 黄金赛红点
	/**
	 * Replaced by a new sprite when the vip slide in moveAction finishes, so fresh always updates
	 * the attached one.
	 */
	XSprite remind_vip = null;// vip红点
	XSprite remind_task = null;// 成就红点

	private XSprite text_star1 = null;// 明星1名
	private XSprite text_star2 = null;// 明星2名
	private XSprite text_car_level = null;// 【车型等级】
	private XSprite text_car_name = null;// 汽车名称
	/**
	 * These animation sprites are advanced by hand in cycle each frame.
	 */
	XAnimationSprite am_light_round = null;
	XAnimationSprite am_gift = null;// 礼包动画
	private XAnimationSprite am_go = null; // 出发按钮里面的车

	private XSprite star2 = null;// 明星2图片
	XSprite bg_car_name = null;// 汽车的name框框

	/**
	 * Slide-in motions built in init and started together by the delay timer on btn_back.
	 */
	XMotion car_name_in = null;// 车名字框框动作
	XMotion bottom_bg_in = null;// 按钮框框
	XMotion top_bg_in = null;// 按钮框框
	XMotion btn_back_in = null;// 按钮动作

	/**
	 * One shared blinking mark: showNew moves it to whichever button it is given, and a luck click
	 * hides it.
	 */
	private XSprite spriteNew = null; // 新加段落的new
	
	////////////////////引导教程
	XTeachLayer  teach = null;
	
	public XGSHome(GameStateView parent) {
		super(parent);
	}

	// 设置夺宝栏位置
	private void ButtonsetPos() {
		// Coordinates are inside node_top_btn and match the targets moveAction(1) slides to; e.g.
		// btn_achi 100 wide and btn_luck 90 wide puts luck at x 95 and vip at its own width plus
		// 80.
		btn_luck.setPos(btn_achi.getWidth() - 5, 0);
		btn_vip.setPos(btn_vip.getWidth() + btn_luck.getWidth() - 10, -13);
		// Only after btn_luck has been clicked once is the red dot attached; before that showNew's
		// mark is used instead.
		if(UserData.instance().isBtnGeted(1)){
			// The dot of an earlier call goes, so only one dot is attached.
			remind_luck.removeFromParent();
			remind_luck = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
			remind_luck.setPos(btn_luck.getWidth() - 8, 6);
			remind_luck.setVisible(isFreeLuck());	
			btn_luck.addChild(remind_luck);
		}
		
	}
	//设置竞技场位置
	private void ButtonsetPos2(){
		// All three share y = -arenaHeight/2 + 27; arena sits arenaWidth - 33 left of btn_go, gold
		// 176 px further left and combat 350 px further left than arena.
		btn_arena.setPos(btn_go.getPosX() - btn_arena.getWidth() + 33,
				-btn_arena.getHeight() * 0.5f + 27);
		btn_gold_game
				.setPos(btn_go.getPosX() - btn_arena.getWidth() - 143,
						-btn_arena.getHeight()
								* 0.5f + 27);
		btn_combat.setPos(btn_go.getPosX() - btn_arena.getWidth() - 317,
				-btn_arena.getHeight() * 0.5f + 27);
	}
	
	private void addGoldTeach(){
		// Runs only while tutorial step 12 is unset; the listener sets it, so later calls do
		// nothing.
		if(!UserData.instance().isGameTeach(12)){
			// Every record of the story data file is read, and record index 5 is shown, so the
			// file needs at least six records.
			Vector<StoryInfo> datas = new Vector<StoryInfo>();
			XDReader xdr = XDReader.create(GameTeachRes.DATA_STORY);
			for(int i = 0;i < xdr.getRecordCount();i++){ 
				datas.add(new StoryInfo(xdr));
			}
		
			SoundManager.instance().playSound("tar2_sound/voice_gold.ogg");
			addComponent(StoryLayer.create(datas.get(5), new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent e) {
					// The tutorial layer is built around btn_gold_game; while it exists,
					// handleEvent sends touches only to it.
					teach = new XTeachLayer(0, btn_gold_game); ///黄金赛教程
					AnimationElement am = new AnimationElement(GameTeachRes.AM_TEACH_DONGHUA4, new String[]{GameTeachRes.PNG_TEACH_DONGHUA4,GameTeachRes.PNG_ARROW});
					am.startAnimation(0);
					am.setPosX(-1);
					am.setPosY(1);
					teach.addAnim(am);
					XGSHome.this.addChild(teach);
					// Setting step 12 here is what later lets showPopUp move past its tutorial
					// branch.
					UserData.instance().setGameTeach(12);
				}
			}));
		}
		
	}
	
	private void duobaoAction(){
		
		// Until flag 3 is set, the luck button is introduced through NewFunctionLayer, whose
		// listener slides it in; otherwise it is placed directly.
		if(!UserData.instance().isBtnGeted(3)){  //需要显示一下新功能
			
			addComponent(new NewFunctionLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent event) {
					moveAction(1);  //夺宝出现
				}
			}, 1, this));
		}else{
			// When level score 6 is not above zero, init skips vsAction, so this branch is what
			// opens the pop-up chain.
			if(UserData.instance().getLevelScore(6) <= 0){
				showPopUp();
			}
			
			ButtonsetPos();
			// Before the first luck click, the blinking mark is shown and the red dot is hidden.
			if(!UserData.instance().isBtnGeted(1)){
				showNew(btn_luck);
				remind_luck.setVisible(false);
			}	
		}
		
	}
	/////////////判断是否是免费的夺宝次数//////////////////////////////////////////////////////////
	private boolean isFreeLuck() {
		// Free when the stored time has been reached or the LUCK_TIME count is zero; e.g. a stored
		// time one minute ahead with a count of 2 gives false.
		long last_time = UserData.instance().getTimeCount(STORE.TIME_FREE_LUCK_ID);
		if(System.currentTimeMillis() >= last_time||UserData.instance().getCountValue(STORE.LUCK_TIME)==0){
			return true;
		}
		return false;
	}
	
	/**
	 * Index 1 slides the luck and vip buttons into the top bar, and index 0 slides the arena, gold
	 * and combat buttons into the bottom bar; any other index does nothing.
	 */
	private void moveAction(int index){//index=1为夺宝出现  index=0为竞技场出现
		if(index == 1){
			// Starts 72 px left of the screen centre in node_top_btn's coordinates and reaches
			// ButtonsetPos's spot in 0.5 s.
			btn_luck.setPos(ScreenManager.sharedScreenManager().getCenterX() - 72, ScreenManager.sharedScreenManager().getCenterY());
			
			XMoveTo luck_moveTo = new XMoveTo(0.5f, btn_achi.getWidth() - 5, 0);
			luck_moveTo.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					showNew(btn_luck);		
				}
			});
			btn_luck.runMotion(luck_moveTo);
			
			XMoveTo moveTo = new XMoveTo(0.5f, btn_vip.getWidth() + btn_luck.getWidth() - 10, -13);
			moveTo.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					
					// A new red dot is made for vip after its slide and replaces the one from
					// init, so fresh() updates this sprite.
					remind_vip.removeFromParent();
					remind_vip = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
					remind_vip.setPos(btn_vip.getWidth() - 8, 18);
					remind_vip.setVisible(System.currentTimeMillis() >= UserData.instance().getTimeCount(STORE.TIME_VIP_GET_ID));
					btn_vip.addChild(remind_vip);
				}
			});
			btn_vip.runMotion(moveTo);
			// The 0.8 s timer on node outlasts the 0.5 s slides, so its follow-up starts after
			// both buttons have arrived.
			XDelayTime delay = new XDelayTime(0.8F);
			
			delay.setDelegate(new XMotionDelegate() {
			
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					// Flag 4 is set just before it is tested, so the arena intro depends only on
					// level score 6 and flag 2.
					UserData.instance().setBtnGeted(4);
					if(UserData.instance().getLevelScore(6) > 0){
						if (!UserData.instance().isBtnGeted(2) &&UserData.instance().isBtnGeted(4)){
							NewFunctionLayer newFuncLayer = new NewFunctionLayer(new XActionListener() {
								
								@Override
								public void actionPerformed(XActionEvent event) {
									moveAction(0);	
									
								}
							}, 0 ,null);
							addComponent(newFuncLayer);
							
						}
					}else{
						// Without level score 6, the chain goes straight to the pop-ups.
						showPopUp();
					}
					
				}
			});
			
			node.runMotion(delay);
			
		}else if(index == 0){
			// The arena starts well above the bottom bar and slides to the position ButtonsetPos2
			// uses.
			btn_arena.setPos(-124, -ScreenManager.sharedScreenManager().getCenterY() + 70);
			
			XMoveTo moveToArena = new XMoveTo(0.5f, btn_go.getPosX() - btn_arena.getWidth() + 33,
					-btn_arena.getHeight() * 0.5f + 27);
			moveToArena.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					showNew2(btn_arena);
				}
			});
			btn_arena.runMotion(moveToArena);
			
			// Targets are computed now, while btn_arena is still at x -124, so gold goes to x -181
			// and combat to x -357.
			XMoveTo moveToGold = new XMoveTo(0.5f, btn_arena.getPosX() - 57, - btn_arena.getHeight() * 0.5f + 27);
			moveToGold.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					
				}
			});
			btn_gold_game.runMotion(moveToGold);
			
			
			XMoveTo moveToCombat = new XMoveTo(0.5f, btn_arena.getPosX() - 233, - btn_arena.getHeight() * 0.5f + 27);
			moveToCombat.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					
				}
			});
			
			btn_combat.runMotion(moveToCombat);
			
			
			XDelayTime delay = new XDelayTime(0.8F);
			
			delay.setDelegate(new XMotionDelegate() {
			
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
						// After the 0.8 s wait the pop-up chain starts, as in vsAction's settled
						// branch.
						showPopUp();
				}
			});
			
			node.runMotion(delay);
		}
		
	}
	
	
	/**
	 * 通用的new图片
	 * @param btn
	 */
	private void showNew( XButton btn){
		
		// Adding the one shared spriteNew to this button moves the mark here, 20 px in from the
		// button's right edge.
		spriteNew.setPos(btn.getWidth() - 20, 6);
		btn.addChild(spriteNew);
		
		// Each loop snaps to full opacity instantly, then fades to 0.4 over 0.4 s, which gives a
		// blink.
		XSequence act1 = new XSequence(new XFadeTo(0.0f, 1.0f),
				new XFadeTo(0.4f, 0.4f));
		XRepeatForever fadeAn = new XRepeatForever(act1);
		spriteNew.runMotion(fadeAn);
	}
	
	//竞技场出现   new
	private void showNew2( XButton btn){
		// Unlike showNew, each call attaches a fresh sprite rather than moving a shared one.
		XSprite new2 = new XSprite(HOMEVIEW.NEW);
		new2.setPos(btn.getWidth() - 27, 16);
		btn.addChild(new2);
		
		XSequence act1 = new XSequence(new XFadeTo(0.0f, 1.0f),
				new XFadeTo(0.4f, 0.4f));
		XRepeatForever fadeAn = new XRepeatForever(act1);
		new2.runMotion(fadeAn);
	}
	
	
	// 弹出窗口模块
	private void showPopUp() {
		
		// Priority order is the gold tutorial, then the daily login layer, then the competition
		// window; each call opens at most one of them.
		if(!UserData.instance().isGameTeach(12)){
			addGoldTeach();
			
		}else if (System.currentTimeMillis() >= UserData.instance().getDailyLastTime() && UserData.instance().getLevelScore(4) > 0) {
			// Closing the login layer refreshes the labels and calls showPopUp again, which
			// reaches the later branches only once the daily condition no longer holds.
			DailyLoginLayer layer = new DailyLoginLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
					showPopUp();
				}
			});
			addComponent(layer);
		} else if (!UserData.instance().b_show) {
			// b_show is set before the window opens, so the window is offered at most once while
			// that flag stays true.
			UserData.instance().b_show = true;
			BaiduCompetition.getInstance().showWindow(RaceActivity.getInstance(), new BaiduCompetitionCallback() {

				@Override
				public void showWindowSuccess() {
					// The stored action sends the combat-select message and then clears itself, so
					// it fires once.
					BaiduCompetition.getInstance().setCallbackAction(new Runnable() {

						@Override
						public void run() {
							parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_COMBAT_SELECT, 0, 0, null);
							BaiduCompetition.getInstance().setCallbackAction(null);
						}
					});
				}

				@Override
				public void closeUpload() {
					BaiduCompetition.getInstance().showDKactive();
				}
			});
		}
	
	}
	
	//竞技场出现
	private void vsAction(){
		// Same test the luck slide uses: arena not yet introduced (flag 2 unset) but flag 4
		// already set.
		if (!UserData.instance().isBtnGeted(2) &&UserData.instance().isBtnGeted(4)){
			NewFunctionLayer newFuncLayer = new NewFunctionLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent event) {
					moveAction(0);	
					
				}
			}, 0 ,this);
			addComponent(newFuncLayer);
			
		}else{
			// Arena already introduced: the bottom buttons snap into place and the pop-up chain
			// starts.
			if (UserData.instance().isBtnGeted(4)) {
				ButtonsetPos2();
				showPopUp();
			}
			// Flag 0 is set when the arena button is clicked, so the mark stays until the first
			// visit.
			if (!UserData.instance().isBtnGeted(0)) {
				showNew2(btn_arena);
			}	
		}

	}
	// 任务是否完成,成就是否能领取
	public boolean TaskIsGet() {
		// True when the total activity reaches some gift's target and that reward is not yet
		// taken; e.g. total 50 with targets 30 and 60 gives true if gift 0 is unclaimed, else
		// false; a total of 0 gives false without looping.
		Boolean result = false;

		// A task box is built on each call to read the total activity.
		DailyTasksBox dailytasksBox = new DailyTasksBox(this, null);
		if (dailytasksBox.getTotal_huoyuedu() > 0) {
			for (int id = 0; id < taskgift_lists.size(); id++) {
				if (dailytasksBox.getTotal_huoyuedu() >= taskgift_lists.get(id).getTarget()) {
					if (!UserData.instance().isDailyTaskActiveReward(id)) {
						result= true;
						break;
					}else{
						result = false;
					}
				}

			}
		}
		return result;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		// Buttons and the parent's loaded flag are switched off first, so no input acts while the
		// dialog is up; the dialog itself is built inside the posted runnable.
		if (e.getSource() == btn_back) {
			Debug.logd("tar2_homebtn", "btn_back");
			parent.setCompleteLoaded(false);
			buttons.setEnableOnAllButtons(false);
			parent.postMessage(new Runnable() {
				public void run() {
					new AlertDialog.Builder(RaceActivity.getInstance())
							.setTitle("返回封面").setMessage("确定要返回封面吗？")
							.setCancelable(false)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										// Cancel restores the loaded flag and button input.
										parent.setCompleteLoaded(true);
										buttons.setEnableOnAllButtons(true);
									} catch (Exception e) {
									}

								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Confirm replaces this state with the cover screen.
								parent.setCompleteLoaded(true);
								RaceActivity.getInstance().changeGameState(
										new CoverView());
							} catch (Exception e) {
							}
						}
					}).show();
				}
			});
		} else if (e.getSource() == btn_arena) {//竞技场
			// Marks the arena as visited, which stops vsAction from adding its new mark.
			UserData.instance().setBtnGeted(0);
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_ARENA, 0, 0, null);
		} else if (e.getSource() == btn_combat) {//争霸赛
			
			// The combat-select message is sent only from the action the window triggers; when the
			// upload closes, a toast is posted on the UI thread instead.
			BaiduCompetition.getInstance().showWindow(RaceActivity.getInstance(), new BaiduCompetitionCallback() {

				@Override
				public void showWindowSuccess() {
					BaiduCompetition.getInstance().setCallbackAction(new Runnable() {
						
						@Override
						public void run() {
							parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_COMBAT_SELECT, 0, 0, null);
							BaiduCompetition.getInstance().setCallbackAction(null);
						}
					});
				}
				
				@Override
				public void closeUpload() {
					RaceActivity.getInstance().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(Utils.getActivity(), "争霸赛即将开启，敬请期待", Toast.LENGTH_LONG).show();
						}
					});
				}
			});
		}
		
			
		 else if (e.getSource() == btn_gold_game) {//黄金赛
			
			// Removing the tutorial lets handleEvent resume passing touches to the button group.
			if(teach != null){
				teach.removeFromParent();
				teach = null;
			}
			
			// One ticket is spent per entry: with 3 tickets the game view starts and 2 are stored;
			// with 0, a tips layer opens and refreshes on close.
			int tick_count = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
			if(tick_count>=1){
				UserData.instance().setComeFromFlag(1);
				UserData.instance().setCurrentLevel(UserData.instance().getCrossNowStage());
				RaceActivity.getInstance().changeGameState(new GameView());
				tick_count--;
				UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, tick_count);
			}else {
				GoldTicketTips tips = new GoldTicketTips(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						fresh();
					}
				});
				addComponent(tips);
			}
		} else if (e.getSource() == btn_luck) {
			
			
			// The flag is set before ButtonsetPos, so that call attaches the red dot in place of
			// the new mark, which is hidden next.
			UserData.instance().setBtnGeted(1);  	//设置已点击过夺宝
			ButtonsetPos();
			spriteNew.setVisible(false);
			LuckLayer luckLayer = new LuckLayer(parent,new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						fresh();
					}
				});
			addComponent(luckLayer);

		} else if (e.getSource() == btn_achi) {

			DailyTasksLayer mTasksLayer = new DailyTasksLayer(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						fresh();
					}
				},this);
			addComponent(mTasksLayer);

		} else if (e.getSource() == btn_vip) {
			// VIP members get the reward pop-up and others the VIP layer; only the first refreshes
			// on close.
			if (UserData.instance().isVip()) {
				addComponent(GetPopLayer.createVip(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						fresh();
					}
				}));
			} else {
				VipLayer vLayer = new VipLayer(null);
				addComponent(vLayer);
			}
		} else if (e.getSource() == btn_star_team) {
			Debug.logd("tar2_homebtn", "btn_star_team");
			// -1 is passed as the first argument here and for btn_star_team2, so both buttons open
			// driver select the same way.
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_DRIVER_SELECT, -1, 0, null);
		} else if (e.getSource() == btn_star_team2) {
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_DRIVER_SELECT, -1, 0, null);
		} else if (e.getSource() == btn_go) {
			Debug.logd("tar2_homebtn", "btn_go");
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_MODE_SELECT, 0, 0, null);
		} else if (e.getSource() == btn_giftpackage) {
			SummaryGiftManager giftManager = new SummaryGiftManager();
			// NET_INDEX 0, 1 and 2 pick the 30, 15 and 10 packs; any other value, or a pack
			// already bought, opens nothing.
			switch (ConfigUtils.NET_INDEX) {
			case 0: // 30块车

				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					
					GiftCar30 gift = new GiftCar30(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent arg0) {
							// Event id 9 shows story record 10, whose close sends the upgrade
							// message with the pack's car id; every event then refreshes.
							if (arg0.getId() == 9) {
								Vector<StoryInfo> datas = new Vector<StoryInfo>();
								XDReader xdr = XDReader.create("data/gift_note_data.xd");
								for (int i = 0; i < xdr.getRecordCount(); i++) {
									datas.add(new StoryInfo(xdr));
								}
								StoryLayer layer = StoryLayer.create(datas.get(10),
										new XActionListener() {

											@Override
											public void actionPerformed(XActionEvent arg0) {
												parent.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, 
														giftManager.getGiftCarID(30),
														0, null);
											}
										});
								addComponent(layer);

							}
							fresh();
						}
					});
					addComponent(gift);
					// The manager is attached after the layer is added, with 3 for this pack and 2
					// and 1 for the others.
					gift.addGiftMgr(new GiftMananger(3, this,
							gift));
				}
				break;
			case 1: // 15块车

				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					
					GiftCar15 gift = new GiftCar15(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent arg0) {
							// Same flow as the 30 pack, with event id 8 and story record 9.
							if (arg0.getId() == 8) {
								Vector<StoryInfo> datas = new Vector<StoryInfo>();
								XDReader xdr = XDReader.create("data/gift_note_data.xd");
								for (int i = 0; i < xdr.getRecordCount(); i++) {
									datas.add(new StoryInfo(xdr));
								}
								StoryLayer layer = StoryLayer.create(datas.get(9),
										new XActionListener() {

											@Override
											public void actionPerformed(XActionEvent arg0) {
												parent.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, 
														giftManager.getGiftCarID(15),
														0, null);
											}
										});
								addComponent(layer);

							}
							fresh();
						}
					});
					addComponent(gift);
					gift.addGiftMgr(new GiftMananger(2, this,
							gift));
				}
				break;

			case 2: // 10块车

				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					
					GiftCar10 gift = new GiftCar10(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent arg0) {
							// Same flow again, with event id 7 and story record 8.
							if (arg0.getId() == 7) {
								Vector<StoryInfo> datas = new Vector<StoryInfo>();
								XDReader xdr = XDReader.create("data/gift_note_data.xd");
								for (int i = 0; i < xdr.getRecordCount(); i++) {
									datas.add(new StoryInfo(xdr));
								}
								StoryLayer layer = StoryLayer.create(datas.get(8),
										new XActionListener() {

											@Override
											public void actionPerformed(XActionEvent arg0) {
												parent.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, 
														giftManager.getGiftCarID(10),
														0, null);
											}
										});
								addComponent(layer);

							}
							fresh();
						}
					});
					addComponent(gift);
					gift.addGiftMgr(new GiftMananger(1, this,
							gift));
				}
				break;
			}
		} 
		else if (e.getSource() == btn_upgrade) {
			// -1 as the first argument, as for driver select.
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, -1, 0, null);
		}
		
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {

	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode motionNode) {

	}

	@Override
	public void cycle(float dt) {
		// The base cycle runs first; then the button group and the three animations advance, each
		// only if created.
		super.cycle(dt);
		if (buttons != null) {
			buttons.cycle();
		}
		if (am_light_round != null) {
			am_light_round.cycle(dt);
		}
		if (am_gift != null) {
			am_gift.cycle(dt);
		}
		if (am_go != null) {
			am_go.cycle(dt);
		}
	}

	public void fresh() {
		// Does nothing when parent is null; otherwise init must already have created every sprite
		// touched below.
		if (parent != null) {

			// Tells the parent the current car before relabelling.
			parent.sendMessage(MSG_CHANGE_CAR, UserData.instance()
					.getSelectCar(), 0, null);
			int sel_car = UserData.instance().getSelectCar();
			CarInfo car_info = GameConfig.instance().getCarInfo(sel_car);
			text_car_level.setTexture(XTextureCache.getInstance().getBitmap(
					HOMEVIEW.JIDI_GRADE[car_info.getCarGrade()]));
			text_car_name.setTexture(XTextureCache.getInstance().getBitmap(
					car_info.carName));
			// The name is re-anchored to the new level texture's width, overlapping it by 5 px and
			// sitting 5 px lower.
			text_car_name.setPos(
					text_car_level.getPosX() + text_car_level.getWidth() - 5,
					text_car_level.getPosY() + 5);

			// The second driver portrait changes only when one is set; with none, the previous
			// texture stays.
			if (RoleManager.instance().getSecondDriver() >= 0) {
				star2.setTexture(XTextureCache.getInstance().getBitmap(
						RoleManager.instance()
								.getRole(
										RoleManager.instance()
												.getSecondDriver())
								.getRolePic()));
				
				star2.setPosX(RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).sec_x);
				star2.setScaleX(RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).sec_scale_x);
			
				text_star2.setTexture(XTextureCache.getInstance().getBitmap(
						RoleManager.instance()
								.getRole(
										RoleManager.instance()
												.getSecondDriver())
								.getNamePic()));
			}

			SummaryGiftManager giftManager = new SummaryGiftManager();
			GameConfig gameConfig = GameConfig.instance();
			// Same rule as in init: visible only while the pack car for the current NET_INDEX is
			// still locked.
			btn_giftpackage
					.setVisible((ConfigUtils.NET_INDEX == 0 && !gameConfig
							.getCarInfo(giftManager.getGiftCarID(30))
							.isUnlocked())
							|| (ConfigUtils.NET_INDEX == 1 && !gameConfig
									.getCarInfo(giftManager.getGiftCarID(15))
									.isUnlocked())
							|| (ConfigUtils.NET_INDEX == 2 && !gameConfig
									.getCarInfo(giftManager.getGiftCarID(10))
									.isUnlocked()));
			
			if (	remind_luck != null){
				
				remind_luck.setVisible(isFreeLuck());  //免费夺宝一次  
			}
			
			if (remind_task != null) {

				remind_task.setVisible(TaskIsGet());
			}
			// The gold dot shows whenever at least one ticket is held.
			int gold_count = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
			remind_gold_game.setVisible(gold_count>0);
			// The vip dot shows once the stored VIP time has been reached.
			remind_vip.setVisible(System.currentTimeMillis() >= UserData.instance().getTimeCount(STORE.TIME_VIP_GET_ID));
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// 引导教程存在时只交给教程层处理
		if (teach != null) {
			teach.handleEvent(event);
		} else if (!super.handleEvent(event) && buttons != null) {
			buttons.handleEvent(event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back acts only when no layer is open, and then behaves as a btn_back click.
		if(components.isEmpty())
			actionPerformed(new XActionEvent(btn_back));
	}

	@Override
	public void init() {
		// Builds the scene, starts every slide-in after a 0.1 s delay, and runs the unlock intros
		// and pop-ups once all buttons exist.
		super.init();
		
		int sel_dri_main = RoleManager.instance().getMainDriver();
		int sel_dri_second = RoleManager.instance().getSecondDriver();

		
		
		XSprite light_round = new XSprite(HOMEVIEW.JIDI_JIDIFENGE_BG);
		
		
		// The light frame is centred; the looping light animation sits inside it, offset by 4 and
		// 5 px.
		light_round.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(light_round);
		// 动画光
		am_light_round = new XAnimationSprite(HOMEVIEW.AM_SD1,
				HOMEVIEW.JIDI_SAICHE_TEX);
		am_light_round.setPos(-4, -5);
		light_round.addChild(am_light_round);
		am_light_round.getAnimationElement().startAnimation(0, true);
		
		

		// Defaults when no main driver is set: empty star picture, placeholder name, x 137, scale
		// 1.
		String str_star_pic = HOMEVIEW.JIDI_STAR_NONE, str_star_name = HOMEVIEW.JIDI_DAIRENMING;
		int str_star1_x = 137,str_star1_scale_x = 1;
		if (sel_dri_main >= 0) { // 明星车手
			
			Debug.logd("tar2_home", "main_driver:"+sel_dri_main);
			
			str_star_pic = RoleManager.instance().getRole(sel_dri_main)
					.getRolePic();
			str_star_name = RoleManager.instance().getRole(sel_dri_main)
					.getNamePic();
			str_star1_x = RoleManager.instance().getRole(sel_dri_main).main_x;
			str_star1_scale_x = RoleManager.instance().getRole(sel_dri_main).main_scale_x;
		}

		///////明星车手开始/////////
		XSprite star1 = new XSprite(str_star_pic);

		// Anchored bottom-centre so the portrait stands on the bottom edge of the screen.
		star1.setAnchorPoint(0.5f, 1.0f);
		star1.setPos(str_star1_x, screen.getHeight());
		star1.setScaleX(str_star1_scale_x);
		String str_star2_pic = HOMEVIEW.JIDI_STAR_NONE;
		// With no second driver, the placeholder sits 130 px right of star1.
		int str_star2_x = (int) (star1.getPosX() + 130);
		int str_star2_scal_x = 1;
		if (sel_dri_second >= 0) { // 明星车手

			str_star2_pic = RoleManager.instance().getRole(sel_dri_second)
					.getRolePic();
			str_star2_x = RoleManager.instance().getRole(sel_dri_second).sec_x;
			str_star2_scal_x = RoleManager.instance().getRole(sel_dri_second).sec_scale_x;
			

		}
		star2 = new XSprite(str_star2_pic);
		
		star2.setAnchorPoint(0.5F, 1.0F);
		star2.setPos(str_star2_x,star1.getPosY());
		star2.setScaleX(str_star2_scal_x);

		
		addChild(star2);
		addChild(star1);

		// 返回
		btn_back = XButton.createImgsButton(HOMEVIEW.JIDI_BACK_BTN);
		// Starts one width past the left edge; the delay then slides it to (7, 7) in 0.2 s.
		btn_back.setPos(-btn_back.getWidth(), 7);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
		btn_back_in = new XMoveTo(0.2f, 7, 7);
		btn_back_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
				// The touch area is reset after arriving, as for every sliding button.
				btn_back.setUpTouchRage(); // 需要移动动画扩大响应区域
			}
		});
		// 额外按钮层
		node = new XNode();
		node.init();
		// Screen-sized layer at the origin, so its children use screen coordinates.
		node.setContentSize((int) screen.getWidth(), (int) screen.getHeight());
		node.setPos(0, 0);
		addChild(node);
		// //////////////明星车队开始////////////////////////////////
		
		
		XSprite star_bg = new XSprite(HOMEVIEW.JIDI_STAR_BG);
		star_bg.setPos(star1.getPosX(),
				screen.getHeight() - 110);
		addChild(star_bg);
		

		text_star1 = new XSprite(str_star_name);
		text_star1.setScale(0.7f);
		
		star_bg.addChild(text_star1);

		XSprite star2_bg = new XSprite(HOMEVIEW.JIDI_STAR_BG);
		star2_bg.setPos(star2.getPosX(), star_bg.getPosY());
		addChild(star2_bg);
		
		// Placeholder name when no second driver is set.
		text_star2 = new XSprite(sel_dri_second >= 0?RoleManager.instance().getRole(sel_dri_second).getNamePic():HOMEVIEW.JIDI_DAIRENMING);
		text_star2.setScale(0.7f);
		
		star2_bg.addChild(text_star2);
		
		// 绑定按钮
		node_bottom_btn = new XNode();
		node_bottom_btn.init();
		// An 800 by 100 bar centred 34 px right of the screen centre; it starts half its height
		// below the screen and slides to 65 px above the bottom (height - (50 + 15)).
		node_bottom_btn.setContentSize(800, 100);
		node_bottom_btn
				.setPos(
						screen.getCenterX() + 34,
						screen.getHeight()
								+ (node_bottom_btn.getHeight() * 0.5f));
		addChild(node_bottom_btn);

		bottom_bg_in = new XMoveTo(
				0.2f,
				node_bottom_btn.getPosX(),
				screen.getHeight()
						- (node_bottom_btn.getHeight() * 0.5f + 15));
		bottom_bg_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
				btn_go.setUpTouchRage(); // 需要移动动画扩大响应区域
				if (btn_combat != null) {	//争霸赛
					btn_combat.setUpTouchRage();
				}
				btn_gold_game.setUpTouchRage(); // 金牌赛
				if(btn_arena != null){//竞技场
					btn_arena.setUpTouchRage();
				}
			}
		});
		// 开始赛按钮
		btn_go = XButton.createNoImgButton((int) (node_bottom_btn.getWidth() * 0.5f)-238, -28, 238, 120);
		btn_go.setActionListener(this);
		buttons.addButton(btn_go);
		node_bottom_btn.addChild(btn_go);
		
		//按钮里的车在跑动
		
		am_go = new XAnimationSprite(HOMEVIEW.AM_CHUFA,HOMEVIEW.PNG_CHUFA);
		am_go.setPos(10, 0);
		btn_go.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);
		
		
		
		
		
		XSprite text_jingdian = new XSprite(HOMEVIEW.JIDI_JINGDIANSAI_TEXT);
		text_jingdian.setPos(btn_go.getWidth() * 0.5f + 58, btn_go.getHeight() * 0.5f - 10);
		btn_go.addChild(text_jingdian);
		
		
		  //竞技场
		btn_arena = XButton.createImgsButton(HOMEVIEW.JIDI_JINGJICHANG_BTN);
		// This starting spot is overwritten by ButtonsetPos2 or moveAction(0) once the arena is
		// introduced.
		btn_arena.setPos(btn_go.getPosX() - btn_arena.getWidth() + 33,
				btn_arena.getHeight() * 0.5f + 100);
		btn_arena.setActionListener(this);
		buttons.addButton(btn_arena);
		node_bottom_btn.addChild(btn_arena);
		
		
		
		//黄金赛
		XPoint btn_gold_pos = new XPoint(btn_go.getPosX() - 198 + 33,
				-12);
		btn_gold_game = XButton.createImgsButton(HOMEVIEW.JIDI_HUANGJINSAI);

		
		btn_gold_game.setPos(btn_gold_pos.x, btn_gold_pos.y);
		btn_gold_game.setActionListener(this);
		buttons.addButton(btn_gold_game);
		node_bottom_btn.addChild(btn_gold_game);
		
		
		
		
		//争霸赛
		btn_combat = XButton.createImgsButton(HOMEVIEW.JIDI_ZHENGBASAI);
	
		// Combat is placed left of gold, overlapping it by 14 px at the same height.
		btn_combat.setPos(btn_gold_game.getPosX() - btn_combat.getWidth() + 14,
				btn_gold_game.getPosY());
		btn_combat.setActionListener(this);
		buttons.addButton(btn_combat);
		node_bottom_btn.addChild(btn_combat);
		
		
		
		
		
		remind_gold_game = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
		remind_gold_game.setPos(btn_gold_game.getWidth() - 14, 15);

		// Same ticket rule as in fresh.
		int gold_count = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
		remind_gold_game.setVisible(gold_count > 0);
		btn_gold_game.addChild(remind_gold_game);

		// 额外按钮层
		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(304, 52);
		// A 304 by 52 bar 72 px from the left, starting just above the screen and sliding to y 6.
		node_top_btn.setPos(72, -node_top_btn.getHeight());
		addChild(node_top_btn);
		top_bg_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 6);
		top_bg_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
				if (btn_achi != null) {
					btn_achi.setUpTouchRage();

				}
				if (btn_luck != null) {
					btn_luck.setUpTouchRage();
				}
				if (btn_vip != null) {
					btn_vip.setUpTouchRage();
				}

			}
		});

		btn_achi = XButton.createImgsButton(HOMEVIEW.JIDI_JIANGBEI_TEXT);
		btn_achi.setActionListener(this);
		buttons.addButton(btn_achi);
		node_top_btn.addChild(btn_achi);
		// //////////任务红点////////
		remind_task = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
		remind_task.setPos(btn_achi.getWidth() - 8, 6);
		// Shown only when TaskIsGet finds an unclaimed gift whose target has been reached.
		remind_task.setVisible(TaskIsGet());
		btn_achi.addChild(remind_task);

		// //夺宝赛
		btn_luck = XButton.createImgsButton(HOMEVIEW.JIDI_DUOBAO_TEXT);

		// Parked off the bar until duobaoAction, ButtonsetPos or moveAction(1) places it; it stays
		// there while level score 5 is not above zero.
		btn_luck.setPos(-100, -100);

		btn_luck.setActionListener(this);
		buttons.addButton(btn_luck);
		node_top_btn.addChild(btn_luck);

		remind_luck = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
		// This dot is attached to nothing until ButtonsetPos replaces it.
		remind_luck.setPos(-100, -100);

		// vip
		btn_vip = XButton.createImgsButton(HOMEVIEW.JIDI_VIP);
		// vip takes this spot first; ButtonsetPos or moveAction(1) move it once luck appears.
		btn_vip.setPos(btn_achi.getWidth() - 5, -13);
		btn_vip.setActionListener(this);
		buttons.addButton(btn_vip);
		node_top_btn.addChild(btn_vip);
		remind_vip = new XSprite(HOMEVIEW.JIDI_HONGDIAN);
		remind_vip.setPos(btn_vip.getWidth() - 8, 18);
		remind_vip.setVisible(System.currentTimeMillis() >= UserData.instance()
				.getTimeCount(STORE.TIME_VIP_GET_ID));
		btn_vip.addChild(remind_vip);
		
	

		// Must exist before duobaoAction and vsAction run, since either may reach showNew.
		spriteNew = new XSprite(ResDefine.HOMEVIEW.NEW);
		
		
		// Both unlock paths run after all the bar buttons exist, since they reposition them.
		if(UserData.instance().getLevelScore(5)>0){ //解锁夺宝
			duobaoAction();
		}
		if (UserData.instance().getLevelScore(6) > 0) {
			vsAction();  //动作出现竞技场
		}
		
		
		
		
		// 一级界面明星车队按钮
		btn_star_team = XButton
				.createImgsButton(HOMEVIEW.JIDI_MINGXINGCHEDUI_TEXT);
		btn_star_team
				.setPos(
						150,
						star_bg.getPosY()
								- (btn_star_team.getHeight() + 30));
		// Starts transparent and pulses 0.4 s in and 0.4 s out forever.
		btn_star_team.setAlpha(0);
		btn_star_team.setActionListener(this);
		buttons.addButton(btn_star_team);
		node.addChild(btn_star_team);
		XSequence act1 = new XSequence(new XFadeTo(0.4f, 1.0f), new XFadeTo(
				0.4f, 0.0f));
		XRepeatForever fadeAn = new XRepeatForever(act1);
		btn_star_team.runMotion(fadeAn);
		// 明星车队下面的空按钮
		btn_star_team2 = XButton.createNoImgButton(0, 50, 400, 404);

		btn_star_team2.setActionListener(this);
		buttons.addButton(btn_star_team2);
		addChild(btn_star_team2);

		XSprite text_gaizhuang = new XSprite(HOMEVIEW.GAME_GAIZHUANG_TEXT);
		text_gaizhuang.setAnchorPoint(1.0f, 1.0f);
		text_gaizhuang.setPos(
				light_round.getPosX() + light_round.getWidth() * 0.5f - 135,
				light_round.getPosY() + light_round.getHeight() * 0.5f - 125);
		node.addChild(text_gaizhuang);

		// Fades opposite to the star-team button, starting visible.
		XSequence act2 = new XSequence(new XFadeTo(0.4f, 0.0f), new XFadeTo(
				0.4f, 1.0f));
		XRepeatForever fadeAn2 = new XRepeatForever(act2);
		text_gaizhuang.runMotion(fadeAn2);

		// 汽车的name框框
		bg_car_name = new XSprite(HOMEVIEW.JIDI_CAR_BG);
		bg_car_name.setAnchorPoint(1.0f, 0.0f);
		// Anchored at its top-right corner and started one width past the right edge, so the slide
		// ends flush with the screen edge.
		bg_car_name.setPos(screen.getRight() + bg_car_name.getWidth(), 4);
		node.addChild(bg_car_name);
		car_name_in = new XMoveTo(0.2F, screen.getRight(), bg_car_name.getPosY());

		int sel_car = UserData.instance().getSelectCar();
		CarInfo car_info = GameConfig.instance().getCarInfo(sel_car);

		text_car_level = new XSprite(
				HOMEVIEW.JIDI_GRADE[car_info.getCarGrade()]);
		text_car_level.setAnchorPoint(0.0f, 0.5f);
		text_car_level.setPos(-bg_car_name.getWidth() + 25,
				bg_car_name.getHeight() * 0.5f - 2);
		bg_car_name.addChild(text_car_level);

		text_car_name = new XSprite(car_info.carName);
		text_car_name.setAnchorPoint(0.0f, 0.5f);
		text_car_name.setPos(
				text_car_level.getPosX() + text_car_level.getWidth() - 5,
				text_car_level.getPosY() + 5);
		bg_car_name.addChild(text_car_name);

		SummaryGiftManager giftManager = new SummaryGiftManager();
		GameConfig gameConfig = GameConfig.instance();
		
		// A 126 by 82 hit area 7 px from the right edge; the gift animation sits at its centre,
		// (63, 41).
		btn_giftpackage = XButton.createNoImgButton(
				(int) (screen.getRight() - 126 - 7), 77, 126, 82);
		btn_giftpackage.setActionListener(this);
		btn_giftpackage
				.setVisible((ConfigUtils.NET_INDEX == 0 && !gameConfig
						.getCarInfo(giftManager.getGiftCarID(30)).isUnlocked())
						|| (ConfigUtils.NET_INDEX == 1 && !gameConfig
								.getCarInfo(giftManager.getGiftCarID(15))
								.isUnlocked()) || (ConfigUtils.NET_INDEX == 2 && !gameConfig
						.getCarInfo(giftManager.getGiftCarID(10))
						.isUnlocked()));
		buttons.addButton(btn_giftpackage);
		node.addChild(btn_giftpackage);

		am_gift = new XAnimationSprite(HOMEVIEW.AM_LIBAODONGHUA,
				HOMEVIEW.LIBAODONGHUA);
		am_gift.setPos(63, 41);
		btn_giftpackage.addChild(am_gift);
		am_gift.getAnimationElement().startAnimation(0);

		// Invisible 426 by 275 hit area that sends the upgrade message.
		btn_upgrade = XButton.createNoImgButton(405, 93, 426, 275);
		btn_upgrade.setActionListener(this);
		buttons.addButton(btn_upgrade);
		addChild(btn_upgrade);

		// A 0.1 s timer run on btn_back; when it finishes, it starts the four slide-ins together.
		XDelayTime delay = new XDelayTime(0.1F);
		delay.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
				btn_back.runMotion(btn_back_in);
				node_bottom_btn.runMotion(bottom_bg_in);
				node_top_btn.runMotion(top_bg_in);
				bg_car_name.runMotion(car_name_in);
			}
		});
		btn_back.runMotion(delay);
		
		
		// With level score 5 not above zero, duobaoAction did not run, so the pop-up chain starts
		// here.
		if(UserData.instance().getLevelScore(5)<=0){ //未解锁夺宝时直接弹窗
			
			showPopUp();

		}
		

	}

}
