/*
 * Builds one stage card for the stage picker and plays its entrance animation. The constructor
 * runs init, which lays out the frame, the stage number or a question mark, the city, the mode
 * icon and text, and the stars. init then calls setUnclock, which adds either a lock overlay with
 * its star requirement or, on unlocked stages, the recommended-car panel. showTime scales the card
 * in and makes the card the delegate of that motion. When it ends, onMotionFinish flashes the glow
 * and runs hopeCarShowTime, whose fade delegate calls freshFontShow to pick the car caption.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;

import java.util.ArrayList;

/**
 * 
 * 单行
 *
 */
public class Select3DUICell extends XNode implements XMotionDelegate {
	XSprite blank;
	private XSprite carFont; // 推荐赛车说明
	private XSprite carFont1; // 拥有赛车说明
	private int stage_index = 0; // 关卡 位置 ;
	private boolean isUnclock = false;
	private XSprite hopeCar_bg; // 推荐赛车
	private XSprite effect_bg = null; // 动画效果
	private XSprite stage_pag = null; // 城市+数字
	private float stage_x, stage_y;
	private int hope_carID = 0; // 推荐赛车ID
	private XSprite model = null; // 模式图标
	private XLabel des = null; // 关于模式
	private boolean b_try = false; // 是否试驾

	/**
	 *
	 * 关卡项
	 * @param stage_index
	 *            位置
	 *
	 */
	public Select3DUICell(int stage_index) {
		this.stage_index = stage_index;
		init();
	}

	/**
	 * 推荐赛车特效
	 */
	private void hopeCarShowTime() {
		// The panel exists only on unlocked stages whose recommended car is still locked and not
		// below getMaxCarID, so every other card skips the whole reveal.
		if (hopeCar_bg != null) {
			float time_show = 0.5f;
			float time_hide = 0.0f;
			// The caption blinks: it fades to transparent over 0.5 s, then snaps back to opaque in
			// zero time, and this repeats forever.
			XFadeTo fade_1 = new XFadeTo(time_show, 0.0f);
			XFadeTo fade_2 = new XFadeTo(time_hide, 1.0f);
			XSequence seq_font = new XSequence(fade_1, fade_2);
			XRepeatForever forever = new XRepeatForever(seq_font);
			carFont.runMotion(forever);
			float hope_time = 0.5f;
			// Slides the panel from the x of 231 that showTime resets to, across to 281, keeping
			// its y. The move is eased out with rate 2 and fades in over the same 0.5 s.
			XMoveTo _xm = new XMoveTo(hope_time, 281, hopeCar_bg.getPosY());
			XEaseOut _ease = new XEaseOut(_xm, 2.0f);
			hopeCar_bg.runMotion(_ease);
			XFadeTo _xf = new XFadeTo(hope_time, 1.0f);
			hopeCar_bg.runMotion(_xf);
			_xf.setDelegate(new XMotionDelegate() {

				@Override
				public void onMotionFinish(XMotion motion, XMotionNode sprite) {
					// The captions stay hidden during the slide and appear only when the fade
					// ends.
					freshFontShow();
				}
			});
		}
	}

	/**
	 * 推荐赛车更换状态：
	 */
	public void freshFontShow() {

		if (carFont != null) {
			// Exactly one caption ends up visible: carFont while the recommended car is still
			// locked, carFont1 once it is unlocked. Calling this again after the car unlocks
			// therefore swaps the caption.
			carFont.setVisible(!GameConfig.instance().carTypes.get(hope_carID)
					.isUnlocked());
		}
		if (carFont1 != null) {
			carFont1.setVisible(GameConfig.instance().carTypes.get(hope_carID)
					.isUnlocked());
		}
	}

	public int getHopeCarId() {
		return hope_carID;
	}

