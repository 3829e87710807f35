/*
 * Shows the overtaking screen for a race result: a centred backdrop with looping light strips, a
 * generated opponent cell and the player's cell. The two cells swap places in a chained animation,
 * and then a continue button slides in. init builds everything and schedules that chain, while
 * cycle must run each frame because it advances the button and the animation sprites by hand.
 * Pressing continue opens a SummaryLayer when a GameStateView was supplied, then removes this
 * layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

/**
 * 超越榜界面
 */
public class BeyondLayer extends ComponentBase implements XActionListener {

	private GameTaskResult result;
	private GameStateView gsv;
	XButton btn_continue = null;
	/**
	 * 按钮动画
	 */
	private XAnimationSprite am_go = null;
	BeyondCell user = null;
	BeyondCell another = null;
	float user_y = 0;
	float another_y = 0;
	float move_time = 0.25f;
	float scale_time = 0.070f;
	XAnimationSprite moshi_am = null;
	Vector<XAnimationSprite> moshiGuang = new Vector<XAnimationSprite>();

	public BeyondLayer(GameTaskResult result) {
		this.result = result;
		init();
	}

	public BeyondLayer(GameTaskResult result, GameStateView gsv) {
		this.result = result;
		this.gsv = gsv;
		init();
	}

	/**
	 * Returns null when result.showBeyond is false, so callers must check before adding the layer.
	 */
	public static BeyondLayer create(GameTaskResult result, GameStateView gsv) {
		if (result.showBeyond) {
			return new BeyondLayer(result, gsv);
		} else {
			return null;
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_continue) {
			// 点击继续按钮
			if (gsv != null) {
				getXGS().addComponent(new SummaryLayer(result, gsv));
			}
			removeFromParent();
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (btn_continue != null) {
			btn_continue.cycle();
		}
		if (moshi_am != null) {
			moshi_am.cycle(dt);
		}
		// Relies on init having added exactly four strips, since indices 0 to 3 are read directly.
		for (int i = 0; i < 4; i++) {
			if (moshiGuang.elementAt(i) != null) {
				moshiGuang.elementAt(i).cycle(dt);
			}
		}
		if (am_go != null) {
			am_go.cycle(dt);
		}
	}

	/**
	 * Children get the event first and the continue button only if they decline it; the method
	 * returns true in every case.
	 */
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {

		} else {
			if (btn_continue != null && btn_continue.handleEvent(event)) {
			}
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		String str_bg = ResDefine.MODESELECTVIEW.MOSHI_BG;
		XSprite sp_bg = new XSprite(str_bg);
		sp_bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager()
				.getCenterY());
		addChild(sp_bg);

		// 模式选择动画
		XTextureCache cache = XTextureCache.getInstance();
		AnimationFile am_file = new AnimationFile();
		am_file.load(ResDefine.MODESELECTVIEW.MOSHIXUANZE_AM);
		Bitmap[] textures = new Bitmap[1];
		textures[0] = cache.getBitmap(ResDefine.MODESELECTVIEW.MOSHIXUANZE_PNG);

		moshi_am = new XAnimationSprite(am_file, textures);
		moshi_am.setPos(0, 0);
		sp_bg.addChild(moshi_am);
		moshi_am.getAnimationElement().startAnimation(0, true);
		for (int i = 0; i < 4; i++) {
			XAnimationSprite guang = new XAnimationSprite(am_file, textures);
			guang.setPos(0, 0);
			sp_bg.addChild(guang);
			moshiGuang.addElement(guang);
			guang.setTag(i);
			initGuangtiao(guang);
			// Strips tagged 0 and 1 loop clip 2 and tags 2 and 3 loop clip 1; the tag also chooses
			// each strip's vertical band in initGuangtiao.
			if (i < 2) {
				guang.getAnimationElement().startAnimation(2, true);
			} else {
				guang.getAnimationElement().startAnimation(1, true);
			}
		}

		String str_title = ResDefine.BEYONDVIEW.BIAOTI_TEXT;
		XSprite sp_title = new XSprite(str_title);
		sp_title.setPos(0, -sp_bg.getHeight() * 0.5f + sp_title.getHeight() * 0.5f);
		sp_bg.addChild(sp_title);

		/**
		 * 按钮继续
		 */
		btn_continue = XButton.createNoImgButton((int) (ScreenManager.sharedScreenManager().getRight() - 216),
				(int) (ScreenManager.sharedScreenManager().getHeight() - 88), 208, 90);
		btn_continue.setActionListener(this);
		// The button stays hidden until the end of the motion chain below.
		btn_continue.setVisible(false);
		addChild(btn_continue);
		String amPath = ResDefine.HOMEVIEW.AM_CHUFA;
		String pngPath = ResDefine.HOMEVIEW.PNG_CHUFA;
		am_go = new XAnimationSprite(amPath, pngPath);
		am_go.setPos(-5f, -5f);
		btn_continue.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);

