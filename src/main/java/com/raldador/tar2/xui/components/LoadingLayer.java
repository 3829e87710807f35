/*
 * Builds a loading screen for one stage and animates it while a caller reports progress through
 * setProgress. The constructor turns the one-based stage id into the zero-based stageNum and runs
 * init. init lays out the background, top and bottom bars, the stage title and description, the
 * progress bar, fog, star animations and, for current levels 1000 to 1999, six player slots that
 * reveal random names. cycle runs once per frame: it moves the shown percentage toward the stored
 * target and drives the title, frame star, small stars and fog. Most timing comes from XDelayTime
 * motions whose delegates schedule the next step or reschedule themselves.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleBy;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Random;
import java.util.Vector;

/**
 * The layer registers as an XMotionDelegate, but its own onMotionFinish is empty; each timed step
 * below carries its own anonymous delegate.
 */
public class LoadingLayer extends ComponentBase implements XMotionDelegate {

	private XNode topNode = null, bottomNode = null;
	private XSprite loadingBg = null, car = null, progressBar = null, tipFrame_shadow = null;
	private XSprite fog1 = null, fog2 = null; // 烟雾
	/**
	 * Set while a fog sprite is fading out, so fogAction starts only one fade per rise; cleared
	 * once that fog is restarted at its low position.
	 */
	private boolean fog1IsDone = false, fog2IsDone = false;
	private String[] tipStrings = { "狂野冲刺不仅能提高速度，还可以撞飞对手！", "狂野冲刺和加速板的速度是可以叠加的哦~", "每天一把黄金赛，赚钱买车来得快！", "免费夺宝天天有，天天人品大爆表！",
			"漂移时间长，加速更持久！", "在暂停界面中可以设置比赛操作方式哦~", "改装赛车，升级部件，冠军宝座，不会再远！", "免费黄金赛天天有，金币特别多！" };
	private XNode animNode = null;
	private float centerX, centerY;
	/**
	 * dt from the latest cycle call, read by frameStarAm.
	 */
	private float _dt = 0.0f;
	private XSprite tipFrameS = null, barHead = null, bar_bg = null;
	/**
	 * Percentage currently drawn; it climbs by one per cycle until it equals percent and never
	 * goes down.
	 */
	private int pNum;
	/**
	 * Target percentage stored by setProgress.
	 */
	private int percent;

	/**
	 * Zero-based, so stageId 1 gives 0; used to index CHE_ID, the map list and the level stars,
	 * and values of 2000 and above get the separate "first across the line" title.
	 */
	private int stageNum;
	/**
	 * Taken from CHE_ID at stageNum, or 8 when stageNum is past the end of that table; the car
	 * with the next id is the one checked for unlocking at this stage.
	 */
	private int hope_carID = 0;
	/**
	 * Number of slots revealed so far, capped at 6; updateName keeps cycling only while it is
	 * below 6.
	 */
	private int curNumOfPlayers = 0;
	private XLabelAtlas numOfPlayer = null;
	/**
	 * Per-slot countdown: each 0.01 s step lowers it by one, and the slot's name is revealed when
	 * it reaches 1.
	 */
	private int[] afxCount = new int[6];
	private XLabel randomName = null; // 中、下部分 ，：停留显示所显示的随机玩家昵称，确切对应下面的afxCount
	/**
	 * A random draw equal to this name is rejected in randomPlayersName.
	 */
	private String currentName = "话说我是玩家";
	Vector<String> playerName = new Vector<String>(); // 分配不能重复的人
	Vector<XLabel> playerNameLabel = new Vector<XLabel>();

	private XLabelAtlas barNum = null;
	private XAnimationSprite titleAm = null, frameStar = null; // 标题
	private XAnimationSprite star1 = null, star2 = null, star3 = null; // 三个小星星.
	private boolean starStart1 = false, starStart2 = false, starStart3 = false;
	private boolean titleAmBool = false;

	public LoadingLayer(int stageId) {
		stageNum = stageId - 1;
		init();
	}