	public boolean getIsUnclock() {
		return isUnclock;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		super.init();
		ArrayList<LevelInfo> maps = GameConfig.instance().maps;
		blank = new XSprite("img/3d_select/" + "select_xuanguan_bg.png");
		blank.setPos(0, -blank.getHeight() / 2);
		addChild(blank);

		// 关卡背景图
		XSprite backGround = new XSprite("img/3d_select/"
				+ maps.get(stage_index).bgName);
		backGround.setPos(-72f, 17f);
		blank.addChild(backGround);

		// 效果bg
		effect_bg = new XSprite();
		effect_bg.setPos(0, 0);
		blank.addChild(effect_bg);
		effect_bg.setVisible(false);
		XSprite glow_left = new XSprite("img/3d_select/" + "select_ziguang.png");
		glow_left.setAnchorPoint(1, 0.5f);
		glow_left.setPos(-blank.getWidth() / 2 + 10, 0);
		effect_bg.addChild(glow_left);

		// 效果bg
		XSprite glow_right = new XSprite("img/3d_select/" + "select_ziguang.png");
		glow_right.setAnchorPoint(1, 0.5f);
		glow_right.setScaleX(-1);
		glow_right.setPos(blank.getWidth() / 2 + glow_right.getWidth() - 13, 0);
		effect_bg.addChild(glow_right);

		// 边框
		XSprite border = new XSprite("img/3d_select/"
				+ "select_xuanguan0_bg.png");
		effect_bg.addChild(border);

		// 页码
		stage_x = -70;
		stage_y = -blank.getHeight() / 2 + 37;
		stage_pag = new XSprite();
		stage_pag.setPos(stage_x, stage_y);
		blank.addChild(stage_pag, 3);
		// 如果不是最后一个关口
		if ((stage_index + 1) != GameConfig.instance().maps.size()) {
			XLabelAtlas stage_1 = new XLabelAtlas(
					48, ResDefine.SUMMARY.COMM_1HEISE_TEXT,
					String.format("%01d", stage_index + 1), 14);
			stage_1.setPos(-70, 0);
			stage_1.setScale(0.3f);
			stage_pag.addChild(stage_1);
		} else {
			XSprite sprite = new XSprite("img/3d_select/"
					+ "select_wenhao_text.png");
			sprite.setPos(-70, 0);
			stage_pag.addChild(sprite);
		}
		// 城市
		XSprite city = new XSprite("img/3d_select/"
				+ maps.get(stage_index).select_city);
		city.setAnchorPoint(0, 1);
		city.setPos(-22, 10);
		stage_pag.addChild(city);
		// level_type picks the mode icon and its description. Any type other than 1, 4 or 2 still
		// gets a label and a sprite, so model and des are never null when setUnclock hides them.
		if (GameConfig.instance().maps.get(stage_index).level_type == 1) {
			des = new XLabel("以第一名的成绩率先冲过终点线！", 18, 4);
			model = new XSprite("img/loading/" + "loading_jingsu0.png");

		} else if (GameConfig.instance().maps.get(stage_index).level_type == 4) {
			des = new XLabel("在规定的时间内撞击车辆的数目达到要求数量。", 18, 4);
			model = new XSprite("img/loading/" + "loading_zhuangji0.png");
		} else if (GameConfig.instance().maps.get(stage_index).level_type == 2) {
			des = new XLabel("每隔15秒，最后一名被淘汰。淘汰你所有的对手。", 18, 4);
			model = new XSprite("img/loading/" + "loading_taotai0.png");
		} else {
			des = new XLabel("", 18, 4);
			model = new XSprite("");
		}
		model.setAnchorPoint(0, 1);
		model.setPos(40, -20);
		blank.addChild(model);
		des.setMaxWidth(176);
		// The description sits 4 units right of the icon and 35 units below it, at (44, 15) for
		// the icon at (40, -20).
		des.setPos(model.getPosX() + 4, model.getPosY() + 35);
		blank.addChild(des);
		setUnclock();
		// Draws one sprite per star recorded in UserData, and nothing when the count is 0.
		int star_number = UserData.instance().getLevelStar(stage_index);
		for (int i = 0; i < star_number; i++) {
			XSprite star = new XSprite("img/3d_select/"
					+ "select_star0_bg.png");
			// Stars sit side by side from x 52; with a 20-wide star their centers fall at 62, 82
			// and 102.
			star.setPos(star.getWidth() / 2 +
					 star.getWidth() * i +
					 52, 75);
			blank.addChild(star);
		}
	}

	public boolean isCarTry() {
		return b_try;
	}