		/**
		 * 按钮提示文字
		 */
		String str_confirm_btn = ResDefine.SUMMARY.SUMMARY_ORANGE0_BTN;
		XSprite sp_confirm_btn = new XSprite(str_confirm_btn);
		sp_confirm_btn.setPos(btn_continue.getWidth() * 0.5f + 43, btn_continue.getHeight() * 0.5f - 1);
		btn_continue.addChild(sp_confirm_btn);

		// 随机选取对手的车手
		int index = XTool.getNextRnd(0, RoleManager.instance().getRoleCount() - 1);
		if (RoleManager.instance().getRole(index).isNPC()) {
			index++;
			index %= RoleManager.instance().getRoleCount() - 1;
		}
		float x1 = RoleManager.instance().getRole(index).beyond_x;
		float y1 = RoleManager.instance().getRole(index).beyond_y;
		XPoint point1 = new XPoint(x1, y1);

		int index2 = (index + 1) % (RoleManager.instance().getRoleCount() - 1);

		float x2 = RoleManager.instance().getRole(index2).beyond_x;
		float y2 = RoleManager.instance().getRole(index2).beyond_y;
		XPoint point2 = new XPoint(x2, y2);
		String name1 = NameConfig.instance().getRandomName();
		// The opponent looks just overtaken: its score is the player's minus getNextRnd(20, 100)
		// and its rank is one lower. For example, a score of 900 at rank 4 gives roughly 800 to
		// 880 at rank 5.
		int score1 = this.result.score - XTool.getNextRnd(20, 100);
		int rank1 = this.result.level_rank + 1;
		int carId1 = XTool.getNextRnd(0, 8);
		String image1 = RoleManager.instance().getRole(index).getCarTeamPic();
		String image2 = RoleManager.instance().getRole((index + 1) % (RoleManager.instance().getRoleCount() - 1))
				.getCarTeamPic();
		another = new BeyondCell(false, name1, score1, rank1, 0, carId1, image1, point1, image2, point2);
		another.setScale(0.78f);
		another.setPos(0, -another.getHeight() * 0.5f + 30);
		sp_bg.addChild(another);