	/**
	 * 倒计时结束后显示玩家名并累计玩家数
	 * 
	 * @param name
	 * @param id
	 */
	private void name(final String name, final int id, final XSprite sp, final XLabel lab) {

		// Counts afxCount[id] down by one per 0.01 s delay, with the delay's delegate calling this
		// method again. The reveal happens on the call that sees 1, and the chain ends on the call
		// that sees 0. Starting from 30, the name shows after 29 delays, and one more delay runs
		// before the chain stops.
		if (afxCount[id] > 0) {
			if (afxCount[id] == 1) {
				lab.setString(name);
				if (numOfPlayer != null) {
					// The cap keeps the counter at most 6; reaching 6 also ends updateName's
					// cycling.
					if (curNumOfPlayers < 6) {
						curNumOfPlayers += 1;
						numOfPlayer.setString(String.format("%d", curNumOfPlayers));
						sp.setTexture(XTextureCache.getInstance().getBitmap("img/loading/loading_lan.png"));
					}
				}

			}
			final XDelayTime delay = new XDelayTime(0.01f);
			delay.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					--afxCount[id];
					name(name, id, sp, lab);
				}
			});
			this.runMotion(delay);
		}
	}

	/**
	 * 小星星点亮活动
	 */
	private void playeStarAnim(boolean starStart, final XAnimationSprite star, float delayTime, float cycleTime) {
		// starAmAction calls this every frame. Until a delay has finished and set the matching
		// flag, the star stays at alpha 0; after that, cycleTime (the frame's dt) steps its
		// animation.
		if (starStart == false) {
			final XDelayTime delay1 = new XDelayTime(delayTime);
			this.runMotion(delay1);
			delay1.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					star.setAlpha(1);
					// The star is matched by identity because the starStart parameter is only a
					// copy of the boolean field, so the field must be set directly.
					if (star == star1) {
						starStart1 = true;
					} else if (star == star2) {
						starStart2 = true;
					} else if (star == star3) {
						starStart3 = true;
					}
				}
			});
		} else {
			if (star != null) {
				star.cycle(cycleTime);
			}
		}
	}

	/**
	 * 生成不重复的随机玩家名
	 */
	private void randomPlayersName(int count, final int id, final XSprite sp, final XLabel lab) {

		// Keeps drawing until the name differs from the names stored for slots 0 to id-1 and from
		// currentName. init fills slots 0 to 5 in order, so playerName holds exactly id names when
		// slot id is drawn.
		String randomName;
		boolean hasSame = false;
		boolean sameAsCurrent = false;
		do {
			randomName = NameConfig.instance().getRandomName();
			// A match breaks out with hasSame true, and a non-matching entry resets it to false,
			// so after the scan it reports whether the draw matched the entry at which the scan
			// stopped.
			for (int i = id; i > 0; i--) {
				// Earlier entries are checked once the list holds a name.
				if (playerName.size() > 0) {
					if (randomName == playerName.elementAt(i - 1)) {
						hasSame = true;
						break;
					}
					hasSame = false;
				}
			}
			// sameAsCurrent is recomputed only when no duplicate was found; when hasSame is true
			// the loop repeats anyway.
			if (!hasSame) {
				sameAsCurrent = currentName == randomName;
			}
		} while (sameAsCurrent || hasSame);
		// Only the accepted name is stored, so slot i's name stands at index i.
		playerName.addElement(randomName);
		// Starts this slot's countdown, so the placeholder text stays until afxCount reaches 1.
		name(randomName, id, sp, lab);
	}

	/**
	 * While fewer than six slots are revealed, shows a new random name every 0.02 s through a
	 * delay that calls this method again. The chain ends on the first call that finds
	 * curNumOfPlayers at 6. randomName must already exist, which init ensures before the first
	 * call.
	 */
	private void updateName() {
		if (curNumOfPlayers < 6) {
			randomName.setString(NameConfig.instance().getRandomName());
			final XDelayTime delay = new XDelayTime(0.02f);
			delay.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					updateName();
				}
			});
			this.runMotion(delay);
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
		Debug.loge("loading", "cleanup");
	}

	/**
	 * Fades the given sprite in and slides it 80 to the right, both over 0.9 s with ease-out rate
	 * 3, the same motions init gives the regular stage frame.
	 */
	public void combatInit(XSprite bg) {
		final XFadeTo fadeTo = new XFadeTo(0.9f, 1.0f);
		final XEaseOut easeOut = new XEaseOut(fadeTo, 3.0f);
		final XMoveBy moveBy = new XMoveBy(0.9f, 80, 0);
		final XEaseOut easeOutMBy = new XEaseOut(moveBy, 3.0f);
		bg.runMotion(easeOutMBy);
		bg.runMotion(easeOut);
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		// With one step per frame, a jump from 0 to 100 takes 100 frames to show.
		if (pNum < percent) {
			pNum++;
			setBarChange(pNum);
		}
		_dt = dt;
		// The title animation is held for about 0.5 s: a delay is scheduled on each frame until
		// one finishes and sets titleAmBool.
		if (titleAmBool == false) {
			final XDelayTime delay = new XDelayTime(0.5f);
			this.runMotion(delay);
			delay.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					titleAmBool = true;
				}
			});
		}
		if (titleAm != null) {
			if (titleAmBool == true) {
				titleAm.cycle(dt);
			}
		}
		// frameStarAm reads _dt, so _dt has to be stored above before this call.
		frameStarAm();
		starAmAction(dt);
		fogAction();
	}

	@Override
	protected void finalize() throws Throwable {
		Debug.loge("RACE_CYCLE", "loading layer cycled");
		super.finalize();
	}

	/**
	 * Runs every frame. Each fog sprite rises by 60 per cycle of its repeating move; once its y
	 * drops below 250 it fades out over 1 s while still rising, then is put back at y 328,
	 * restarted and faded in. fog1 starts at y 328, so it must rise more than 78 before its first
	 * fade, a little over 1 s at 60 per 0.8 s.
	 */
	public void fogAction() {
		final XMoveBy moveBy = new XMoveBy(0.5f, 0, -60);
		XRepeatForever repeat_fore = new XRepeatForever(moveBy);
		// fog2 is created only once, the first time fog1 crosses y 250, which puts the two fogs
		// out of step; fog1 must already exist, which init ensures.
		if (fog2 == null && fog1.getPosY() < 250) {
			fog2 = new XSprite("img/loading/loading_yanwu_tex.png");
			fog2.setPos(770, 328);
			fog2.runMotion(repeat_fore);
			fog2.setAlpha(0.0f);
			XFadeTo fadeTo = new XFadeTo(1.0f, 1.0f);
			fog2.runMotion(fadeTo);
			loadingBg.addChild(fog2, 0);
		}
		// The flag stops a new fade from being started on every frame while fog1 is still above
		// the line during its 1 s fade.
		if (fog1.getPosY() < 250 && !fog1IsDone) {
			fog1IsDone = true;
			XFadeTo fadeTo = new XFadeTo(1.0f, 0.0f);
			fog1.runMotion(fadeTo);
			fadeTo.setTag(10);
			fadeTo.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// Tag 10 confirms that the finished motion is this fade before fog1 is reset.
					if (motion.getTag() == 10) {
						fog1.setPos(508, 328);
						// Stopping all motions drops the old endless rise before a new one starts,
						// so two rises do not stack; the reset x of 508 differs from the starting
						// x of 459.
						fog1.stopAllMotions();
						XFadeTo fadeTo1 = new XFadeTo(1.0f, 1.0f);
						XRepeatForever repeat_fore1 = new XRepeatForever(new XMoveBy(0.8f, 0, -60));
						fog1.runMotion(repeat_fore1);
						fog1.runMotion(fadeTo1);
						fog1IsDone = false;

					}
				}
			});

		}

		if (fog2 != null) {
			if (fog2.getPosY() < 250 && !fog2IsDone) {
				fog2IsDone = true;
				XFadeTo fadeTo = new XFadeTo(1.0f, 0.0f);
				fog2.runMotion(fadeTo);
				fadeTo.setTag(11);
				fadeTo.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						// Same reset as fog1, using tag 11 and fog2's starting position.
						if (motion.getTag() == 11) {
							fog2.setPos(770, 328);
							fog2.stopAllMotions();
							XFadeTo fadeTo1 = new XFadeTo(1.0f, 1.0f);
							XRepeatForever repeat_fore1 = new XRepeatForever(new XMoveBy(0.8f, 0, -60));
							fog2.runMotion(repeat_fore1);
							fog2.runMotion(fadeTo1);
							fog2IsDone = false;

						}
					}
				});
			}
		}
	}

	/**
	 * 标题边框星星动画
	 */
	public void frameStarAm() {
		// Steps the frame-star animation with the dt saved in cycle; after combat layout removes
		// frameStar from its parent, the field is still set and stepped here.
		if (frameStar != null) {
			frameStar.cycle(_dt);
		}
	}

	@Override
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		// Alternates between the two car images on successive loading screens by the parity of the
		// shared counter, which is incremented just after.
		if (UserData.loadingCarIndex % 2 == 0) {
			loadingBg = new XSprite("img/loading/loading_beijing_bg.jpg");

			loadingBg.setAnchorPoint(0.0f, 0.0f);
			loadingBg.setPos(0, 0);
			this.addChild(loadingBg, -10);
			car = new XSprite("img/loading/loading_car_bg.png");
			car.setPos(550, 295);
			loadingBg.addChild(car, 1);
		} else {
			loadingBg = new XSprite("img/loading/loading_beijing_bg.jpg");

			loadingBg.setAnchorPoint(0.0f, 0.0f);
			loadingBg.setPos(0, 0);
			this.addChild(loadingBg, -10);
			car = new XSprite("img/loading/loading_car1_bg.png");
			car.setPos(550, 295);
			loadingBg.addChild(car, 1);
		}
		UserData.loadingCarIndex++;
		XFadeTo fadeTo = new XFadeTo(0.9f, 1.0f);
		tipFrame_shadow = new XSprite("img/loading/loading_bisai1_bg.png");
		tipFrame_shadow.setPos(tipFrame_shadow.getWidth() / 2 + 25 + 10,
				centerY * 2 - tipFrame_shadow.getHeight() / 2);
		addChild(tipFrame_shadow);
		tipFrame_shadow.setAlpha(0.2f);
		tipFrame_shadow.runMotion(fadeTo);
		bottomNode = new XNode();
		bottomNode.init();
		// centerY * 2 is the screen height, so bottomNode starts 50 below the bottom edge and
		// moves up 50 in 0.5 s; top_bg starts 50 higher than its rest position and moves down by
		// the same amount.
		bottomNode.setPos(centerX, centerY * 2 + 50);
		this.addChild(bottomNode, 1);

		XMoveBy moveBy = new XMoveBy(0.5f, 0, -50);
		XEaseOut easeOut = new XEaseOut(moveBy, 3.0f);
		bottomNode.setAlpha(0.4f);
		bottomNode.runMotion(easeOut);

		topNode = new XNode();
		topNode.init();
		topNode.setPos(centerX, 0);
		this.addChild(topNode, 1);

		bar_bg = new XSprite("img/loading/loading_down_bg.png");
		bar_bg.setPos(0, -bar_bg.getHeight() / 2);
		bottomNode.addChild(bar_bg, 1);
		XFadeTo fadeTo3 = new XFadeTo(1.0f, 1.0f);
		bar_bg.runMotion(fadeTo3);

		XFadeTo fadeTo2 = new XFadeTo(1.0f, 1.0f);

		XMoveBy moveBy1 = new XMoveBy(0.5f, 0, 50);
		XEaseOut easeOut1 = new XEaseOut(moveBy1, 3.0f);
		final XSprite top_bg = new XSprite("img/loading/loading_up_bg.png");
		top_bg.setPos(0, top_bg.getHeight() / 2 - 50);
		topNode.addChild(top_bg);
		top_bg.setAlpha(0.3f);
		top_bg.runMotion(easeOut1);
		top_bg.runMotion(fadeTo2);

		fadeTo = new XFadeTo(0.9f, 1.0f);
		final XEaseOut easeOut2 = new XEaseOut(fadeTo, 3.0f);
		final XMoveBy moveBy2 = new XMoveBy(0.9f, 80, 0);
		final XEaseOut easeOutMBy = new XEaseOut(moveBy2, 3.0f);
		final XSprite xFrame_shadow = new XSprite("img/loading/loading_bisai0_bg_1.png");
		xFrame_shadow.setPos(xFrame_shadow.getWidth() / 2 + 20 - 82, centerY + 15);
		addChild(xFrame_shadow);
		xFrame_shadow.setAlpha(0.0f);
		xFrame_shadow.runMotion(easeOutMBy);
		xFrame_shadow.runMotion(easeOut2);
		if (stageNum >= ResDefine.BEYONDVIEW.CHE_ID.length) {
			hope_carID = 8;
		} else {
			hope_carID = ResDefine.BEYONDVIEW.CHE_ID[stageNum];
		}
		if (stageNum < GameConfig.instance().maps.size()) {
			String levelStatus = "";
			String levelStatus_color = "";
			int levelType = GameConfig.instance().maps.get(stageNum).level_type;
			// comeFromFlag overrides the map's type: 1 gives 5, 2 gives 1, 3 gives 7. Types other
			// than 1, 2, 4, 5 and 7 leave both strings empty.
			if (UserData.instance().getComeFromFlag() == 1) {
				levelType = 5;
			} else if (UserData.instance().getComeFromFlag() == 2) {
				levelType = 1;
			} else if (UserData.instance().getComeFromFlag() == 3) {
				levelType = 7;
			}

			if (levelType == 1) { // 竞速赛
				levelStatus = "以第一名的成绩率先冲过终点线！";
				levelStatus_color = "img/loading/loading_jingsu0.png";
			} else if (levelType == 4) { // 撞击赛
				levelStatus = "在规定的时间内撞击车辆的数目达到要求数量。";
				levelStatus_color = "img/loading/loading_zhuangji0.png";
			} else if (levelType == 2) { // 淘汰赛
				levelStatus = "每隔15秒，最后一名被淘汰。淘汰你所有的对手。";
				levelStatus_color = "img/loading/loading_taotai0.png";
			} else if (levelType == 5) { // 淘金赛
				levelStatus = "规定时间内，获取赛道上尽可能多的金币。";
				levelStatus_color = "img/loading/loading_huangjin0.png";
			} else if (levelType == 7) {// 试驾
				levelStatus = "免费体验顶级赛车！";
				levelStatus_color = "img/loading/loading_shijia0.png";
			}
			Debug.logd("aaaaaaa %d", "" + levelType);
			final XFadeTo fadeTo1 = new XFadeTo(0.9f, 1.0f);
			final XEaseOut easeOut3 = new XEaseOut(fadeTo1, 3.0f);
			final XSprite titleLevelStatus = new XSprite(levelStatus_color);
			titleLevelStatus.setPos(-80, -55);
			titleLevelStatus.setAlpha(0.0f);
			titleLevelStatus.runMotion(easeOut3);
			xFrame_shadow.addChild(titleLevelStatus);
			XLabel xLabel = new XLabel(levelStatus, 18, 4);
			xLabel.setMaxWidth(284);
			xLabel.setPos(-110, 10);
			xFrame_shadow.addChild(xLabel);

			// The unlock hint shows only when the stage has fewer than three stars, the car after
			// hope_carID unlocks at this stage (the unlock level is one-based, hence stageNum + 1)
			// and the type is neither 5 nor 7.
			if (UserData.instance().getLevelStar(stageNum) < 3) {

				if (GameConfig.instance().getCarInfo(hope_carID + 1).getUnlockLevel() == stageNum + 1) {
					if (levelType != 5 && levelType != 7) {
						XLabel laUnlockCar = new XLabel("三星通关解锁新赛车", 18);
						laUnlockCar.setColor(Color.rgb(255, 204, 0));
						laUnlockCar.setPos(-110, 50);
						xFrame_shadow.addChild(laUnlockCar);
						// Jumps to alpha 1 at once, then fades to 0.4 over 0.4 s, repeated
						// forever, so the hint blinks.
						XSequence sq = new XSequence(new XFadeTo(0, 1), new XFadeTo(0.4f, 0.4f));
						XRepeatForever fore = new XRepeatForever(sq);
						laUnlockCar.runMotion(fore);
					}
				}
			}
		}
		if (stageNum >= 2000) {
			final XFadeTo fadeTo1 = new XFadeTo(0.9f, 1.0f);
			final XEaseOut easeOut3 = new XEaseOut(fadeTo1, 3.0f);
			final XSprite titleLevelStatus = new XSprite("img/loading/loading_jingjichang0.png");
			titleLevelStatus.setPos(-80, -55);
			titleLevelStatus.setAlpha(0.0f);
			titleLevelStatus.runMotion(easeOut3);
			xFrame_shadow.addChild(titleLevelStatus);
			XLabel xLabel = new XLabel("第一个冲过终点线！", 18, 4);
			xLabel.setMaxWidth(284);
			xLabel.setPos(-110, 10);
			xFrame_shadow.addChild(xLabel);
		}
		// stageNum + 1 > 0 holds for any stageId of at least 1. The number badge shows only
		// without any of the three comeFromFlag overrides and below 2000; %02d pads, so stageId 7
		// shows 07.
		if (stageNum + 1 > 0) {
			if (UserData.instance().getComeFromFlag() != 1
					&& UserData.instance().getComeFromFlag() != 2
					&& stageNum < 2000
					&& UserData.instance().getComeFromFlag() != 3) {
				final XSprite tipFrame = new XSprite("img/loading/loading_bisai0_bg_2.png");
				tipFrame.setPos(-xFrame_shadow.getWidth() / 4 + 30, -xFrame_shadow.getHeight() / 2 - 3);
				xFrame_shadow.addChild(tipFrame);
				XFadeTo fadeTo1 = new XFadeTo(0.9f, 1.0f);
				XEaseOut easeOut3 = new XEaseOut(fadeTo1, 3.0f);
				final XLabelAtlas tipText = new XLabelAtlas(48,
						"img/loading/loading_shuzi.png",
						String.format("%02d", (stageNum + 1)), 10);
				tipText.setPos(tipText.getWidth() + 13, -4);
				tipText.setAlpha(0.0f);
				tipFrame.addChild(tipText, 1);
				tipText.runMotion(easeOut3);
			}
		}
		progressBar = new XSprite("img/loading/loading_jindutiao_bg.png");
		progressBar.setPos(progressBar.getWidth() / 2 - 178, progressBar.getHeight() / 2 + 6.5f);
		// This clip is replaced by setBarChange(0) further down.
		progressBar.setClipRect(new Rect(-progressBar.getWidth() / 2, 17, this.width - progressBar.getWidth() / 2
				+ 29, 12));
		bar_bg.addChild(progressBar);
		XFadeTo xFadeTo4 = new XFadeTo(1.0f, 1.0f);
		progressBar.runMotion(xFadeTo4);
		barNum = new XLabelAtlas(48, ResDefine.LITTLELOADINGVIEW.LOADING_NUMBER_TEXT,
				"0:", 11);
		barNum.setPos(bar_bg.getWidth() / 5, -40);
		bottomNode.addChild(barNum, 2);

		XFadeTo barNumFadeTo = new XFadeTo(1.0f, 1.0f);
		barNum.runMotion(barNumFadeTo);
		fog1 = new XSprite("img/loading/loading_yanwu_tex.png");
		// Clearing fog2 makes fogAction create it again on the first crossing.
		fog2 = null;
		fog1.setPos(459, 328);
		loadingBg.addChild(fog1, 0);
		final XMoveBy moveBy3 = new XMoveBy(0.8f, 0, -60);
		XRepeatForever repeat_fore = new XRepeatForever(moveBy3);
		fog1.runMotion(repeat_fore);
		animNode = new XNode();
		animNode.init();
		animNode.setPos(0, 0);
		addChild(animNode, 10);
		AnimationFile af = new AnimationFile();
		af.load("img/loading/loading_loading0.am");
		Bitmap[] bitmap = new Bitmap[1];
		bitmap[0] = XTextureCache.getInstance().getBitmap("img/loading/loading_loading0_tex.png");
		titleAm = new XAnimationSprite(af, bitmap);
		titleAm.setPos(centerX, 30);
		animNode.addChild(titleAm, 1);
		// The title, frame star and small stars all share one animation file and texture, playing
		// animations 0, 1 and 2.
		titleAm.getAnimationElement().startAnimation(0, false);
		// barHead is still null here, so this call only sets the clip and the "0:" label; the bar
		// head appears on the first later call.
		setBarChange(0);
		frameStar = new XAnimationSprite(af, bitmap);
		frameStar.setPos(centerX + 18, 29);
		animNode.addChild(frameStar, 1);
		frameStar.getAnimationElement().startAnimation(1, false);
		// Replays the frame-star animation 1.5 s after each finish, forever.
		frameStar.getAnimationElement().setDelegate(new AnimationDelegate() {

			@Override
			public void onAnimationFinish(AnimationElement ae) {

				final XDelayTime delay = new XDelayTime(1.5f);
				frameStar.runMotion(delay);
				delay.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						frameStar.getAnimationElement().startAnimation(1, false);

					}
				});

			}
		});

		star1 = new XAnimationSprite(af, bitmap);
		star2 = new XAnimationSprite(af, bitmap);
		star3 = new XAnimationSprite(af, bitmap);
		initStarAm(star1, animNode, af, bitmap, 310 - 161, 13 - 37, 2);
		initStarAm(star2, animNode, af, bitmap, 583 - 161, 64 - 37, 2);
		initStarAm(star3, animNode, af, bitmap, 510 - 161, 19 - 37, 2);
		// Levels below 100 get the one-time tip frame flash.
		if (UserData.instance().getCurrentLevel() < 100) {
			tipFrameAnim();
		}
		// Combat layout for current levels 1000 to 1999 replaces the regular frame and frame star
		// with the player-slot panel.
		if (UserData.instance().getCurrentLevel() >= 1000 && UserData.instance().getCurrentLevel() < 2000) {
			xFrame_shadow.removeFromParent();
			frameStar.removeFromParent();
			final XSprite tipFrame = new XSprite("img/loading/loading_bg.png");
			tipFrame.setPos(tipFrame.getWidth() / 2 + 20 - 82, centerY - 15);

			combatInit(tipFrame);

			addChild(tipFrame);
			randomName = new XLabel(NameConfig.instance().getRandomName(), 18, 3);
			randomName.setPos(-67, 104);
			tipFrame.addChild(randomName);
			// Has to run after randomName is created, since updateName writes to it at once.
			updateName();
			numOfPlayer = new XLabelAtlas(48, "img/loading/loading_shuzi_text.png", curNumOfPlayers + "", 7);
			numOfPlayer.setPos(-29, -55);
			tipFrame.addChild(numOfPlayer);
			tipFrame_shadow.setPosX(tipFrame_shadow.getPosX() - 15);

			Vector<XSprite> spriteArray = new Vector<XSprite>();
			for (int i = 0; i < 6; i++) {
				XSprite xSpace = new XSprite("img/loading/loading_hei.png");
				// The six slots are stacked vertically, each one slot height plus 3 below the
				// previous.
				xSpace.setPos(76, (xSpace.getHeight() + 3) * i - 20);
				tipFrame.addChild(xSpace);
				// Each slot gets its own random countdown so the names appear at different times.
				afxCount[i] = XTool.getNextRnd(30, 60);
				XLabel label = new XLabel("？？？？", 15);
				label.setPos(-36, -10);
				xSpace.addChild(label);
				// Slots must be drawn in index order, because randomPlayersName compares against
				// the names stored at indices below i.
				randomPlayersName(afxCount[i], i, xSpace, label);
				spriteArray.addElement(xSpace);
			}
		}
		XFadeTo xFadeTo5 = new XFadeTo(0.5f, 1.0f);
		XFadeTo xFadeTo6 = new XFadeTo(0.5f, 0.0f);
		XSequence xFadeSq = new XSequence(xFadeTo5, xFadeTo6);
		XRepeatForever xRepeatFore = new XRepeatForever(xFadeSq);
		barHead = new XSprite("img/loading/loading_loading_tex.png");
		// Stays hidden until setBarChange first positions it, then blinks by fading between 1 and
		// 0 every 0.5 s.
		barHead.setVisible(false);
		bar_bg.addChild(barHead, 1);
		barHead.runMotion(xRepeatFore);
		SoundManager.instance().playSound("tar2_sound/main_start.ogg");
	}

	/**
	 * Places the star and starts animation id; id 2 starts at alpha 0 so playeStarAnim can reveal
	 * it later. After each finish, waits 1 or 2 s (nextInt(2) + 1) on node before replaying.
	 */
	public void initStarAm(final XAnimationSprite star, final XNode node, AnimationFile af, Bitmap[] bitmap, float x,
			float y, final int id) {
		star.setPos(x, y);
		node.addChild(star);
		star.getAnimationElement().startAnimation(id, false);
		if (id == 2) {
			star.setAlpha(0.0f);
		}
		star.getAnimationElement().setDelegate(new AnimationDelegate() {

			@Override
			public void onAnimationFinish(AnimationElement ae) {
				Random random = new Random();
				float when = random.nextInt(2) + 1;// 1~2
				XDelayTime delay = new XDelayTime(when);
				delay.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						star.getAnimationElement().startAnimation(id, false);
					}
				});
				node.runMotion(delay);
			}
		});
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	/**
	 * Shows barLength percent by clipping the bar sprite: the usable width is the sprite width
	 * minus 59, starting 29 in from its left side. With a width of 459 and barLength 50, rectWidth
	 * = round(50 × 400 × 0.01) = 200, so the clip runs from -width/2 + 29 to 200 past that. The
	 * bar head sits 11 left of the clip's right end, at the bar's y minus 3, and the label shows
	 * the value followed by ':'.
	 */
	public void setBarChange(int barLength) {
		if (barLength >= 100) {
			barLength = 100;
		}
		int progressBarWidth = progressBar.getWidth() - 59;
		int rectWidth = Math.round(Utils.clamp(0, 100, barLength) * progressBarWidth * 0.01f);
		progressBar.setClipRect(new Rect(-progressBar.getWidth() / 2 + 29, -12, rectWidth - progressBar.getWidth() / 2
				+ 29, 12));
		barNum.setString(barLength + ":");

		if (bar_bg != null) {
			if (barHead != null) {
				if (rectWidth >= 0) {
					if (barHead.getVisible() == false) {
						barHead.setVisible(true);
					}
					barHead.setPos(rectWidth + progressBar.getPosX() - progressBar.getWidth() / 2 + 29 - 11,
							progressBar.getPosY() - 3);
				}
			}
		}
	}

	/**
	 * Raises 99 to 100 along with anything above. Only the target is stored, and cycle catches up;
	 * a value below pNum has no visible effect, because pNum only rises.
	 */
	public void setProgress(int percent) {
		if (percent >= 100) {
			percent = 100;
		} else if (percent == 99) {
			percent = 100;
		}
		this.percent = percent;
	}

	/**
	 * 引进来进行星星动画播放一轮
	 */
	public void starAmAction(float dt) {

		// The stars are revealed in turn at about 0.6, 1.0 and 1.4 s, and the frame's dt is passed
		// as the step for stars already shown.
		playeStarAnim(starStart1, star1, 0.6f, dt);
		playeStarAnim(starStart2, star2, 1.0f, dt);
		playeStarAnim(starStart3, star3, 1.4f, dt);
	}

	/**
	 * After 0.9 s, shows the tip sprite, then scales it by 1.2 while fading it out over 0.8 s.
	 * When the fade finishes, stops its motions and removes it from the layer.
	 */
	public void tipFrameAnim() {
		tipFrameS = new XSprite("img/loading/loading_bisai_tex.png");
		tipFrameS.setPos(tipFrameS.getWidth() / 2 + 20, centerY);
		addChild(tipFrameS, 0);
		tipFrameS.setAlpha(0.0f);
		XDelayTime xDelayTime = new XDelayTime(0.9f);
		tipFrameS.runMotion(xDelayTime);
		xDelayTime.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				tipFrameS.setAlpha(1.0f);
				XScaleBy xScaleBy = new XScaleBy(0.8f, 1.2f);
				XFadeTo xFadeTo = new XFadeTo(0.8f, 0.0f);
				tipFrameS.runMotion(xScaleBy);
				tipFrameS.runMotion(xFadeTo);
				xFadeTo.setDelegate(new XMotionDelegate() {

					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						tipFrameS.stopAllMotions();
						tipFrameS.removeFromParent();
					}
				});
			}
		});
	}
}