	/**
	 * 显示动画
	 */
	private XSequence this_se = null;

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// Only the entrance sequence stored in this_se by showTime triggers the reveal; other
		// motions reporting here are ignored.
		if (motion == this_se) {
			hopeCarShowTime();
			// The glow starts transparent but visible, flashes to full in 0.1 s and fades out over
			// 1.8 s.
			effect_bg.setAlpha(0.0f);
			effect_bg.setVisible(true);
			XFadeTo _xff_a = new XFadeTo(0.1f, 1.0f);
			XFadeTo _xff_b = new XFadeTo(1.8f, 0.0f);
			XSequence _xss = new XSequence(_xff_a, _xff_b);
			effect_bg.runMotion(_xss);
		}
	}

	/**
	 * 锁定或解锁
	 */
	public void setUnclock() {
		// A stage is unlocked when its index is at most the crossed stage from UserData, but the
		// last map always stays locked.
		if ((stage_index <= UserData.instance().getCrossNowStage())
				&& (stage_index + 1) != GameConfig.instance().maps.size()) {
			isUnclock = true;
		}
		// 当前关口未解锁
		if (!isUnclock) {
			XSprite lock_bg = new XSprite("img/3d_select/"
					+ "select_guankahei_bg.png");
			lock_bg.setPos(-2, 16);
			blank.addChild(lock_bg, 2);
			// 排除最后一个关口
			if ((stage_index + 1) != GameConfig.instance().maps.size()) {
				int value_1 = GameConfig.instance().maps.get(stage_index).unlock_condition;
				String str = value_1 + "";
				XSprite condition_text = new XSprite("img/3d_select/"
						+ "select_jiesuotiaojian_text.png");
				condition_text.setPos(-165, -40);
				addChild(condition_text);
				XSprite condition_star = new XSprite("img/3d_select/"
						+ "select_star0_bg.png");
				condition_star.setPos(condition_text.getPosX() + condition_text.getWidth() / 2
						+ condition_star.getWidth() / 2 + 5, condition_text.getPosY() - 3);
				addChild(condition_star);
				XLabel ls = new XLabel(str, 30);
				ls.setPos(
						condition_star.getPosX() + (condition_star.getWidth() / 2 + 3),
						condition_star.getPosY() - ls.getHeight() / 2 - 5);
				addChild(ls);
				model.setVisible(false);
				des.setVisible(false);
			}
		} else {
			// 超出推荐车列表的关卡使用固定的推荐赛车
			if (stage_index >= ResDefine.BEYONDVIEW.CHE_ID.length) {
				hope_carID = 8;
			} else {
				hope_carID = ResDefine.BEYONDVIEW.CHE_ID[stage_index];
			}
			// 未三星通关且下一辆赛车在本关解锁时提示
			if (UserData.instance().getLevelStar(stage_index) < 3
					&& GameConfig.instance().getCarInfo(hope_carID + 1)
							.getUnlockLevel() == stage_index + 1) {
				XLabel label = new XLabel("三星通关解锁新赛车", 17);
				label.setColor(Color.YELLOW);
				label.setPos(50, -95);
				addChild(label);
				// The hint snaps to opaque and fades to 0.4 over 0.4 s, pulsing forever.
				XFadeTo _xf2 = new XFadeTo(0, 1.0f);
				XFadeTo _xf3 = new XFadeTo(0.4f, 0.4f);
				XSequence xq = new XSequence(_xf2, _xf3);
				XRepeatForever forever = new XRepeatForever(xq);
				label.runMotion(forever);
			}
			// 判断是否拥有
			if (!GameConfig.instance().carTypes.get(hope_carID).isUnlocked()
					&& GameConfig.instance().getMaxCarID() <= hope_carID) {
				hopeCar_bg = new XSprite("img/3d_select/"
						+ "select_tuijian_btn.png");
				float hoseCar_x = 231;
				float hoseCar_y = -60;
				hopeCar_bg.setPos(hoseCar_x, hoseCar_y);
				addChild(hopeCar_bg);
				// 推荐赛车
				String loader_path = ResDefine.BEYONDVIEW.CHE[hope_carID];

				// 判断前面赛关是否有次赛车
				int beforeStageID = GameConfig.instance().getCarInfo(
						hope_carID)
						.getUnlockLevel() - 1;
				// beforeStageID is one below the car's unlock level, so unlock level 3 gives 2 and
				// unlock level 0 gives -1. No trial is offered if the car was already tried or
				// unlocked in advance, if beforeStageID is below 0, or if that stage already has
				// three stars.
				boolean isClickTry = UserData.instance().isCarTryed(
						hope_carID)
						|| UserData.instance().isAdvanceUnlockCar(
								hope_carID)
						|| beforeStageID < 0
						|| UserData.instance().getLevelStar(beforeStageID) == 3;
				b_try = !isClickTry;

				XSprite car = new XSprite(loader_path);
				car.setPos(0f,
						car.getHeight() / 2 - 20);
				hopeCar_bg.addChild(car);
				// 赛车说明文字
				carFont = new XSprite(b_try ? "img/3d_select/" + "select_shijia_text.png"
						: "img/3d_select/" + "select_tuijian_text.png");
				// The caption image follows b_try. Both captions start hidden, and only
				// freshFontShow, which runs after the reveal, makes one of them visible.
				carFont.setPos(0, -28f);
				hopeCar_bg.addChild(carFont);
				carFont.setVisible(false);

				carFont1 = new XSprite("img/3d_select/"
						+ "select_yongyou_text.png");
				carFont1.setPos(0, -carFont1.getHeight() - 10);
				hopeCar_bg.addChild(carFont1);
				carFont1.setVisible(false);
			}
		}
	}

	/**
	 * 显示隐藏信息
	 */
	public void showTime() {
		// Starting from scale 0 replays the entrance on every call: the card overshoots to 1.05 in
		// 0.3 s, then settles at 1.0 in 0.03 s.
		setScale(0);
		effect_bg.setVisible(false);
		// 放大
		XScaleTo amplify = new XScaleTo(0.30f, 1.05f);
		XScaleTo shrink = new XScaleTo(0.03f, 1.00f);
		this_se = new XSequence(amplify, shrink);
		this_se.setDelegate(this);
		this.runMotion(this_se);
		if (hopeCar_bg != null) {
			// Puts the panel back at x 231, transparent, with both captions hidden, so
			// hopeCarShowTime always slides and fades it in from the same start.
			hopeCar_bg.setPos(231, hopeCar_bg.getPosY());
			hopeCar_bg.setAlpha(0.0f);
			carFont.setVisible(false);
			carFont1.setVisible(false);
		}
	}

	/**
	 * 每帧更新
	 */
	public void update(float deltaTime) {
	}
}
