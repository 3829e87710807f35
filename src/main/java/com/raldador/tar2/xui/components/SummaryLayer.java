/*
 * Builds the post-race summary screen from a GameTaskResult. The constructor runs init, which lays
 * out the background, the VIP button, the time, destroy-count and reward blocks, the driver
 * portraits and their experience panels, and then schedules timed motions. The round block's
 * slide-in then calls addStar, and the time block's slide-in calls addNewRecord. A delay in init,
 * made longer when a driver levels up, calls addGift, and setOperation builds the navigation
 * buttons whenever no gift popup opens. Fields such as roleID, carID, curLevel1, role_id and
 * exp_given carry state between these steps, and actionPerformed turns button presses into state
 * changes or popups.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Rect;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.Select3DView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.LinkedList;
import java.util.Vector;

/**
 *  游戏结算面板
 */
public class SummaryLayer extends ComponentBase implements XActionListener, XMotionDelegate {
	/**
	 * Screen centre, read once in init; the layout uses centerY * 2 as the bottom edge and centerX
	 * * 2 as the right edge.
	 */
	private float centerX, centerY;
	/**
	 * Created in init before any button is added; handleEvent and cycle feed touches and ticks to
	 * every button registered here.
	 */
	private XButtonGroup buttonGroup = null;
	/**
	 * Stays null until setOperation runs, so the gift listener can test it to decide whether the
	 * navigation buttons still need building.
	 */
	private XButton btn_back = null;
	private XButton btn_back_combat = null;
	private XButton btn_back_arena =null;
	private XButton btn_go = null;
	/**
	 * Looping animation inside btn_go; cycle advances it only once setOperation has created it.
	 */
	private XAnimationSprite am_go = null;
	private XButton btn_again = null;
	private XButton btn_carup = null;
	private XButton btn_vip = null;
	/**
	 * Race outcome that every block reads: level, gameMode, rank, gold, score, taskIndexs, time,
	 * record and first-pass flags.
	 */
	private GameTaskResult result = null;
	private XSprite roundBg = null;
	/**
	 * Red dot on the VIP button, shown once the current time has reached the stored VIP time
	 * count.
	 */
	XSprite remind_vip = null;

	/**
	 * Started in init with startAnimation(0) and advanced each frame by cycle.
	 */
	private XAnimationSprite shakeLightAm = null;

	private GameStateView gsv = null;	//消息推送

	private SummaryGiftManager giftManager = null;		//礼包管理器

	/**
	 * Records from data/gift_note_data.xd are appended here each time the gift listener gets a
	 * non-negative id, so entries 8 to 10 keep referring to the first load's records.
	 */
	Vector<StoryInfo> story_list= new Vector<StoryInfo>();
	StoryLayer storyLayer=null;
	/**
	 * Reward role of the played level, or -1 for none; it is only read from the level info while
	 * the current level is below the map count.
	 */
	private int roleID = -1;
	/**
	 * Reward car of the played level, with the same -1 and map-count rules as roleID.
	 */
	private int carID = -1;

	/**
	 * Holds both portraits and their panels, so freshRole can remove and rebuild them together.
	 */
	XNode driverNode = null;

	/**
	 * Filled by addStar; a star's list index sets its delay in playStar.
	 */
	Vector<XAnimationSprite> am_stars = new Vector<XAnimationSprite>();

	XNode node_star_task = new XNode();

	/**
	 * Non-null once the upgrade-button teaching overlay is added; handleEvent then sends every
	 * unhandled touch to it instead of to buttonGroup.
	 */
	XTeachLayer teachLayer = null;
	
	/**
	 * Set to true by a 2-second delay scheduled at the end of init.
	 */
	private boolean StarTouchEnable = false;	//全星礼包按钮需延迟后才响应点击
	/**
	 * Invisible button over an empty driver slot; it is only created when the user has the
	 * all-star gift.
	 */
	XButton allstarBtn = null;

	/**
	 * Per slot (0 main driver, 1 second driver), the level recorded just before experience is
	 * added; the level-up checks compare against it.
	 */
	private int[]  curLevel1 = new int[2];
	/**
	 * Per slot, whether experience has already been granted, so a rebuild through freshRole does
	 * not grant it again.
	 */
	private boolean[]  exp_given = new boolean[2];
	/**
	 * Driver ids taken in init, before any role is unlocked or selected during this summary.
	 */
	private int[]  role_id = new int[2];

	XSprite jindutiao = null ;


	/***
	 * ***角色经验增加和升级的显示动画************
	 */

	XAnimationSprite  expAm1   =  null  ;
	XAnimationSprite  expAm2   =  null  ;

	/**
	 * Stay null unless the slot's driver levelled up; the matching experience animation starts
	 * them when it finishes.
	 */
	XAnimationSprite  levelUpAm1   =  null  ;
	XAnimationSprite  levelUpAm2   =  null  ;

	/**
	 * Set when a freshly unlocked role is made second driver from the role popup; it keeps
	 * getSuperStarDataSpr from granting that role experience.
	 */
	private boolean isNewSecondDriver = false ;  //解锁了副驾驶

	/**
	 * init runs straight away, so all layout and every timer start at construction; result must be
	 * non-null because every block reads it.
	 */
	public SummaryLayer(GameTaskResult result, GameStateView gsv) {
		this.result = result;
		this.gsv = gsv;
		init();
	}