		String image3 = ResDefine.BEYONDVIEW.REN_NONE;
		String image4 = ResDefine.BEYONDVIEW.REN_NONE;
		XPoint point3 = new XPoint(0, 0);
		XPoint point4 = new XPoint(0, 0);
		// A negative driver index keeps the REN_NONE placeholder at 0, 0.
		if (RoleManager.instance().getMainDriver() >= 0) {
			image3 = RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getCarTeamPic();
			point3.x = RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).beyond_x;
			point3.y = RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).beyond_y;
		}

		if (RoleManager.instance().getSecondDriver() >= 0) {
			image4 = RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getCarTeamPic();
			point4.x = RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).beyond_x;
			point4.y = RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).beyond_y;
		}

		String name2 = UserData.instance().getUserInfo().getUserName();
		if (name2 == null || name2.length() == 0) {
			name2 = "我的车队";
		}
		int score2 = result.score;
		int rank2 = result.level_rank;
		// rankTag is the size of the rank change in either direction: old rank 7 and new rank 4
		// give 3.
		int rankTag = Math.abs(result.level_rank - result.level_rank_old);
		int carId2 = UserData.instance().getSelectCar();
		user = new BeyondCell(true, name2, score2, rank2, rankTag, carId2, image3, point3, image4, point4);
		user.setScale(0.78f);
		// The player's cell starts below the centre and the opponent's above it; both start y
		// values are saved so the animation can swap them.
		user.setPos(0, user.getHeight() * 0.5f + 6);
		sp_bg.addChild(user);

		user_y = user.getPosY();
		another_y = another.getPosY();

		// After 0.2 s the sound plays and the player's cell rises to y -10 while growing to 1.17.
		// At the same time the opponent moves to the player's old y over 0.35 s.
		XDelayTime son1 = new XDelayTime(0.2f);
		son1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode caller) {
				SoundManager.instance().playSound("tar2_sound/Game_beyond.ogg");
				XMoveTo son1 = new XMoveTo(move_time, 0, -10);
				XScaleTo son2 = new XScaleTo(move_time, 1.17f);
				son2.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode caller) {
						// Once the grow ends, the player's cell drops to the opponent's old y and
						// scales back to 0.78 with a short bounce through 0.88.
						XMoveTo son1 = new XMoveTo(0.2f, 0, another_y);
						XScaleTo son2 = new XScaleTo(move_time, 0.78f);
						XScaleTo son3 = new XScaleTo(scale_time, 0.88f);
						XScaleTo son4 = new XScaleTo(scale_time, 0.78f);
						XSequence sqc = new XSequence(new XFiniteTimeMotion[] { son2, son3, son4 });
						sqc.setDelegate(new XMotionDelegate() {
							@Override
							public void onMotionFinish(XMotion motion, XMotionNode caller) {
								user.showUp();
								// Touch is switched off while the button slides up from the screen
								// bottom to its original position, and restored to full range on
								// arrival.
								btn_continue.setTouchRangeScale(0.0f);
								XMoveTo son = new XMoveTo(0.2f, btn_continue.getPosX(), btn_continue.getPosY());
								btn_continue.setPosY(ScreenManager.sharedScreenManager().getHeight());
								btn_continue.setVisible(true);
								son.setDelegate(new XMotionDelegate() {
									@Override
									public void onMotionFinish(XMotion motion, XMotionNode caller) {
										btn_continue.setTouchRangeScale(1.0f);
									}
								});
								btn_continue.runMotion(son);
							}
						});
						user.runMotion(son1);
						user.runMotion(sqc);
					}
				});
				user.runMotion(son1);
				user.runMotion(son2);
				XMoveTo son3 = new XMoveTo(0.35f, 0, user_y);
				another.runMotion(son3);
			}
		});
		runMotion(son1);
	}

	/**
	 * 随机设置光条的位置与旋转，并循环播放淡入淡出
	 */
	public void initGuangtiao(final XAnimationSprite guang) {
		// Each pass picks a rotation within ±10 degrees and a y band by tag: 0 in -200..-100, 1 in
		// -200..0, 2 in 0..100 and 3 in 0..200; x stays at -30.
		guang.setRotation(XTool.getNextFloat(-10f, 10f));
		float yy = 0;
		switch (guang.getTag()) {
		case 0:
			yy = XTool.getNextFloat(-200f, -100f);
			break;
		case 1:
			yy = XTool.getNextFloat(-200f, 0f);
			break;
		case 2:
			yy = XTool.getNextFloat(0f, 100f);
			break;
		case 3:
			yy = XTool.getNextFloat(0f, 200f);
			break;
		default:
			yy = 0;
			break;
		}
		guang.setPos(-30f, yy);
		XMotion son4 = new XRotateBy(4f, XTool.getNextRnd(-20, 20));
		// Stopping all motions first clears the endless fade loop before initGuangtiao starts a
		// fresh fade and rotation on the same strip.
		son4.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode caller) {
				// After each 4 s rotation the strip places itself again at random, with a new fade.
				caller.stopAllMotions();
				initGuangtiao((XAnimationSprite) caller);
			}
		});

		// A fade in of 0.5 s, a hold of 3 s and a fade out of 0.5 s make one 4 s cycle, the same
		// length as the rotation that triggers the reset.
		XFadeTo son = new XFadeTo(0.5f, 1.0f);
		XDelayTime son2 = new XDelayTime(3.0f);
		XFadeTo son3 = new XFadeTo(0.5f, 0.0f);
		XSequence son21 = new XSequence(son, son2);
		XSequence sequence = new XSequence(son21, son3);
		XMotion son22 = new XRepeatForever(sequence);
		guang.runMotion(son22);
		guang.runMotion(son4);
	}
}
