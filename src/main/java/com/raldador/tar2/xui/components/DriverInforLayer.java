/*
 * Builds and runs a modal panel that shows one driver's portrait, level, experience bar, skills,
 * production item and duty state, and lets the player browse, upgrade and appoint drivers. init
 * creates every widget once and registers each button in one group. fresh then reads the current
 * driver and updates textures, texts, colours and visibility. actionPerformed is the single click
 * handler: arrow clicks go through changeInfor to fresh, and appointment clicks go through
 * openAppointMenu. Every change to a driver's state ends by calling the caller's listener with a
 * null event.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.role.RoleSkill;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 * 
 * 车手信息
 * 
 */

public class DriverInforLayer extends ComponentBase implements
		XActionListener {

	/**
	 * The driver on display; changeInfor replaces it when the arrow buttons cycle through the
	 * roster.
	 */
	private Role driver = null;

	/**
	 * Panel centred on screen; most widgets are its children and are placed by offsets from its
	 * half-width and half-height.
	 */
	private XSprite bg = null;

	/**
	 * Every button is registered here so that cycle and handleEvent reach them and openAppointMenu
	 * can switch them all off at once.
	 */
	XButtonGroup buttons = new XButtonGroup(); //按钮组

	// / 关闭按钮
	XButton btn_close = null;

	// / 角色
	XSprite role = null;
	// / 角色状态
	XSprite role_state = null;
	XSprite role_price_bg = null;

	XNode node_price = null;

	XAnimationSprite am_lv_max = null;
	XLabelAtlas label_lv_count = null;
	XSprite text_lv = null; // 等级

	XSprite text_name = null;

	/**
	 * Only slots 0, 1 and 3 are created in init; fresh's loops read those slots and skip slot 2.
	 */
	XLabel[] label_skills = new XLabel[4]; // 车手技能

	/**
	 * Next-level gain texts for skills 0 and 1, shown only while the driver is unlocked and below
	 * max level.
	 */
	XLabel[] label_skills_next = new XLabel[2]; // 车手技能
	XSprite title_max_skill = null;

	XSprite item_pic = null; // 汽车道具加载

	XNode node_progress = new XNode();
	XSprite bg_progress_bar = null; // 进度条背景
	XSprite progress_bar = null; // 进度条长度
	XLabel label_progress_ratio = null; // 进度ppi

	XButton btn_max_level = null; // 满级按钮
	XButton btn_appoint = null; // 任命按钮
	XButton btn_cancel = null; // 取消按钮
	XButton btn_main_driver = null; // 主驾驶按钮
	XButton btn_copilot = null; // 副驾驶按钮
	XSprite bg_light = null; // 任命时底图背景
	XButton btn_left = null; // 向左
	XButton btn_right = null; // 向右

	XAnimationSprite am_get_from = null;
	XLabel label_get_from = null;
	private XButton btn_get_from = null;

	/**
	 * While this is positive, actionPerformed ignores every click.
	 */
	private int i_motion = 0;
	/**
	 * Roster size cached in init and used as the modulus when the arrows wrap around.
	 */
	private int role_count = 0;

	/**
	 * Skills of the current driver; indices 0, 1 and 3 are read, so the list needs at least four
	 * entries.
	 */
	private Vector<RoleSkill> role_skill = null;
	private Vector<XSprite> awards = new Vector<XSprite>();

	// 监听
	XActionListener listener = null;

	/**
	 * The driver must be set before init runs, because init reads its pictures, skills and
	 * experience right away.
	 */
	public DriverInforLayer(Role _driver, XActionListener l) {
		driver = _driver;
		listener = l;
		init();
	}

	/**
	 * Switches the panel to the role with the given id and then refreshes every dependent widget.
	 */
	private void changeInfor(int id) {
		// Drops the outgoing role's portrait texture from the cache before the new portrait is
		// loaded.
		XTextureCache.getInstance().removeTexture(driver.getRolePic());
		driver = RoleManager.instance().getRole(id);
		role_skill = driver.getSkills();
		role.setTexture(XTextureCache.getInstance().getBitmap(
				driver.getRolePic()));
		// 切换时的选择角色，判断当前角色id是否为小泷，是则单独处理位置
		if (driver.getRoleId() == RoleManager.instance().getRoleCount() - 1) {
			// The last role in the roster is drawn mirrored, with a different x offset; y is kept
			// from the previous layout.
			role.setScaleX(-0.9f);
			role.setPosX(-bg.getWidth() * 0.5f + 18.0f);
		} else {
			// setScale sets both axes, which also undoes the negative x scale left by a mirrored
			// role.
			role.setScale(0.9f);
			role.setPos(-bg.getWidth() * 0.5f + 5.0f, bg.getHeight() * 0.5f
					- 24.0f);
		}

		text_name.setTexture(XTextureCache.getInstance().getBitmap(
				driver.getNamePic()));
		// The portrait and name are swapped above; fresh handles everything else.
		fresh();
	}

	//刷新当前层 根据车手当前信息，更新车手界面
	private void fresh() {
		// The how-to-obtain banner and its invisible hit area appear only for locked drivers.
		am_get_from.setVisible(!driver.isUnlocked());
		label_get_from.setString(driver.get_from);
		btn_get_from.setVisible(am_get_from.getVisible());

		// The level is shown plus one, so a stored level of 0 reads as 1; at max level the
		// animated badge replaces the number.
		label_lv_count.setString("" + (driver.getLevel() + 1));
		label_lv_count.setVisible(!driver.isMaxLevel());
		text_lv.setVisible(!driver.isMaxLevel());
		// The label is anchored on its right edge, so the text_lv sprite is moved left by the
		// label's current width, which grows when, for example, 9 becomes 10.
		text_lv.setPosX(label_lv_count.getPosX() - label_lv_count.getWidth());

		am_lv_max.setVisible(driver.isMaxLevel());
		// Plays clip 0 once; the delegate set in init then loops clip 1.
		if (driver.isMaxLevel())
			am_lv_max.getAnimationElement().startAnimation(0, false);

		// 第四个技能：启用且已解锁时换用另一标题图
		String mSkillTitle = null, mSkillText = null;
		// Skill 3 gets the alternate title image only when that skill is enabled and the driver is
		// unlocked.
		mSkillTitle = ResDefine.DRIVERINFORVIEW.INFOR_MANJI;
		mSkillText = role_skill.get(3).toString();
		if (role_skill.get(3).isEnable() && driver.isUnlocked())
			mSkillTitle = ResDefine.DRIVERINFORVIEW.INFOR_MANJI2;

		title_max_skill.setTexture(XTextureCache.getInstance().getBitmap(
				mSkillTitle));
		label_skills[3].setString(mSkillText);

		//第一第二技能需显示当前值和下一级新增加的值
		for (int i = 0; i < label_skills_next.length; ++i) {
			if (i != 2)
				label_skills[i].setString(role_skill.get(i).toString());
		}

		// Both next-level texts are rewritten every refresh and hidden for locked or fully
		// levelled drivers.
		for (int i = 0; i < label_skills_next.length; ++i) {
			label_skills_next[i].setString(role_skill.get(i).toNextString());
			label_skills_next[i].setVisible(!driver.isMaxLevel() && driver.isUnlocked());
		}
		// Skills 0 and 1 are white when the driver is unlocked, and skill 3 is white only if it is
		// also enabled; all others are set to grey. Slot 2 is skipped.
		for (int i = 0; i < label_skills.length; i++) {
			if (i < 2) {
				if (driver.isUnlocked())
					label_skills[i].setColor(0xFFFFFFFF);
				else
					label_skills[i].setColor(0xB1B1B1);
			} else if (i == 3) {
				if (role_skill.get(i).isEnable() && driver.isUnlocked())
					label_skills[i].setColor(0xFFFFFFFF);
				else
					label_skills[i].setColor(0xB1B1B1);
			}
		}

		String production_pic = null;
		String production_lock_pic = null;
		// Type 32 and type 16 use fixed image pairs. Type 128 chooses by item index 0 or 2, and
		// any other type or item leaves both image names null.
		switch (driver.getProduce().getProduceType()) {
		case 32: {
			production_lock_pic = ResDefine.DRIVERVIEW.GUIDE_JINBI2;
			production_pic = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
		}
			break;
		case 16: {
			production_lock_pic = ResDefine.DRIVERVIEW.GUIDE_EXP2;
			production_pic = ResDefine.DRIVERVIEW.GUIDE_EXP;
		}
			break;
		case 128: {
			int type = driver.getProduce().getProduceItem();
			switch (type) {
			case 0: {
				production_lock_pic = ResDefine.DRIVERVIEW.GUIDE_FEIDAN2;
				production_pic = ResDefine.LUCKVIEW.ITEM_PIC[type];
			}
				break;
			case 2: {
				production_lock_pic = ResDefine.DRIVERVIEW.GUIDE_HUDUN2;
				production_pic = ResDefine.LUCKVIEW.ITEM_PIC[type];
			}
				break;
			default: {

			}
				break;
			}
		}
			break;
		}

		// Locked drivers show the lock variant of the production image.
		if (driver.isUnlocked())
			item_pic.setTexture(XTextureCache.getInstance().getBitmap(
					production_pic));
		else
			item_pic.setTexture(XTextureCache.getInstance().getBitmap(
					production_lock_pic));
		// Progress within the current level. For example, getNextExp 500 and needExp 120 give
		// 380/500.
		int curExp = driver.getNextExp() - driver.needExp();
		int nextExp = driver.getNextExp();
		// At max level the bar is forced full, showing max experience over itself.
		if (driver.isMaxLevel()) {
			nextExp = driver.getMaxExp();
			curExp = nextExp;
		}
		setProgressBar(curExp, nextExp);

		// Buttons are shown as follows: upgrade-to-max for unlocked drivers below max level, and
		// appoint for unlocked drivers who hold no seat.
		btn_max_level.setVisible(driver.isUnlocked() && !driver.isMaxLevel());
		btn_appoint.setVisible(driver.isUnlocked() && !driver.isMainDriver()
				&& !driver.isSecondDriver());

		// State index 2 means no seat, 0 means main and 1 means second; the second-driver check
		// runs last, so it wins if both are true.
		int i_state = 2;
		if (driver.isMainDriver())
			i_state = 0;

		if (driver.isSecondDriver())
			i_state = 1;
		role_state.setTexture(XTextureCache.getInstance().getBitmap(
				ResDefine.DRIVERINFORVIEW.INFOR_STAR_STATE[i_state]));
	}

	//打开 或 关闭 任命界面 true/false
	private void openAppointMenu(boolean open) {
		// On close, fresh sets btn_appoint's visibility again from the driver's state, overriding
		// this line.
		btn_appoint.setVisible(!open);
		btn_cancel.setVisible(open);
		if (open) {
			// A touch range of 0 keeps the upgrade and arrow buttons from being hit while the menu
			// is open.
			btn_max_level.setTouchRangeScale(0.0f);
			btn_left.setTouchRangeScale(0.0f);
			btn_right.setTouchRangeScale(0.0f);
			// All buttons stay disabled until the 0.1 s fade of bg_light finishes, when the
			// delegate turns them back on.
			buttons.setEnableOnAllButtons(false);
			XMotion motion = new XFadeTo(0.1f, 1f);
			motion.setDelegate(new XMotionDelegate() {

				public void onMotionFinish(XMotion motion, XMotionNode n) {
					buttons.setEnableOnAllButtons(true);
				}
			});

			bg_light.runMotion(motion);
			// The target is read from the button's resting position before it is moved, so the
			// button slides from under the cancel button back to its place.
			XMoveTo move_to = new XMoveTo(0.1f, btn_main_driver.getPosX(),
					btn_main_driver.getPosY());
			btn_main_driver.setPos(-btn_cancel.getWidth() * 0.5f, 0);
			btn_main_driver.setVisible(true);
			btn_main_driver.runMotion(move_to);

			move_to = new XMoveTo(0.1f, btn_copilot.getPosX(),
					btn_copilot.getPosY());
			btn_copilot.setPos(-btn_cancel.getWidth() * 0.5f, 0);
			btn_copilot.setVisible(true);
			btn_copilot.runMotion(move_to);
		} else {
			// Restores the touch ranges and hides the glow and both seat buttons; the seat buttons
			// are children of bg_light.
			btn_max_level.setTouchRangeScale(1.0f);
			btn_left.setTouchRangeScale(1.0f);
			btn_right.setTouchRangeScale(1.0f);
			bg_light.setAlpha(0.0f);
			btn_main_driver.setVisible(false);
			btn_copilot.setVisible(false);
			fresh();
		}
	}

	/**
	 * Clips the bar from its left edge to a fraction cur/max of its width. For a width of 200 with
	 * 30/120, the right edge is -100 + 200 × 0.25 = -50.
	 */
	private void setProgressBar(int cur, int max) {
		progress_bar.setClipRect(new Rect(
				(int) (-progress_bar.getWidth() * 0.5f),
				(int) (-progress_bar.getHeight() * 0.5f),
				(int) (-progress_bar.getWidth() * 0.5f + progress_bar
						.getWidth()
						* (cur * 1.0f / max)),
				(int) (progress_bar.getHeight() * 0.5f)));

		label_progress_ratio.setString(String.format("%d/%d", cur, max));
	}

	/**
	 * Compares the event source with each button in turn; only the first matching branch runs.
	 */
	public void actionPerformed(XActionEvent event) {
		if (i_motion > 0)
			return;

		if (event.getSource() == btn_close) {
			this.removeFromParent();
		} else if (btn_get_from != null && event.getSource() == btn_get_from) {// 查看获得方式
			// The driver's obtain flag picks the route: 0 opens the VIP layer, 1 opens the gift
			// layer, and 2 posts a message carrying the unlock level.
			switch (driver.i_frome_flag) {
			case 0: {// 超级玩家转盘

				// After the VIP layer reports back, the panel refreshes and notifies its own
				// listener.
				getXGS().addComponent(new VipLayer(new XActionListener() {

					public void actionPerformed(XActionEvent event) {
						fresh();
						if (listener != null)
							listener.actionPerformed(null);
					}
				}));
			}
				break;
			case 1: {// 黄金gift 展示

				getXGS().addComponent(
						new GiftAllStarLayer(new XActionListener() {

							public void actionPerformed(XActionEvent event) {
								Vector<StoryInfo> mStories = new Vector<StoryInfo>();
								// Every record in the gift note file is parsed into a story, so
								// the file must hold at least seven records for index 6 to exist.
								XDReader reader = XDReader
										.create("data/gift_note_data.xd");
								for (int i = 0; i < reader.getRecordCount(); ++i) {
									mStories.add(new StoryInfo(reader));
								}

								StoryLayer story = StoryLayer.create(mStories
										.get(6), null);

								getXGS().addComponent(story);

								fresh();

								if (listener != null)
									listener.actionPerformed(null);
							}
						}));
			}
				break;
			case 2: {
				// Carries the driver's unlock level as the first message argument.
				getXGS().getGSV().sendMessage(ResDefine.UIMessage.DRIVER_GOTO_SELECT,
						driver.getUnlockLevel(), 0, null);
			}
				break;
			}
		} else if (event.getSource() == btn_max_level) {// 弹出超级礼包

			getXGS().addComponent(
					new GiftLevelMax(driver.getRoleId(),
							new XActionListener() {

								public void actionPerformed(XActionEvent event) {
									// Adds 100000 experience, then refreshes the panel, shows
									// story index 7 from the same gift note file, plays the level
									// sound and notifies the listener.
									driver.addExp(100000);
									fresh();
									Vector<StoryInfo> mStories = new Vector<StoryInfo>();
									XDReader reader = XDReader
											.create("data/gift_note_data.xd");
									for (int i = 0; i < reader.getRecordCount(); ++i) {
										mStories.add(new StoryInfo(reader));
									}

									StoryLayer story = StoryLayer.create(
											mStories.get(7), null);

									getXGS().addComponent(story);

									SoundManager.instance().playSound(
											"tar2_sound/Game_level.ogg");

									if (listener != null)
										listener.actionPerformed(null);

									// Reports the role id of the maxed driver.
									Debug
											.logToServer(String
													.format(
															"max(%d)",
															driver
																	.getRoleId()));
								}
							}));
		} else if (event.getSource() == btn_appoint) { // 设置车手为主/副驾驶
			openAppointMenu(true);
		} else if (event.getSource() == btn_cancel) {
			openAppointMenu(false);
		} else if (event.getSource() == btn_main_driver) {
			// After a seat is assigned, closing the menu runs fresh, which hides btn_appoint and
			// updates the state icon.
			driver.selectAsMain();
			openAppointMenu(false);
			if (listener != null)
				listener.actionPerformed(null);
		} else if (event.getSource() == btn_copilot) {
			driver.selectAsSecond();
			openAppointMenu(false);
			if (listener != null)
				listener.actionPerformed(null);
		} else if (event.getSource() == btn_left) {
			Debug.logd("tar2_driver_count", "count:" + role_count);
			// Adding role_count before subtracting keeps the result non-negative. With 5 roles, id
			// 0 gives (0 + 5 - 1) % 5 = 4.
			changeInfor((driver.getRoleId() + role_count - 1) % role_count);
		} else if (event.getSource() == btn_right) {
			// Wraps forward, so with 5 roles id 4 gives 0; role ids are taken to run from 0 to
			// role_count - 1.
			changeInfor((driver.getRoleId() + 1) % role_count);
		}
	}

	/**
	 * Each frame ticks the base component, the button group and both animation sprites.
	 */
	public void cycle(float dt) {
		super.cycle(dt);

		if (buttons != null)
			buttons.cycle();

		if (am_lv_max != null)
			am_lv_max.cycle(dt);
		if (am_get_from != null)
			am_get_from.cycle(dt);
	}

	/**
	 * The parent gets the event first. The button group gets it next, and the method returns true
	 * on every path whatever the group reports.
	 */
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			return true;

		if (buttons == null || !buttons.handleEvent(event))
			;
		return true;
	}

	/**
	 * Builds the whole widget tree once; fresh at the end applies the state-dependent visibility
	 * and textures.
	 */
	public void init() {
		super.init();

		// Full-screen black overlay at 70% alpha, hidden on low-end devices.
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), 0xFF000000);
		addChild(rect);
		rect.setAlpha(0.7f);

		if (Debug.LOW_DEVICES == true) {
			rect.setVisible(false);
		}

		// Must run before any widget reads skills or before an arrow click uses the modulus.
		role_count = RoleManager.instance().getRoleCount();
		role_skill = driver.getSkills();

		bg = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(
				bg.getWidth() * 0.5f - btn_close.getWidth() * 2 + 37.0f,
				-bg.getHeight() * 0.5f + 17.0f);
		btn_close.setTouchRangeScale(1.5f);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		btn_left = XButton
				.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
		btn_left.setActionListener(this);
		btn_left.setPos(0, ScreenManager.sharedScreenManager().getCenterY()
				- btn_left.getHeight() * 0.5f);
		buttons.addButton(btn_left);
		addChild(btn_left);

		// Each arrow moves 5 px out and back over 0.4 s, forever; the right arrow moves the
		// opposite way.
		XSequence mXSequence = new XSequence(
				new XFiniteTimeMotion[] {
						new XMoveBy(0.2f, -5, 0),
						new XMoveBy(0.2f, 5, 0) });
		XRepeatForever motion = new XRepeatForever(mXSequence);
		btn_left.runMotion(motion);
		// 箭头向右
		btn_right = XButton
				.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
		btn_right.setActionListener(this);
		// A negative x scale mirrors the shared arrow image so it points right.
		btn_right.setScaleX(-1);
		btn_right.setPos(ScreenManager.sharedScreenManager().getRight()
				- btn_right.getWidth(), ScreenManager.sharedScreenManager()
				.getCenterY()
				- btn_right.getHeight() * 0.5f);
		buttons.addButton(btn_right);
		addChild(btn_right);
		XSequence mXSequence1 = new XSequence(
				new XFiniteTimeMotion[] {
						new XMoveBy(0.2f, 5, 0),
						new XMoveBy(0.2f, -5, 0) });
		XRepeatForever motion1 = new XRepeatForever(mXSequence1);
		btn_right.runMotion(motion1);

		// Anchored top-left; the mirrored layout for the last role repeats the rule in
		// changeInfor.
		role = new XSprite(driver.getRolePic());
		role.setAnchorPoint(0f, 1f);
		role.setScale(0.9f);
		role.setPos(-bg.getWidth() * 0.5f + 5.0f, bg.getHeight() * 0.5f - 24.0f);
		bg.addChild(role);
		// 切换间的选择角色，判断当前角色id是否为小泷，是则单独处理位置
		if (driver.getRoleId() == RoleManager.instance().getRoleCount() - 1) {
			role.setScaleX(-0.9f);
			role.setPosX(-bg.getWidth() * 0.5f + 18.0f);
		}

		// Same state index rule as in fresh.
		int i_state = 2;
		if (driver.isMainDriver())
			i_state = 0;

		if (driver.isSecondDriver())
			i_state = 1;
		role_state = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_STAR_STATE[i_state]);
		role_state.setAnchorPoint(0.5f, 0);
		role_state.setPos(10, -bg.getHeight() * 0.5f + 21.0f);
		bg.addChild(role_state);

		text_name = new XSprite(driver.getNamePic());
		text_name.setAnchorPoint(0f, 1f);
		text_name.setPos(bg.getWidth() * 0.5f - 393.0f, -bg.getHeight() * 0.5f
				+ text_name.getHeight() * 0.5f + 100.0f);
		bg.addChild(text_name);

		// Image-based digit label for the level number, anchored top-right so that text_lv can sit
		// to its left.
		label_lv_count = new XLabelAtlas(48,
				ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, driver.getLevel() + 1
						+ "", 10);
		label_lv_count.setAnchorPoint(1f, 1f);
		label_lv_count.setPos(bg.getWidth() * 0.5f - 84.0f, text_name.getPosY()
				- 6.0f);
		bg.addChild(label_lv_count);

		am_lv_max = new XAnimationSprite(ResDefine.DRIVERINFORVIEW.AM_MAX,
				ResDefine.DRIVERINFORVIEW.INFOR_MAX2);
		am_lv_max.setPos(label_lv_count.getPosX() - 60.0f,
				label_lv_count.getPosY() - 4.0f);
		am_lv_max.setVisible(false);
		bg.addChild(am_lv_max);
		// When the one-shot clip finishes, clip 1 is started on a loop.
		am_lv_max.setDelegate(new XAnimationSpriteDelegate() {

			public void onAnimationFinish(XAnimationSprite sprite) {
				am_lv_max.getAnimationElement().startAnimation(1, true);
			}
		});

		text_lv = new XSprite(ResDefine.DRIVERVIEW.GUIDE_LV_TEXT);
		text_lv.setAnchorPoint(1.0f, 1.0f);
		text_lv.setPos(label_lv_count.getPosX() - label_lv_count.getWidth(),
				label_lv_count.getPosY());
		bg.addChild(text_lv);

		node_progress.init();
		progress_bar = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINDU2_BG);

		node_progress.addChild(progress_bar);

		bg_progress_bar = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINDU_BG);
		node_progress.addChild(bg_progress_bar);
		// These initial values skip the max-level case; fresh at the end of init applies it.
		int curExp = driver.getNextExp() - driver.needExp();
		int nextExp = driver.getNextExp();
		label_progress_ratio = new XLabel(String.format("%d/%d", curExp,
				nextExp), 14, 4);
		label_progress_ratio.setPos(bg_progress_bar.getPosX()
				+ bg_progress_bar.getWidth() * 0.5f - 3.0f, bg_progress_bar
				.getPosY() + 3);
		node_progress.addChild(label_progress_ratio);
		setProgressBar(curExp, nextExp);
		// The node's size covers the bar plus the ratio label and a 2 px gap.
		node_progress.setContentSize(progress_bar.getWidth(), progress_bar
				.getHeight()
				+ label_progress_ratio.getHeight() + 2);
		node_progress.setPos(bg.getWidth() * 0.5f - 270.0f, text_lv.getPosY()
				+ bg_progress_bar.getHeight() * 0.5f + 8.0f);
		bg.addChild(node_progress);

		// Only the unlocked image is picked here; fresh swaps in the lock variant for locked
		// drivers.
		String production_pic = null;
		switch (driver.getProduce().getProduceType()) {
		case 32: {
			production_pic = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
		}
			break;
		case 16: {
			production_pic = ResDefine.DRIVERVIEW.GUIDE_EXP;
		}
			break;
		case 128: {
			int type = driver.getProduce().getProduceItem();
			switch (type) {
			case 0: {
				production_pic = ResDefine.LUCKVIEW.ITEM_PIC[type];
			}
				break;
			case 2: {
				production_pic = ResDefine.LUCKVIEW.ITEM_PIC[type];
			}
				break;
			default: {

			}
				break;
			}
		}
			break;
		}

		item_pic = new XSprite(production_pic);
		item_pic.setScale(0.65f);
		item_pic.setPos(19.0f, 2.0f);
		bg.addChild(item_pic);

		// Skill 0 sits just below the production icon, and its next-level text sits below that.
		label_skills[0] = new XLabel(role_skill.get(0).toString(), 15, 3);
		label_skills[0].setPos(item_pic.getPosX() + 3.0f, item_pic.getPosY()
				+ item_pic.getHeight() * 0.5f
				+ label_skills[0].getHeight() * 0.5f - 3.0f);
		bg.addChild(label_skills[0]);

		label_skills_next[0] = new XLabel(role_skill.get(0).toNextString(), 13,
				3);
		label_skills_next[0].setColor(0x83C9E0);
		label_skills_next[0].setVisible(!driver.isMaxLevel()
				&& driver.isUnlocked());
		label_skills_next[0].setPos(label_skills[0].getPosX(),
				label_skills[0].getPosY() + label_skills[0].getHeight() * 0.5f
						+ label_skills_next[0].getHeight() * 0.5f + 10.0f);
		bg.addChild(label_skills_next[0]);

		label_skills[1] = new XLabel(role_skill.get(1).toString(), 15, 3);
		label_skills[1].setPos(190.0f, -5.0f);
		bg.addChild(label_skills[1]);

		label_skills_next[1] = new XLabel(role_skill.get(1).toNextString(), 14,
				3);
		label_skills_next[1].setColor(0x83C9E0);
		label_skills_next[1].setVisible(!driver.isMaxLevel()
				&& driver.isUnlocked());
		label_skills_next[1].setPos(label_skills[1].getPosX(),
				label_skills[1].getPosY() + label_skills[1].getHeight() * 0.5f
						+ label_skills_next[1].getHeight() * 0.5f + 2.0f);
		bg.addChild(label_skills_next[1]);

		// Same title rule for skill 3 as in fresh; its text label is stacked under the title.
		String mSkillTitle = null, mSkillText = null;
		mSkillTitle = ResDefine.DRIVERINFORVIEW.INFOR_MANJI;
		mSkillText = role_skill.get(3).toString();
		if (role_skill.get(3).isEnable() && driver.isUnlocked())
			mSkillTitle = ResDefine.DRIVERINFORVIEW.INFOR_MANJI2;

		title_max_skill = new XSprite(mSkillTitle);
		title_max_skill.setPos(label_skills[1].getPosX(), 55.0f);
		bg.addChild(title_max_skill);

		label_skills[3] = new XLabel(mSkillText, 15, 3);
		label_skills[3].setPos(title_max_skill.getPosX(), title_max_skill
				.getPosY()
				+ title_max_skill.getHeight() * 0.5f
				+ label_skills[3].getHeight() * 0.5f + 10.0f);
		bg.addChild(label_skills[3]);

		// 如果没有解锁，显示获取方式
		am_get_from = new XAnimationSprite(
				ResDefine.DRIVERINFORVIEW.AM_QIANYUETIAOJIAN,
				ResDefine.DRIVERINFORVIEW.PNG_QIANYUETIAOJIAN);
		// The how-to-obtain banner loops its animation and holds the source text and a 460 × 50
		// invisible button, so the whole banner is clickable.
		am_get_from.setPos(105.0f, bg.getHeight() * 0.5f
				- am_get_from.getHeight() * 0.5f - 42.0f);
		am_get_from.setVisible(!driver.isUnlocked());
		bg.addChild(am_get_from);
		am_get_from.getAnimationElement().startAnimation(0, true);

		label_get_from = new XLabel(driver.get_from, 17, 4);
		label_get_from.setPos(-80.0f, 4.0f);
		label_get_from.setColor(0xFFB400);
		am_get_from.addChild(label_get_from);
		btn_get_from = XButton.createNoImgButton(-230, -28, 460, 50);
		btn_get_from.setActionListener(this);
		btn_get_from.setVisible(am_get_from.getVisible());
		buttons.addButton(btn_get_from);
		am_get_from.addChild(btn_get_from);

		btn_max_level = XButton
				.createImgsButton(ResDefine.DRIVERINFORVIEW.INFOR_MANJI_BTN);
		btn_max_level.setActionListener(this);
		btn_max_level.setPos(bg.getWidth() * 0.5f - 168.0f
				- btn_max_level.getWidth() * 0.5f, bg.getHeight() * 0.5f
				- btn_max_level.getHeight() - 30.0f);
		btn_max_level.setVisible(driver.isUnlocked() && !driver.isMaxLevel());
		buttons.addButton(btn_max_level);
		bg.addChild(btn_max_level);

		btn_appoint = XButton
				.createImgsButton(ResDefine.DRIVERINFORVIEW.INFOR_RENMING_BTN);
		btn_appoint.setActionListener(this);
		btn_appoint.setPos(-bg.getWidth() * 0.5f + 5.0f + role.getWidth()
				* 0.5f - btn_appoint.getWidth() * 0.5f + 10.0f, btn_max_level
				.getPosY());
		// Equivalent to unlocked and holding neither seat, matching fresh.
		btn_appoint.setVisible(!driver.isUnlocked()
				|| driver.isMainDriver() || driver.isSecondDriver() ? false
				: true);
		buttons.addButton(btn_appoint);
		bg.addChild(btn_appoint);

		btn_cancel = XButton
				.createImgsButton(ResDefine.DRIVERINFORVIEW.INFOR_QUXIAO_BTN);
		btn_cancel.setActionListener(this);
		btn_cancel.setPos(btn_appoint.getPosX(), btn_appoint.getPosY());
		btn_cancel.setVisible(false);
		buttons.addButton(btn_cancel);
		bg.addChild(btn_cancel);

		// Glow behind the seat buttons. It starts fully transparent, is faded in by
		// openAppointMenu and is reset to 0 on close.
		bg_light = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_GUANG_TEX);
		bg_light.setAlpha(0.0f);
		bg_light.setPos(btn_cancel.getPosX() + btn_cancel.getWidth() * 0.5f,
				btn_cancel.getPosY() + btn_cancel.getHeight() * 0.5f
						- bg_light.getHeight() * 0.5f);
		bg.addChild(bg_light);

		btn_main_driver = XButton
				.createImgsButton(ResDefine.DRIVERINFORVIEW.INFOR_JIASHI_BTN);
		btn_main_driver.setActionListener(this);
		// These are resting positions relative to bg_light; openAppointMenu moves the buttons away
		// and animates them back here.
		btn_main_driver.setPos(-btn_main_driver.getWidth(),
				-btn_appoint.getHeight() * 0.5f - 15.0f);
		btn_main_driver.setVisible(false);
		buttons.addButton(btn_main_driver);
		bg_light.addChild(btn_main_driver);

		btn_copilot = XButton
				.createImgsButton(ResDefine.DRIVERINFORVIEW.INFOR_LINGHANG_BTN);
		btn_copilot.setActionListener(this);
		btn_copilot.setPos(10.0f, -btn_appoint.getHeight() * 0.5f - 15.0f);
		btn_copilot.setVisible(false);
		buttons.addButton(btn_copilot);
		bg_light.addChild(btn_copilot);

		// Brings every widget in line with the driver's state after construction.
		fresh();
	}

}