	/**
	 * Shows a banner naming the level's reward car when the level is not three-starred and the car
	 * is still locked; giftPop calls it only below three stars.
	 */
	private void failedPassCar() {//未全3星通关时给个提示

		// Beyond the map count carID is not refreshed and keeps its earlier value, normally -1.
		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {
			carID = GameConfig.instance().getLevelInfo(result.level).carID;
		}
		if (carID != -1 && UserData.instance().getLevelStar(result.level) != 3 &&
				!GameConfig.instance().getCarInfo(carID).isUnlocked()) {

			XNode node = new XNode();
			node.init();
			node.setPos(0, 0);
			addChild(node);

			XSprite bgSp = new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN_BG);
			// The banner starts centred at -height/2, just above the top edge, and the XMoveBy
			// then lowers it by one height. For a height of 60 it travels from -30 to 30, ending
			// flush with the top.
			bgSp.setPos(centerX, -bgSp.getHeight() / 2);
			node.addChild(bgSp);

			int dft_x = -120, dft_y = -22 ;
			XLabel lb = new XLabel("", 20);
			String name = GameConfig.instance().getCarInfo(carID).name;
			lb.setPos(dft_x, dft_y);
			lb.setString("三星通关后解锁车辆：" + name);
			bgSp.addChild(lb);

			float showTime = 0.6f;
			XMoveBy down = new XMoveBy(showTime, 0, bgSp.getHeight());
			XEaseIn easeIn = new XEaseIn(down, 3);
			float wait = 0.2f;
			// A zero-distance move lasting 0.2 s acts as a hold after the eased drop.
			XMoveBy move = new XMoveBy(wait, 0, 0);
			XSequence s1 = new XSequence(easeIn, move);
			node.runMotion(s1);
		}
	}

	/**
	 * Same banner as failedPassCar, but for the level's reward role while that role is locked and
	 * the level has fewer than three stars.
	 */
	private void failedPassRole() {

		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {
			roleID = GameConfig.instance().getLevelInfo(result.level).roleID;
		}
		if (roleID != -1 && UserData.instance().getLevelStar(result.level) != 3 &&
				!RoleManager.instance().getRole(roleID).isUnlocked()) {

			XNode node = new XNode();
			node.init();
			node.setPos(0, 0);
			addChild(node);
			XSprite bgSp = new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN_BG);
			bgSp.setPos(centerX, -bgSp.getHeight() / 2);
			node.addChild(bgSp);
			int dft_x = -120, dft_y = -22 ;
			XLabel lb = new XLabel("", 20);
			String name = RoleManager.instance().getRole(roleID).getName();
			lb.setPos(dft_x, dft_y);
			lb.setString("三星通关后获得明星：" + name);
			bgSp.addChild(lb);

			float showTime = 0.6f;
			XMoveBy down = new XMoveBy(showTime, 0, bgSp.getHeight());
			XEaseIn easeIn = new XEaseIn(down, 3);
			float wait = 0.2f;
			XMoveBy move = new XMoveBy(wait, 0, 0);
			XSequence s1 = new XSequence(easeIn, move);
			node.runMotion(s1);
		}
	}
	//新解锁明星后刷新驾驶员显示
	private void freshRole() {
		if (driverNode != null) {
			driverNode.removeFromParent();
		}
		setFDriver();
	}
	/**
	 * Called after the VIP reward popup closes; it repeats init's time test, so the dot hides
	 * while the VIP time count is still in the future.
	 */
	private void hideRemind() {
		final boolean flag = System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID);
		remind_vip.setVisible(flag);
	}
	//主驾驶是否升级
	private boolean isMainLevelUp() {
		if (RoleManager.instance().getMainDriver() >= 0 &&
				RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getLevel() > curLevel1[0] &&
				!RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).isMaxLevel()) {
			return true;
		}
		return false;
	}
	//副驾驶是否升级
	private boolean isSecLevelUp() {
		if (RoleManager.instance().getSecondDriver() >= 0 &&
				RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getLevel() > curLevel1[1] &&
				!RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).isMaxLevel()) {
			return true;
		}
		return false;
	}

	/**
	 * 依次延迟播放星星动画
	 */
	private void playStar(int flash_id) {
		XDelayTime time = new XDelayTime(flash_id * 0.3f);
		time.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				XAnimationSprite flash_sp = am_stars.get(flash_id);
				flash_sp.setVisible(true);
				flash_sp.getAnimationElement().startAnimation(0, false);
				SoundManager.instance().playSound("tar2_sound/Game_papapa.ogg");
			}
		});
		am_stars.get(flash_id).runMotion(time);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// Before starTouchDt finishes, a press on allstarBtn fails this test and falls through to
		// the other branches, so nothing opens.
		if (event.getSource() == allstarBtn && StarTouchEnable) {
			getXGS().addComponent(new GiftAllStarLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event) {
					// Touch range scale 0 applies once the all-star gift layer reports back; the
					// story page shown is record 6, so the file needs at least seven records.
					allstarBtn.setTouchRangeScale(0);
					Vector<StoryInfo> story_list1 = new Vector<StoryInfo>();
					XDReader reader = XDReader.create("data/gift_note_data.xd");
					for (int i = 0; i < reader.getRecordCount(); i++) {
						StoryInfo info = new StoryInfo(reader);
						story_list1.add(info);
					}

					StoryLayer layer = StoryLayer.create(story_list1.get(6), null);
					getXGS().addComponent(layer);

				}
			}));
		}


		else if (btn_back != null && event.getSource() == btn_back) {
			//处理教学
			if (!UserData.instance().isGameTeach(17)) {
				UserData.instance().setGameTeach(17);
				UserData.instance().save();
				RaceActivity.getInstance().changeGameState(new Select3DView());
			} else {
				RaceActivity.getInstance().changeGameState(new HomeView());
			}
		}

		else if (btn_back_combat != null && event.getSource() == btn_back_combat) {
			gsv.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_COMBAT,0, 0, null);
		}
		else if(btn_back_arena != null && event.getSource() == btn_back_arena){
				gsv.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_ARENA,0, 0, null);

		}
		else if (btn_go != null && event.getSource() == btn_go) {
			//处理教学
			if (UserData.instance().isGameTeach(12) || UserData.instance().getCurrentLevel() >= GameConfig.instance().maps.size()) {
				if (UserData.instance().getCurrentLevel()>=2000) {
					if (gsv != null) {
						gsv.sendMessage(ResDefine.UIMessage.SUMMARY_GOTO_ARENA,0,0,Integer.valueOf(0));
					}
				}
				else {
					if (result.gameMode == 5) {
						UserData.instance().setGameTeach(19);
					}
					RaceActivity.getInstance().changeGameState(new Select3DView());
				}
			} else if (gsv != null) {
				RaceActivity.getInstance().changeGameState(new HomeView());
			}
		}

		else if (btn_carup != null && event.getSource() == btn_carup) {
			// HomeView is queued with HOME_GOTO_UPGRADE and argument -1, so it opens the upgrade
			// screen once it is shown.
			HomeView tempView = new HomeView();
			tempView.addNextMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, -1, 0, null);
			RaceActivity.getInstance().changeGameState(tempView);
		}

		else if (btn_again != null && event.getSource() == btn_again) {
			//黄金模式再玩一次需要消耗门票
			if (result.gameMode == 5) {
				// With at least one ticket, the come-from flag is set to 1, the game view is
				// started, and one ticket is removed and saved (for example 3 becomes 2). With
				// none, the ticket tips popup opens instead.
				int count = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
				if (count >= 1) {
					UserData.instance().setComeFromFlag(1);
					RaceActivity.getInstance().changeGameState(new GameView());
					count--;
					UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, count);
					UserData.instance().save();
				} else {
					getXGS().addComponent(new GoldTicketTips(null));
				}
			} else {
				// When bHasChild is false the press is ignored and no new game starts.
				if (!bHasChild) {
					return;
				}
				// Below current level 100 the current level is reset to the level just played, so
				// the replay loads that same level.
				if (UserData.instance().getCurrentLevel() < 100 && result.gameMode != 5) {
					UserData.instance().setCurrentLevel(result.level);
				}
				RaceActivity.getInstance().changeGameState(new GameView());
			}

		}
		else if (event.getSource() == btn_vip) {
			// VIP users get the reward popup, whose close refreshes the red dot; other users get
			// the VIP layer.
			if (UserData.instance().isVip()) {
				getXGS().addComponent(GetPopLayer.createVip(new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent event) {
						hideRemind();
					}
				}));
			} else {
				getXGS().addComponent(new VipLayer(null));
			}
		} else if (event.getId() == 100) {//点击赛事说明按钮
			getXGS().addComponent(new GameTaskExplainLayer(true));
		}
	}

	/**
	 * The atlas starts with the text "1000"; every caller replaces it with setString before use.
	 */
	public XLabelAtlas addBlackLabelAtlas() {
		return new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1HEISE_TEXT, "1000", 14);

	}

	/**
	 * Only game mode 4 shows the destroyed-car count. After a 0.3 s delay the block fades in and
	 * eases right at the same time, since both sequences run at once on time_bg.
	 */
	public void addDesdroyTotal() {
		if (result.gameMode == 4) {
			//破坏总额
			XSprite time_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
			time_bg.setPos(time_bg.getWidth() / 2, 192f);
			addChild(time_bg);

			XSprite temp_label = new XSprite(ResDefine.SUMMARY.SUMMARY_POHUAI_TEXT);
			temp_label.setPos(-time_bg.getWidth() / 2 + temp_label.getWidth() / 2 + 8, -3f);
			time_bg.addChild(temp_label);


			// The count is drawn at half scale, and the suffix sprite is placed from the atlas
			// position plus its width, so the suffix follows longer numbers.
			XLabelAtlas xLabelAtlas = new XLabelAtlas(48, ResDefine.COMM.GAME_DALANGUANGBAIDI_TEXT, result.npcdestroyNum + "", 11);
			xLabelAtlas.setScale(0.5f);
			xLabelAtlas.setPos(-20, -3f);
			time_bg.addChild(xLabelAtlas);

			XSprite temp_label2 = new XSprite(ResDefine.SUMMARY.SUMMARY_TAI_TEXT);
			temp_label2.setPos(xLabelAtlas.getPosX() + xLabelAtlas.getWidth() - 3f, xLabelAtlas.getPosY() - 2f);
			time_bg.addChild(temp_label2);

			// Starts 150 px left of its resting x; the eased XMoveTo below returns it to width/2.
			time_bg.setPos(time_bg.getWidth() / 2 - 150, 192f);
			time_bg.setAlpha(0f);
			float wait = 0.3f;
			XDelayTime delay = new XDelayTime(wait);
			float futu_time = 0.6f;
			XFadeTo fade_to = new XFadeTo(futu_time, 1f);
			XSequence sequece = new XSequence(delay, fade_to);
			time_bg.runMotion(sequece);

			wait = 0.3f;
			delay = new XDelayTime(wait);
			futu_time = 0.6f;
			XMoveTo to = new XMoveTo(futu_time, time_bg.getWidth() / 2, 192f);
			XEaseOut easys = new XEaseOut(to, 3);
			XSequence move = new XSequence(delay, easys);
			time_bg.runMotion(move);
		}
	}

	/**
	 * Returns true when a gift popup was added and false when none was shown; the caller then runs
	 * setOperation at once. The forced path is taken when TAR2_GIFT_FORCE is on, the level is 0 or
	 * the come-from flag is 1, and the top gift car is locked. Otherwise the gift manager picks a
	 * gift by rank.
	 */
	public boolean addGift() {

		int giftID = -1;
		if (ConfigUtils.TAR2_GIFT_FORCE && (result.level == 0 || UserData.instance().getComeFromFlag() == 1)
				&& !GameConfig.instance().getCarInfo(giftManager.getMaxGiftCarID()).isUnlocked()) {

			// A come-from flag of 1 takes NET_INDEX_NO1 even on level 0; level 0 from elsewhere
			// takes NET_INDEX_NO0. A negative index means no gift.
			if (result.level == 0 && UserData.instance().getComeFromFlag() != 1) {
				giftID = ConfigUtils.NET_INDEX_NO0;	//0号关
			} else if (UserData.instance().getComeFromFlag() == 1) {
				giftID = ConfigUtils.NET_INDEX_NO1;
			} else {
				giftID = 0;
			}

			if (giftID < 0) {
				return false;
			}

			// Swaps the ends of the index range: 0 becomes 2 (GiftCar30), 1 stays 1, and 2 or any
			// other value becomes 0 (GiftCar10).
			switch (giftID) {
				case 0:
					giftID = 2;
					break;
				case 1:
					giftID = 1;
					break;
				case 2:
					giftID = 0;
					break;
				default:
					giftID = 0;
					break;
			}
			Debug.loge("id",giftID+"");
		} else {
			//奖励礼包的加入
			giftManager.addGiftIndex();
			giftID = giftManager.getAddGift(result.rank);//获取当前排名对应的ID
			//判断用户是否购买了此礼包
			for (int i = 0; i < 3 && giftID != -1; i++) {
				int itemID = ResDefine.STORE.GIFT_10;
				switch (giftID) {
					case 0:
						itemID = ResDefine.STORE.GIFT_10;
						break;
					case 1:
						itemID = ResDefine.STORE.GIFT_15;
						break;
					case 2:
						itemID = ResDefine.STORE.GIFT_30;
						break;
				}
				if (UserData.instance().isGiftBuyed(itemID) && result.rank > 1) {
					giftID = (giftID+1)%3;
				} else {
					break;
				}
			}

			if (giftID == -1) {
				return false;
			}
			Debug.logd("tar2_summ_gift", "level:" + result.level + " star:" + UserData.instance().getLevelStar(result.level));
			// On a normal level that already has three stars, no reward gift is offered; below
			// three stars, or past the map count, the flow carries on.
			if (UserData.instance().getLevelStar(result.level) < 3 ||
					UserData.instance().getCurrentLevel() >= GameConfig.instance().maps.size()) {
			} else {
				return false;
			}
		}

		// Runs when a gift layer reports back. The navigation buttons are built if still missing.
		// Ids 7, 8 and 9 then show story records 8, 9 and 10, whose close opens the upgrade screen
		// for the car of gift 10, 15 or 30. A fresh SummaryGiftManager supplies those car ids.
		XActionListener listener = new XActionListener() {

			@Override
			public void actionPerformed(XActionEvent event) {
				final SummaryGiftManager m = new SummaryGiftManager();
				Debug.loge("计费礼包的回掉",event.getId()+"");

				if (btn_back == null) {
					setOperation();
				}
				if(event.getId()>=0){
					Debug.loge("aaaaaaaaaaaaaa %d",event.getId()+"");
					XDReader reader = XDReader.create("data/gift_note_data.xd");
					for (int i = 0; i < reader.getRecordCount(); i++) {
						StoryInfo info = new StoryInfo(reader);
						story_list.add(info);
					}
					if(event.getId()==7){
						storyLayer = StoryLayer.create(story_list.get(8), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								HomeView tempView = new HomeView();
								tempView.addNextMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, m.getGiftCarID(10), 0, null);
								RaceActivity.getInstance().changeGameState(tempView);
							}
						});
						getXGS().addComponent(storyLayer);

					}
					else if(event.getId()==8){
						storyLayer = StoryLayer.create(story_list.get(9), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {

								HomeView tempView = new HomeView();
								tempView.addNextMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, m.getGiftCarID(15), 0, null);
								RaceActivity.getInstance().changeGameState(tempView);
							}
						});
						getXGS().addComponent(storyLayer);

					}
					else if(event.getId()==9){
						storyLayer = StoryLayer.create(story_list.get(10), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								HomeView tempView = new HomeView();
								tempView.addNextMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, m.getGiftCarID(30), 0, null);
								RaceActivity.getInstance().changeGameState(tempView);
							}
						});
						getXGS().addComponent(storyLayer);

					}

				}

			}
		};
		//弹出对应的礼包界面
		if (giftID ==0) {
			if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
				return false;
			}
			GiftCar10 temp = new GiftCar10(listener);
			getXGS().addComponent(temp);
			GiftMananger g1 = new GiftMananger(1,getXGS(),temp);
			temp.addGiftMgr(g1);
		} else if(giftID == 1) {
			if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
				return false;
			}
			GiftCar15 temp = new GiftCar15(listener);
			getXGS().addComponent(temp);
			GiftMananger g1 = new GiftMananger(2,getXGS(),temp);
			temp.addGiftMgr(g1);
		} else if(giftID == 2) {
			if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
				return false;
			}
			GiftCar30 temp = new GiftCar30(listener);
			getXGS().addComponent(temp);
			GiftMananger g1 = new GiftMananger(3,getXGS(),temp);
			temp.addGiftMgr(g1);
		}
		return true;
	}

	/**
	 * The record badge shrinks from scale 3 to 1 with an ease-in while fading in over the same 0.4
	 * s. It is only reached from setTimeBlock, so it never shows in modes 2 or 5.
	 */
	public void addNewRecord() {

		if (result.newRecord) {
			XSprite new_record = new XSprite(ResDefine.SUMMARY.SUMMARY_XINJILU_TEXT);
			new_record.setPos(347f, 197f);
			addChild(new_record);

			new_record.setScale(3f);
			new_record.setAlpha(0f);
			float futu_time = 0.4f;
			XScaleTo scale_to = new XScaleTo(futu_time, 1f);
			XEaseIn easein = new XEaseIn(scale_to, 2);
			new_record.runMotion(easein);

			XFadeTo fade_to = new XFadeTo(futu_time, 1f);
			new_record.runMotion(fade_to);
		}
	}

	/**
	 * Called when the round block finishes sliding in. Normal levels (current level below 1000,
	 * not gold mode) list each task with stars for the tasks met. Other modes show only stars,
	 * counted from the rank.
	 */
	public void addStar() {
		int flash_count = 0;
		node_star_task.init();
		addChild(node_star_task);
		node_star_task.setPos(90f, 154f);

		if (UserData.instance().getCurrentLevel() < 1000 && result.gameMode != 5) {

			int level = result.level;
			int[] task_id_list = result.taskIndexs;

			LinkedList<String> task_des_arr = new LinkedList<String>();
			// level_task_info stores each task's target at position task id + 1.
			LevelTaskInfo level_task = GameConfig.instance().map_tasks.get(level);
			int star_count = 0;//满足的目标个数
			for (int i = 0; i < task_id_list.length; i++) {
				int value = level_task.level_task_info.get(task_id_list[i] + 1);
				String task_des = "";
				switch (task_id_list[i]) {
					case 0:
						task_des = "跑完比赛全程";
						break;
					case 1:
						task_des = "获得第" + value + "名";
						break;
					case 2:
						// The target is in milliseconds: 95000 gives minute 1 and second 35, so
						// the text reads 1分35秒内通关.
						int second =value%60000/1000;
						int minute =value/60000;
						task_des = minute+"分"+second+"秒内通关";
						break;
					case 3:
						task_des = "获得" + value + "个金币";
						break;
					case 4:
						task_des = "踩中" + value + "个加速板";
						break;
					case 5:
						task_des = "获得" + value + "个道具箱";
						break;
					case 6:
						task_des = "用导弹击毁" + value + "辆车";
						break;
					case 7:
						task_des = "抵挡" + value + "次导弹";
						break;
					case 8:
						task_des = "撞翻" + value + "辆赛车";
						break;
					case 9:
						task_des = value + "次水平螺旋";
						break;
					case 10:
						task_des = value + "次完美驾驶";
						break;
					case 11:
						task_des = value + "次完美漂移";
						break;
					case 12:
						task_des = value + "次划破苍穹";
						break;
					case 13:
						task_des = "使用" + value + "次极速前进";
						break;
					case 14:
						task_des = "完成要求撞击数";
						break;

				}
				// Stars are checked by list position i, not by task id. Met tasks go to the front
				// with addFirst, so the first star_count entries are the met ones, in reverse
				// order. For example, met positions 0 and 2 give [task 2, task 0, task 1].
				if (UserData.instance().isLevelStarIndex(level, i)) {
					task_des_arr.addFirst(task_des);
					star_count++;
				} else {
					task_des_arr.addLast(task_des);
				}
			}
			for (int i = 0; i < task_des_arr.size(); i++) {
				String task_des = task_des_arr.get(i);
				XLabel label = new XLabel(task_des, 20, 3);
				// Columns are 157 px apart, starting at the node origin.
				label.setPos((i) * (157), 0);
				label.setColor(0x929292);
				node_star_task.addChild(label);
				// Met entries get a hidden star, shown later by playStar, and a white label. Unmet
				// entries keep the grey label and get an explanation button sending command 100.
				if (i < star_count) {
					XAnimationSprite star = new XAnimationSprite(ResDefine.SUMMARY.AM_PAIXING, ResDefine.SUMMARY.PIC_PAIXING);
					star.setPos((i) * (157f), -67f);
					star.setVisible(false);

					am_stars.add(star);
					node_star_task.addChild(star);
					label.setColor(0xFFFFFFFF);
				} else {
					//点击可查看赛事说明
					XButton btn = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_SHUOMING);
					btn.setActionListener(SummaryLayer.this);
					btn.setPos(label.getPosX() + 19, -btn.getHeight() - label.getHeight()*0.5f);
					btn.setCommand(100);
					buttonGroup.addButton(btn);
					node_star_task.addChild(btn);
				}
			}
		} else {
			Debug.logd("tar2_sum_star", "rank:" + result.rank);
			// Rank 1 gives 3 stars, rank 2 gives 2, rank 3 gives 1 and rank 4 or lower gives 0; a
			// rank of 0 or less would clamp to 3.
			int max_count = 4 - result.rank;
			if (max_count < 0) {
				max_count = 0;
			} else if (max_count > 3) {
				max_count = 3;
			}

			boolean isGold = result.gameMode == 5;
			// From current level 2000 up, anything short of three stars counts as none, so only
			// rank 1 earns stars there.
			if (UserData.instance().getCurrentLevel() >= 2000 && max_count < 3) {
				max_count = 0;
			}

			// Gold mode always flashes three stars, whatever the rank.
			if (isGold) {
				flash_count = 3;
			} else {
				flash_count = max_count;
			}

			for (int i = 0; i < flash_count; i++) {
				XAnimationSprite star = new XAnimationSprite(ResDefine.SUMMARY.AM_PAIXING, ResDefine.SUMMARY.PIC_PAIXING);
				star.setPos((i) * (157f), -67f);
				star.setVisible(false);
				am_stars.add(star);
				node_star_task.addChild(star);

			}
		}

		// Schedules every star created above, including the stars of the task path.
		for (int i = 0; i < (am_stars.size()); i++) {
			playStar(i);
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);

		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
		if (shakeLightAm != null) {
			shakeLightAm.cycle(dt);
		}
		if (expAm1 !=null){
			expAm1.cycle(dt);
		}
		if (levelUpAm1 !=null){
			levelUpAm1.cycle(dt);
		}
		if (expAm2 !=null){
			expAm2.cycle(dt);
		}
		if (levelUpAm2 !=null){
			levelUpAm2.cycle(dt);
		}
		if (am_stars != null && !am_stars.isEmpty()) {
			for (int i = 0; i < am_stars.size(); i++) {
				am_stars.get(i).cycle(dt);
			}
		}
		if (am_go != null) {
			am_go.cycle(dt);
		}
	}

	/**
	 * 获取明星形象
	 */
	public XSprite getSuperStar(int id) {
		RoleManager mng = RoleManager.instance();
		Role role = null;
		XSprite driver = null;
		role = mng.getRole(id);
		if (role == null) {
			driver = new XSprite(ResDefine.HOMEVIEW.JIDI_STAR_NONE);
			if (UserData.instance().hasAllStarGift()) {
				allstarBtn = XButton.createNoImgButton(-driver.getWidth() / 2 + 80, -driver.getHeight() / 2, driver.getWidth() / 3 * 2, driver.getHeight() / 3 * 2);
				allstarBtn.setActionListener(this);
				driver.addChild(allstarBtn);
				buttonGroup.addButton(allstarBtn);
			}
		} else {
			driver = new XSprite(role.getRolePic());
		}
		return driver;
	}


	/**
	 * Builds the name, bonus, level and experience bar panel for one slot. As a side effect it
	 * records the slot's old level in curLevel1 and grants result.superstar_exp once. A null role
	 * gets only the name plate.
	 */
	public XSprite getSuperStarDataSpr(int id, int slot) {
		XSprite root = new XSprite();
		XSprite bg_sp = new XSprite(ResDefine.HOMEVIEW.JIDI_STAR_BG);
		bg_sp.setPos(-60, 55);
		root.addChild(bg_sp, 1);

//未解锁状态下名字取默认车手名
		RoleManager mng = RoleManager.instance();
		Role role = null;
		role = mng.getRole(id);

		if (role == null) {
			XSprite name_id_none = new XSprite(ResDefine.HOMEVIEW.JIDI_DAIRENMING);
			name_id_none.setScale(.7f);
			bg_sp.addChild(name_id_none);
		} else {
			XSprite name_id = new XSprite(role.getNamePic());
			name_id.setScale(.7f);
			bg_sp.addChild(name_id);
		}

		if (role != null) {
			// Level of this slot before the gain; isMainLevelUp and isSecLevelUp compare against it.
			curLevel1[slot] = role.getLevel() ;//记录级别
			// Experience goes once to the role that held this slot when init ran (role_id), and
			// role_id is then set to id. A second driver that filled an empty slot during this
			// summary gets none, since role_id[1] was still negative.
			if (!exp_given[slot] && id == role_id[slot]&& !(isNewSecondDriver && role.isSecondDriver())) {
				role.addExp(result.superstar_exp);//给明星增加经验
			}else if(!exp_given[slot] && role_id[slot] >= 0){
				mng.getRole(role_id[slot]).addExp(result.superstar_exp);//给明星增加经验
			}
			exp_given[slot] = true;
			role_id[slot] = id ;

			float summaryAddVal[] = role.getSummaryAdditionValue();
			XSprite dt_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_STAR2_BG);
			dt_bg.setPos(bg_sp.getPosX() - 3, 10f);
			root.addChild(dt_bg, 0);

			XSprite addition_des = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBIJIACHENG_TEXT);
			addition_des.setPos(-28f, -10f);
			dt_bg.addChild(addition_des);

			Debug.logd("tar2_summ_add", "data[1]:" + summaryAddVal[1]);
			// Rounds the coin bonus to one decimal: 12.345 becomes 123.45, rounds to 123, and is
			// shown as "+12.3%".
			String valStr = "+" + Math.round(summaryAddVal[1] * 10f) / 10f + "%";
			XLabel addition = new XLabel(valStr, 18);
			addition.setColor(0x5AFF00);
			addition.setPos(addition_des.getPosX() + addition_des.getWidth() / 2 + addition.getWidth() / 2 - 15, addition_des.getPosY()-addition.getHeight()*0.5f-3 );
			dt_bg.addChild(addition);

			XSprite summary_lv = new XSprite(ResDefine.SUMMARY.SUMMARY_LV_TEXT);
			summary_lv.setPos(-dt_bg.getWidth() / 2 + summary_lv.getWidth() + 2, dt_bg.getHeight() / 2 - summary_lv.getHeight()-3);
			dt_bg.addChild(summary_lv);

			XLabelAtlas level = addBlackLabelAtlas();    //级别显示
			// Shown as level + 1 with two digits, so internal level 4 displays as "05".
			level.setString(String.format("%02d", Math.round(role.getLevel()) + 1));
			level.setColor(0xFFFFFFFF);
			level.setScale(0.21f);
			level.setPos(summary_lv.getPosX() + summary_lv.getWidth() / 2 + level.getWidth() / 2,summary_lv.getPosY());
			dt_bg.addChild(level);

			if(role.isMaxLevel()){//最高级隐藏数字，显示MAX
				level.setVisible(false);
				XSprite max = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_MAX);
				max.setScale(0.8f);
				max.setPos(summary_lv.getPosX()+14, summary_lv.getPosY()+2);
				dt_bg.addChild(max);
				summary_lv.setVisible(false);
			}

			// Fraction of the current level already earned: with next-level experience 200 and 50
			// still needed, the bar is 0.75 full.
			float scaleX = 1.0f * (role.getNextExp() - role.needExp()) / (role.getNextExp());//经验进度
			if(role.isMaxLevel()){//最高级经验槽变满
				scaleX = 1f;
			}
			XSprite sp_jindutiao0_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_JINDUTIAO0_BG);
			sp_jindutiao0_bg.setPos(level.getPosX() + level.getWidth() / 2 + sp_jindutiao0_bg.getWidth() / 2 + 3, level.getPosY());
			float buWei=0;
			// Displayed levels of 20 and above move the bar 4.3 px further right.
			if(Math.round(role.getLevel()) + 1>= 20){
				buWei =4.3f;
			}
			sp_jindutiao0_bg.setPosX(sp_jindutiao0_bg.getPosX()+buWei);
			dt_bg.addChild(sp_jindutiao0_bg);

			XSprite sp_jindutiao1_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_JINDUTIAO1_BG);
			// The right clip edge is -w/2 + scaleX * w. For w = 100 and 0.75 the visible span runs
			// from -50 to 25, which is 75 px of the bar.
			sp_jindutiao1_bg.setClipRect(new Rect(-sp_jindutiao1_bg.getWidth() / 2, -sp_jindutiao1_bg.getHeight() / 2,
					-(sp_jindutiao1_bg.getWidth() / 2 - (int) (scaleX * sp_jindutiao1_bg.getWidth())), sp_jindutiao1_bg.getHeight() / 2));
			sp_jindutiao0_bg.addChild(sp_jindutiao1_bg);
			if(role.isMaxLevel()){//最高级时向右偏移，为了显得比较居中
				sp_jindutiao0_bg.setPosX(sp_jindutiao0_bg.getPosX() + 3);
			}

			//明星或者副驾驶升了一级，出现升级的效果
			if (slot == 0) {
				if(isMainLevelUp()){
					levelUpAm1 = new XAnimationSprite(ResDefine.SUMMARY.LEVELUP_AM,ResDefine.SUMMARY.LEVELUP_PNG);
					levelUpAm1.setDelegate(new XAnimationSpriteDelegate() {
						@Override
						public void onAnimationFinish(XAnimationSprite sp) {
							sp.removeFromParent();
						}
					});
					levelUpAm1.setPos(0,-100);
					dt_bg.addChild(levelUpAm1,1);
				}
				expAm1 = new XAnimationSprite(ResDefine.SUMMARY.EXP_AM,ResDefine.SUMMARY.EXP_PNG);
				expAm1.setDelegate(new XAnimationSpriteDelegate() {
					@Override
					public void onAnimationFinish(XAnimationSprite sp) {
						if (levelUpAm1 != null) {
							levelUpAm1.getAnimationElement().startAnimation(0,false);
							SoundManager.instance().playSound("tar2_sound/Game_level.ogg");
						}
						sp.removeFromParent();
					}
				});
				expAm1.setPos(sp_jindutiao0_bg.getPosX()-70,sp_jindutiao0_bg.getPosY()-sp_jindutiao0_bg.getHeight()/2);
				dt_bg.addChild(expAm1,1);
			}else if(slot == 1){
				if(isSecLevelUp()){
					levelUpAm2 = new XAnimationSprite(ResDefine.SUMMARY.LEVELUP_AM,ResDefine.SUMMARY.LEVELUP_PNG);
					levelUpAm2.setDelegate(new XAnimationSpriteDelegate() {
						@Override
						public void onAnimationFinish(XAnimationSprite sp) {
							sp.removeFromParent();
						}
					});
					levelUpAm2.setPos(0,-100);
					dt_bg.addChild(levelUpAm2,1);
				}
				expAm2 = new XAnimationSprite(ResDefine.SUMMARY.EXP_AM,ResDefine.SUMMARY.EXP_PNG);
				expAm2.setDelegate(new XAnimationSpriteDelegate() {
					@Override
					public void onAnimationFinish(XAnimationSprite sp) {
						if (levelUpAm2 != null) {
							levelUpAm2.getAnimationElement().startAnimation(0,false);
							SoundManager.instance().playSound("tar2_sound/Game_level.ogg");
						}
						sp.removeFromParent();
					}
				});
				expAm2.setPos(sp_jindutiao0_bg.getPosX()-70,sp_jindutiao0_bg.getPosY()-sp_jindutiao0_bg.getHeight()/2);
				dt_bg.addChild(expAm2,1);
			}
			// Each call schedules its own 0.7 s delay that starts whichever experience bursts
			// exist at that moment.
			XDelayTime waittime = new XDelayTime(0.7f);
			waittime.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
					if (expAm1 !=null){
						expAm1.getAnimationElement().startAnimation(0,false);
					}
					if(expAm2!=null){
						expAm2.getAnimationElement().startAnimation(0, false);
					}
				}
			});

			runMotion(waittime);
		}
		return root;
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		boolean isHandled = true;
		if (!super.handleEvent(event)) {
			if (teachLayer != null) {
				teachLayer.handleEvent(event);
			}
			else if (buttonGroup == null || !buttonGroup.handleEvent(event)) {
				isHandled = false;
			}
		}
		return isHandled;
	}

	@Override
	public void init() {
		super.init();
		if (UserData.instance().getCurrentLevel() >= 1000 && UserData.instance().getCurrentLevel() < 2000) {
			UserData.instance().getComeFromFlag();
		}

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		// A negative id means the slot is empty.
		role_id[0] = RoleManager.instance().getMainDriver();
		role_id[1] = RoleManager.instance().getSecondDriver();

		XSprite jiesuan0 = new XSprite(ResDefine.SUMMARY.SUMMARY_JIESUAN0_BG);
		jiesuan0.setPos(centerX, centerY);
		addChild(jiesuan0);

		buttonGroup = new XButtonGroup();

		shakeLightAm = new XAnimationSprite(ResDefine.SUMMARY.JIESUAN_AM, ResDefine.SUMMARY.SUMMARY_SAICHE_TEX);
		shakeLightAm.setScaleX(-1f);
		shakeLightAm.setPos(427f, 240f);
		addChild(shakeLightAm);
		shakeLightAm.getAnimationElement().startAnimation(0);

		XSprite sp_jiangli_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_JIANGLI_BG);
		sp_jiangli_bg.setPos(sp_jiangli_bg.getWidth() / 2, 480 - sp_jiangli_bg.getHeight() / 2 - 63);
		addChild(sp_jiangli_bg);
		giftManager = new SummaryGiftManager();
		giftManager.initAddGiftList();


		//vip特权开通按钮
		btn_vip = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_VIP);
		btn_vip.setPos(ScreenManager.sharedScreenManager().getRight() - btn_vip.getWidth() - 3f, 0f);
		btn_vip.setActionListener(this);
		buttonGroup.addButton(btn_vip);
		addChild(btn_vip);

		//vip领取提示
		remind_vip = new XSprite(ResDefine.HOMEVIEW.JIDI_HONGDIAN);
		remind_vip.setPos(btn_vip.getWidth() - 8, 18f);
		remind_vip.setVisible(System.currentTimeMillis() < UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID) ? false : true);
		btn_vip.addChild(remind_vip);

		setRoundBlock();
		setTimeBlock();
		addDesdroyTotal();
		setDataBlock();

		Debug.logd("tar2_summ_first", "firstPass:" + result.is_first_pass);
		// With three stars the level's reward role is unlocked at once and its popup, like the car
		// popup, is scheduled.
		if (UserData.instance().getLevelStar(result.level) >= 3) {
			successPassRole();
			successPassCar();
		}

		// Portraits and experience are only built here when there is no reward role or it is
		// already unlocked. With three stars, successPassRole has just unlocked it.
		if (roleID == -1 || RoleManager.instance().getRole(roleID).isUnlocked()) {
			setFDriver();
		}

		//等到升级动画完毕再去做礼包的提示
		final float warnDelay = 1.9f;
		final float errDelay = 1.3f;
		float waitTime = warnDelay;
		if (UserData.instance().getLevelStar(result.level) >= 3) {
			waitTime = errDelay;
		}
		// This check must come after setFDriver: experience is only added inside
		// getSuperStarDataSpr, so asking earlier would never see a level-up. Each check compares
		// with its own slot's level in curLevel1.
		if(isMainLevelUp() || isSecLevelUp()){
			waitTime = 3.2f;
			if (UserData.instance().getLevelStar(result.level) >= 3) {
				waitTime = errDelay +1.3f;
			}
		}


		final XDelayTime warnDt = new XDelayTime(waitTime);
		runMotion(warnDt);
		XMotionDelegate giftPop = new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
				Debug.logd("tar2_summ_first", "star:" + UserData.instance().getLevelStar(result.level));
				// Below three stars, the gift popup or the buttons appear first and then the
				// locked role and car banners; with three stars only the gift or buttons appear.
				if (UserData.instance().getLevelStar(result.level) < 3) {
					if (!addGift()) {
						setOperation();
					}
					failedPassRole();
					failedPassCar();
				} else {
					if (!addGift()) {
						setOperation();
					}
				}
			}
		};
		warnDt.setDelegate(giftPop);

		// Gates allstarBtn through StarTouchEnable until 2 s after init.
		XDelayTime starTouchDt = new XDelayTime(2f);
		XMotionDelegate starTouchOn = new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
				StarTouchEnable = true;
			}
		};
		starTouchDt.setDelegate(starTouchOn);
		runMotion(starTouchDt);
	}

	@Override
	public void onEnter() {

		super.onEnter();
	}

	@Override
	public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
	}

	/**
	 * Adds the coin and score rows. In gold mode a gold background is added and both rows move 13
	 * px left. The title sits at y 260, coins at 305 and score at 360.
	 */
	public void setDataBlock() {
		float starx = 74.0f;
		XNode dataNode = new XNode();
		dataNode.init();
		dataNode.setPos(0, 0);
		addChild(dataNode);

		float starY = 245f;
		if (result.gameMode == 5) {
			XSprite jinbibg = new XSprite(ResDefine.SUMMARY.SUMMARY_GOLD_BG);
			jinbibg.setPos(jinbibg.getWidth() / 2, starY -50.0f);
			dataNode.addChild(jinbibg);
			starx += -13;
		}


		starY = 245 + 15f;
		XSprite sp_tgjl = new XSprite(ResDefine.SUMMARY.SUMMARY_TGJL);
		sp_tgjl.setPos(sp_tgjl.getWidth()*0.5f, starY);
		dataNode.addChild(sp_tgjl);

		starY += 45;

		XSprite sp_jinbi_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		sp_jinbi_bg.setPos(starx, starY);
		dataNode.addChild(sp_jinbi_bg);

		XLabelAtlas moneyAtlas = addBlackLabelAtlas();//金币
		moneyAtlas.setString("" + result.gold);
		moneyAtlas.setColor(0xFFFFFFFF);
		moneyAtlas.setScale(0.35f);
		moneyAtlas.setPos(sp_jinbi_bg.getPosX() + 40 + moneyAtlas.getWidth() / 2, starY);
		dataNode.addChild(moneyAtlas);
		// The compound assignment updates starY and also copies the new value, 360, into star_y1.
		float star_y1 = starY += 55;

		XSprite sp_shengwang_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_SHENGWANG_BG);
		sp_shengwang_bg.setPos(starx, star_y1);
		dataNode.addChild(sp_shengwang_bg);

		//分数
		XLabelAtlas scoreAtlas = addBlackLabelAtlas();
		scoreAtlas.setString("" + result.score);
		scoreAtlas.setColor(0xFFFFFFFF);
		scoreAtlas.setScale(0.35f);
		scoreAtlas.setPos(sp_shengwang_bg.getPosX() + 40 + scoreAtlas.getWidth() / 2, star_y1);
		dataNode.addChild(scoreAtlas);
	}

	/**
	 * Places the second driver's portrait near the right edge (854 wide, 480 high) and the main
	 * driver's just left of it, overlapping by 12 px. It then builds panel slot 0 for the main
	 * driver and panel slot 1 for the second driver, 193 px to its right.
	 */
	public void setFDriver() {

		driverNode = new XNode();
		driverNode.init();
		driverNode.setPos(0, 0);
		addChild(driverNode);

		XSprite driverleft = getSuperStar(RoleManager.instance().getSecondDriver());//left是副驾驶
		driverleft.setPos(854 - driverleft.getWidth() / 2 + 65, 480 - driverleft.getHeight() / 2 + 40);

		driverNode.addChild(driverleft);

		XSprite driver = getSuperStar(RoleManager.instance().getMainDriver());//right是驾驶员
		driver.setPos(driverleft.getPosX() - driver.getWidth() / 2 + 12f, 480 - driver.getHeight() / 2 + 40);

		// The main driver's portrait is mirrored when it is the last role in RoleManager.
		if(RoleManager.instance().getMainDriver() == RoleManager.instance().getRoleCount()-1){//最后一个角色翻转朝向
			driver.setScaleX(-1f);
		}
		driverNode.addChild(driver);

		//0为主驾驶，1为副驾驶
		XSprite sp_level_state = getSuperStarDataSpr(RoleManager.instance().getMainDriver(),0);
		sp_level_state.setPos(driver.getPosX() + 50, driver.getPosY() + 20);
		driverNode.addChild(sp_level_state);

		XSprite sp_level_state2 = getSuperStarDataSpr(RoleManager.instance().getSecondDriver(),1);
		sp_level_state2.setPos(sp_level_state.getPosX() + 193, sp_level_state.getPosY());
		driverNode.addChild(sp_level_state2);
	}

	/**
	 * The upgrade button sits on a node that starts 200 px lower and transparent, and rises and
	 * fades in over 0.6 s. When it lands with teaching flag 12 unset, a teaching layer aimed at
	 * the button is added and from then on receives touches first.
	 */
	public void setFaildButtons(boolean isFirst) {
		XNode node = new XNode();
		node.init();
		node.setPos(0, 0);
		addChild(node);


		btn_carup = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_GAIZHUANGSAICHE_BTN);
		btn_carup.setPos(0f, centerY * 2 - btn_carup.getHeight() - 4f);

		btn_carup.setActionListener(this);
		node.addChild(btn_carup);
		buttonGroup.addButton(btn_carup);

		btn_carup.setTouchRange(0,0,btn_carup.getWidth(),btn_carup.getHeight());


		// In gold mode the upgrade button stays hidden until teaching flag 19 is set.
		if (!UserData.instance().isGameTeach(19) && result.gameMode == 5) {
			if (btn_carup != null) {
				btn_carup.setVisible(false);
			}
		}

		node.setPos(0, 200);
		node.setAlpha(0);

		float wait = 0.0f;
		XDelayTime delay = new XDelayTime(wait);
		float futu_time = 0.6f;

		XFadeTo fade_to = new XFadeTo(futu_time, 1.0f);

		XSequence sequece = new XSequence(delay, fade_to);
		node.runMotion(sequece);

		wait = 0.0f;
		delay = new XDelayTime(wait);
		futu_time = 0.6f;

		XMoveTo to = new XMoveTo(futu_time, 0, 0);
		XEaseOut easys = new XEaseOut(to, 3);

		XSequence move = new XSequence(delay, easys);

		move.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
				if(!UserData.instance().isGameTeach(12)){
					//处理教学
					teachLayer = new XTeachLayer(0, btn_carup);

					AnimationElement teach1 = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA4, new String[]{ResDefine.GameTeachRes.PNG_TEACH_DONGHUA4, ResDefine.GameTeachRes.PNG_ARROW});
					teach1.startAnimation(0);
					teach1.setPosX(-1);
					teach1.setPosY(4);
					teachLayer.addAnim(teach1);

					addChild(teachLayer);
				}
			}
		});
		node.runMotion(move);
	}

	/**
	 * Adds the upgrade, back, go and retry buttons, each fading and easing in over 0.6 s. In
	 * combat and arena levels it swaps the back button for a dedicated one.
	 */
	public void setOperation() {
		setFaildButtons(true);

		//返回按钮
		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		btn_back.setActionListener(this);
		addChild(btn_back);
		buttonGroup.addButton(btn_back);
		btn_back.setPos(-btn_back.getWidth(), 7);
		btn_back.setAlpha(0);

		float wait = 0.0f;
		XDelayTime delay = new XDelayTime(wait);
		float futu_time = 0.6f;

		XFadeTo fade_to = new XFadeTo(futu_time, 1.0f);

		XSequence sequece = new XSequence(delay, fade_to);
		btn_back.runMotion(sequece);

		wait = 0.0f;
		delay = new XDelayTime(wait);
		futu_time = 0.6f;
		XMoveTo to = new XMoveTo(futu_time, 7.0f, 7);
		XEaseOut easys = new XEaseOut(to, 3);

		XSequence move = new XSequence(delay, easys);

		btn_back.runMotion(move);


		// The go button is an invisible 208 x 90 hit area showing the start animation. It starts
		// below the screen and rises until its bottom sits 4 px past the bottom edge.
		btn_go = XButton.createNoImgButton((int) (ScreenManager.sharedScreenManager().getRight() - 216f), -50, 208, 90);
		btn_go.setActionListener(this);

		// The go and retry buttons use z 9999, or z 0 while teaching flag 12 is unset.
		int zOrder = 9999;
		if (!UserData.instance().isGameTeach(12)) {
			zOrder = 0;
		}

		addChild(btn_go, zOrder);

		buttonGroup.addButton(btn_go);

		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(-5, -5);
		btn_go.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);

		XSprite sprite = new XSprite(ResDefine.SUMMARY.SUMMARY_ORANGE0_BTN);
		sprite.setPos(btn_go.getWidth()*0.5f+43,btn_go.getHeight()*0.5f-1);
		btn_go.addChild(sprite);

		btn_go.setPos(btn_go.getPosX(), centerY * 2);
		btn_go.setAlpha(0);

		wait = 0.0f;
		delay = new XDelayTime(wait);
		futu_time = 0.6f;

		fade_to = new XFadeTo(futu_time, 1.0f);

		sequece = new XSequence(delay, fade_to);
		btn_go.runMotion(sequece);

		wait = 0.0f;
		delay = new XDelayTime(wait);
		futu_time = 0.6f;
		to = new XMoveTo(futu_time, btn_go.getPosX(), centerY * 2 - btn_go.getHeight() + 4);
		easys = new XEaseOut(to, 3);

		move = new XSequence(delay, easys);

		btn_go.runMotion(move);

		// Hidden when the played level is the last map or beyond.
		if (result.level >= GameConfig.instance().maps.size() - 1) {
			btn_go.setVisible(false);
		}
		//满星通过关卡后，不显示再玩一次按钮
		if ((UserData.instance().getLevelStar(result.level) != 3 || result.gameMode == 5
				|| UserData.instance().getCurrentLevel() >= GameConfig.instance().maps.size())
		&& !(result.gameMode == 5 && !UserData.instance().isGameTeach(19))) {

			float again_x = btn_go.getPosX() - 187;
			float again_y = centerY * 2;
			float again_end_y = centerY * 2 - 79;

			// Retry takes the go button's right-hand slot when the level has no star, in gold
			// mode, past the map count, or when the total stars do not reach the next level's
			// unlock condition. Go then stays visible only for rank 1 at current level 2000 and
			// up.
			if (UserData.instance().getLevelStar(result.level) < 1 ||
				result.gameMode == 5 ||
					UserData.instance().getCurrentLevel() >= GameConfig.instance().maps.size() ||
						(result.level < GameConfig.instance().maps.size() - 1 &&
							UserData.instance().getLevelTotalStar() < GameConfig.instance().getLevelInfo(result.level + 1).unlock_condition)
					) {
				again_x = centerX * 2 - 208;

				Debug.logd("tar2_summary", "level:" + result.level + " rank:" + result.rank);
				btn_go.setVisible(UserData.instance().getCurrentLevel() >= 2000 && result.rank == 1);
			}

			btn_again = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_ZAISHIYICI_BTN);
			btn_again.setPos(again_x, again_y);
			btn_again.setActionListener(this);
			addChild(btn_again, zOrder);
			buttonGroup.addButton(btn_again);
			btn_again.setAlpha(0);

			wait = 0.0f;
			delay = new XDelayTime(wait);
			futu_time = 0.6f;

			fade_to = new XFadeTo(futu_time, 1f);

			sequece = new XSequence(delay, fade_to);
			btn_again.runMotion(sequece);

			wait = 0.0f;
			delay = new XDelayTime(wait);
			futu_time = 0.6f;
			to = new XMoveTo(futu_time, again_x, again_end_y);
			easys = new XEaseOut(to, 3);

			move = new XSequence(delay, easys);
			btn_again.runMotion(move);

			// Only when retry is shown, the come-from flag is 0 and the current level is 1000 to
			// 1999: the back button is hidden and a combat back button slides into its place.
			if(UserData.instance().getComeFromFlag()==0&& UserData.instance().getCurrentLevel()>=1000&& UserData.instance().getCurrentLevel()<2000){
				btn_back.setVisible(false);

				//挑战返回
				btn_back_combat = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
				btn_back_combat.setActionListener(this);
				addChild(btn_back_combat);
				buttonGroup.addButton(btn_back_combat);
				btn_back_combat.setPos(-btn_back_combat.getWidth(), 7);
				btn_back_combat.setAlpha(0);

				float wait4 = 0.0f;
				XDelayTime delay1 = new XDelayTime(wait4);
				float futu_time1 = 0.6f;

				XFadeTo fade_to1 = new XFadeTo(futu_time1, 1.0f);

				XSequence sequece1 = new XSequence(delay1, fade_to1);
				btn_back_combat.runMotion(sequece1);

				wait4 = 0.0f;
				delay1 = new XDelayTime(wait4);
				futu_time1 = 0.6f;
				XMoveTo	to1 = new XMoveTo(futu_time, 7.0f, 7);
				XEaseOut easys1 = new XEaseOut(to1, 3);

				XSequence move1 = new XSequence(delay1, easys1);

				btn_back_combat.runMotion(move1);

			}if(UserData.instance().getComeFromFlag()==0&& UserData.instance().getCurrentLevel()>=2000){
				if (result.rank == 1) {
					btn_again.setVisible(false);
				}

				btn_back.setVisible(false);

				//竞技场返回
				btn_back_arena = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
				btn_back_arena.setActionListener(this);
				addChild(btn_back_arena);
				buttonGroup.addButton(btn_back_arena);
				btn_back_arena.setPos(-btn_back_arena.getWidth(), 7);
				btn_back_arena.setAlpha(0);

				float wait4 = 0.0f;
				XDelayTime delay1 = new XDelayTime(wait4);
				float futu_time1 = 0.6f;

				XFadeTo fade_to1 = new XFadeTo(futu_time1, 1.0f);

				XSequence sequece1 = new XSequence(delay1, fade_to1);
				btn_back_arena.runMotion(sequece1);

				wait4 = 0.0f;
				delay1 = new XDelayTime(wait4);
				futu_time1 = 0.6f;
				XMoveTo	to1 = new XMoveTo(futu_time, 7.0f, 7);
				XEaseOut easys1 = new XEaseOut(to1, 3);

				XSequence move1 = new XSequence(delay1, easys1);

				btn_back_arena.runMotion(move1);
			}
		}

	}

	/**
	 * Slides the win/lose banner in from 150 px left while it fades in over 0.5 s. The eased
	 * move's finish calls addStar, so stars begin at 0.5 s plus each star's own delay.
	 */
	public void setRoundBlock() {
		XNode droundBlockNode = new XNode();
		droundBlockNode.init();
		droundBlockNode.setPos(0, 0);
		addChild(droundBlockNode);

		roundBg = new XSprite(ResDefine.SUMMARY.SUMMARY_WINLOST_BG);

		roundBg.setPos(roundBg.getWidth() / 2, roundBg.getHeight() / 2);
		droundBlockNode.addChild(roundBg);

		droundBlockNode.setPos(-150, 0);
		droundBlockNode.setAlpha(0);
		droundBlockNode.runMotion(new XFadeTo(0.5f, 1f));
		XMoveTo to = new XMoveTo(0.5f, 0, 0);
		XEaseOut easys = new XEaseOut(to, 3);
		easys.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
				addStar();
			}
		});
		droundBlockNode.runMotion(easys);
	}

	/**
	 * Skipped in modes 2 and 5. For current levels 1000 to 1999 the time shown comes from
	 * getCombatVsResult of the level modulo 1000, so 1003 reads entry 3.
	 */
	public void setTimeBlock() {
		if (result.gameMode != 5 && result.gameMode != 2) {


			//用时显示
			XSprite time_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
			time_bg.setPos(time_bg.getWidth() / 2, 192f);
			addChild(time_bg);

			XSprite temp_label = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_TEXT);
			temp_label.setPos(-time_bg.getWidth() / 2 + temp_label.getWidth() / 2 + 8, -3f);
			time_bg.addChild(temp_label);

			XSprite xSprite_square = new XSprite();
			xSprite_square.setPos(-43, -3f);
			time_bg.addChild(xSprite_square);

			int pass_time = result.passGameTime;
			if (UserData.instance().getCurrentLevel() >= 1000 && UserData.instance().getCurrentLevel() < 2000) {
				pass_time = (int) UserData.instance().getCombatVsResult(UserData.instance().getCurrentLevel() % 1000);
			}

			String time = UICV.formatTime(pass_time);

			// formatTime's result must have at least 8 characters; its two-character groups at 0,
			// 3 and 6 are joined with "=" for the atlas font.
			XLabelAtlas xLabelAtlas = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1HEISE_TEXT, time.substring(0, 2) + "=" + time.substring(3, 5) + "=" + time.substring(6, 8), 14);
			xLabelAtlas.setScale(0.38f);
			xLabelAtlas.setColor(0xF6FF00);
			xLabelAtlas.setPos(xLabelAtlas.getWidth() / 2, 3);
			xSprite_square.addChild(xLabelAtlas);

			time_bg.setPos(time_bg.getWidth() / 2 - 150, 192f);
			time_bg.setAlpha(0f);
			float wait = 0.3f;
			XDelayTime delay = new XDelayTime(wait);
			float futu_time = 0.6f;
			XFadeTo fade_to = new XFadeTo(futu_time, 1f);
			XSequence sequece = new XSequence(delay, fade_to);
			time_bg.runMotion(sequece);

			wait = 0.3f;
			delay = new XDelayTime(wait);
			futu_time = 0.6f;
			XMoveTo to = new XMoveTo(futu_time, time_bg.getWidth() / 2, 192f);
			XEaseOut easys = new XEaseOut(to, 3);
			XSequence move = new XSequence(delay, easys);

			// The new-record badge waits for this slide-in, about 0.9 s after init.
			move.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion xMotion, XMotionNode xMotionNode) {
					addNewRecord();
				}
			});

			time_bg.runMotion(move);
		}
	}

	/**
	 * Runs only with three stars. On a first pass with the reward car still locked, it opens the
	 * car popup 0.5 s later; the car is not unlocked here.
	 */
	public void successPassCar() {
		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {

			carID = GameConfig.instance().getLevelInfo(result.level).carID;
		}
		GameConfig gc = GameConfig.instance();

		if (carID != -1 && result.is_first_pass && !gc.getCarInfo(carID).isUnlocked()) {
			XDelayTime wait = new XDelayTime(0.5f);
			wait.setDelegate(new XMotionDelegate() {

				@Override
				public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
					getXGS().addComponent(GetPopLayer.createCar(carID));
				}
			});
			this.runMotion(wait);
		}
	}

	/**
	 * Runs only with three stars and unlocks the reward role immediately, so the portrait check in
	 * init passes. 0.5 s later it opens the role popup; when the popup closes, the role becomes
	 * second driver if that slot is empty and the portraits are rebuilt.
	 */
	public void successPassRole() {

		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {
			roleID = GameConfig.instance().getLevelInfo(result.level).roleID;
		}

		RoleManager rm = RoleManager.instance();

		if (roleID != -1) {
			Debug.loge("极速苏苏苏苏苏苏", result.is_first_pass+"");
				Role role = rm.getRole(roleID);
				if (!role.isUnlocked()) {
					role.unlock();
					XDelayTime wait = new XDelayTime(0.5f);
					wait.setDelegate(new XMotionDelegate() {

						@Override
						public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
							getXGS().addComponent(GetPopLayer.createRole(roleID, new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent event) {
									if(RoleManager.instance().getSecondDriver()<0) {
										RoleManager.instance().getRole(roleID).selectAsSecond();
										isNewSecondDriver = true;
									}
									freshRole();
								}
							}));
						}
					});
					this.runMotion(wait);
				}
		}
	}

}
