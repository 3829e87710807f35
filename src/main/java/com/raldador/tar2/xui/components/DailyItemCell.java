/*
 * Builds one cell of a daily login reward row as a node tree hung under a background sprite. The
 * constructor stores the day index and two state flags, then calls init, which picks initNormal
 * for indices below 6 and initDay7 otherwise, and then adds the overlays both layouts share.
 * b_getted shows the dark cover and check mark. b_getting shows the claimable look: a pulsing
 * light box, two roaming star sparkles and an invisible full-cell button that sends the day index
 * to the listener. The owner must forward cycle and handleEvent every frame and call changeState
 * to turn a claimable cell into a claimed one.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class DailyItemCell extends XNode {

	/**
	 * Index compared against 6: init uses the seventh-cell layout at 6 or more, and changeState
	 * picks the wider background when it equals 6.
	 */
	private int day_num = 0;
	private boolean b_getted = false;
	private boolean b_getting = false;
	private AwardInfo award = null;

	XButton btn_get = null;
	XSprite bg = null;
	XSprite black_cover = null;
	XSprite light_box = null;
	XSprite day_text = null;
	XSprite get_text = null;
	XSprite l_star = null;
	XSprite s_star = null;
	XSprite flag_getted = null;

	XActionListener listener = null;
	XAnimationSprite am_get_text = null;

	private float centerX = 0;
	private float centerY = 0;

	public DailyItemCell(int num, boolean bGetted, boolean bGetting,
			AwardInfo award, XActionListener listener) {
		this.day_num = num;
		this.b_getted = bGetted;
		this.b_getting = bGetting;
		this.award = award;
		this.listener = listener;
		this.init();
	}

	private void initDay7() {
		// When car 5 is unlocked, the JINGBI7 image replaces CHE, that image moves from (4,-12) to
		// (0,-20) and the day label is re-centred to x = 0.
		boolean jinbi = GameConfig.instance().getCarInfo(5).isUnlocked();

		String bg_path = ResDefine.DAILYLOGINVIEW.PUTONG2;
		if (b_getting) {
			bg_path = ResDefine.DAILYLOGINVIEW.HUANG2_BG;
		}
		bg = new XSprite(bg_path);
		this.addChild(bg);

		// Content size comes from the background so the parent can space cells; children sit
		// relative to the background centre, as the button offsets in init show.
		this.setContentSize(bg.getWidth(), bg.getHeight());

		String che_path = ResDefine.DAILYLOGINVIEW.CHE;
		if (jinbi) {
			che_path = ResDefine.DAILYLOGINVIEW.JINGBI7;
		}
		XSprite che = new XSprite(che_path);
		che.setPos(4, -12);
		bg.addChild(che);

		day_text = new XSprite(ResDefine.DAILYLOGINVIEW.DAY7);
		day_text.setPos(-42, 48);
		day_text.setVisible(b_getting == false);
		bg.addChild(day_text);
		if (jinbi) {
			che.setPos(0, -20);
			day_text.setPosX(0);
		}

		get_text = new XSprite(ResDefine.DAILYLOGINVIEW.DIANJI_TEX);
		// Read after the possible shift at the lines above, so the tap hint follows the moved day
		// label.
		get_text.setPos(day_text.getPosX(), day_text.getPosY() - 10);
		get_text.setVisible(b_getting);
		bg.addChild(get_text);

		black_cover = new XSprite(ResDefine.DAILYLOGINVIEW.DIEHEI2);
		black_cover.setVisible(b_getted);
		bg.addChild(black_cover);

		light_box = new XSprite(ResDefine.DAILYLOGINVIEW.LINGQU3);
		light_box.setVisible(b_getting);
		bg.addChild(light_box);

		// Fades to 0 and back to 1 over 0.6 s, looping; it starts even when hidden.
		XRepeatForever forever = new XRepeatForever(new XSequence(new XFadeTo(
				0.3f, 0.0f), new XFadeTo(0.3f, 1.0f)));
		light_box.runMotion(forever);
	}

	private void initNormal() {
		String bg_path = ResDefine.DAILYLOGINVIEW.PUTONG1;
		if (b_getting) {
			bg_path = ResDefine.DAILYLOGINVIEW.HUANG1_BG;
		}

		bg = new XSprite(bg_path);
		this.addChild(bg);
		this.setContentSize(bg.getWidth(), bg.getHeight());

		XSprite item = new XSprite(award.img_path);
		item.setPos(-5, -26);
		item.setScale(award.getDailyScale());
		bg.addChild(item);

		// The atlas starts at character code 48 ('0') with 11 glyphs, so it covers '0' to '9' plus
		// ':' (code 58) used as the prefix.
		XLabelAtlas la_count = new XLabelAtlas(48, ResDefine.LUCKVIEW.LUCK_SHUZI,
				":" + award.getCount(), 11);
		la_count.setAnchorPoint(0.5f, 0.0f);
		la_count.setPos(0, 0);
		bg.addChild(la_count);

		day_text = new XSprite(ResDefine.DAILYLOGINVIEW.TIAN_TEXT);
		day_text.setPos(0, 45);
		day_text.setVisible(b_getting == false);
		bg.addChild(day_text);

		// Six glyphs from '0' cover 0 to 5, which matches initNormal running only for day_num
		// below 6.
		XLabelAtlas la_day_char = new XLabelAtlas(48,
				ResDefine.DAILYLOGINVIEW.SHUZI_TEXT, day_num + "", 6);
		la_day_char.setAnchorPoint(0.5f, 0.5f);
		day_text.addChild(la_day_char);

		get_text = new XSprite(ResDefine.DAILYLOGINVIEW.DIANJI_TEX);
		get_text.setPos(day_text.getPosX() - 5, day_text.getPosY() - 10);
		get_text.setVisible(b_getting);
		bg.addChild(get_text);

		black_cover = new XSprite(ResDefine.DAILYLOGINVIEW.DIEHEI);
		black_cover.setVisible(b_getted);
		bg.addChild(black_cover);

		light_box = new XSprite(ResDefine.DAILYLOGINVIEW.LINGQU2);
		light_box.setVisible(b_getting);
		bg.addChild(light_box);

		XRepeatForever forever = new XRepeatForever(new XSequence(new XFadeTo(
				0.3f, 0.0f), new XFadeTo(0.3f, 1.0f)));
		light_box.runMotion(forever);
	}

	public void changeState() {
		// The day counter and last-claim time are updated before the award is tried, so they
		// change even when giveItToPlayer returns false.
		UserData.instance().addDays();

		UserData.instance().setDailyLastTime();

		if (award.giveItToPlayer()) {
			black_cover.setVisible(true);
			day_text.setVisible(true);
			get_text.setVisible(false);
			light_box.setVisible(false);
			flag_getted.setVisible(true);
			btn_get.setVisible(false);

			String bg_path = ResDefine.DAILYLOGINVIEW.PUTONG1;
			if (day_num == 6) {
				bg_path = ResDefine.DAILYLOGINVIEW.PUTONG2;
			}
			// Reverts to the plain texture, using the wide PUTONG2 for index 6 so the size matches
			// initDay7.
			bg.setTexture(XTextureCache.getInstance().getBitmap(bg_path));
		}
	}

	public void cycle(float t) {
		// btn_get exists only when the cell was built claimable; am_get_text is always created in
		// init.
		if (btn_get != null) {
			btn_get.cycle();
		}
		if (am_get_text != null) {
			am_get_text.cycle(t);
		}
	}

	public boolean handleEvent(XMotionEvent e) {
		// Only the claimable cell's button can consume a touch; otherwise events pass through.
		if (btn_get != null) {
			if (btn_get.handleEvent(e)) {
				return true;
			}
		}
		return false;
	}

	public void init() {
		super.init();

		if (day_num < 6) {
			this.initNormal();
		} else {
			this.initDay7();
		}

		// Cached for setUpTouchRage, which sizes the touch area to the full screen.
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		am_get_text = new XAnimationSprite(ResDefine.DAILYLOGINVIEW.AM_LINGQU,
				ResDefine.DAILYLOGINVIEW.LINGQU);
		am_get_text.setPos(4, get_text.getHeight() * 0.5f + 2);
		// Attached under get_text, so the animation shows only while the tap hint is visible.
		get_text.addChild(am_get_text);
		am_get_text.getAnimationElement().startAnimation(0, true);

		flag_getted = new XSprite(ResDefine.DAILYLOGINVIEW.DUIGOU);
		flag_getted.setVisible(b_getted);
		bg.addChild(flag_getted);

		if (b_getting) {
			// Two twinkling stars that keep jumping to random spots along the cell's edges
			l_star = new XSprite(ResDefine.DAILYLOGINVIEW.GUANG_TEX);
			// Half-size minus margins keeps stars inside the edges, e.g. a 120-wide background
			// gives rowSpan 60 - 8 = 52.
			final float rowSpan = bg.getWidth() * 0.5f - 8;
			final float colSpan = bg.getHeight() * 0.5f - 12;
			// Picks the left or right edge for the large star and a random height along it.
			float start_x = Utils.randomInRange(0, 2) < 1 ? -rowSpan : rowSpan;
			l_star.setPos(start_x, Utils.randomInRange(-colSpan, colSpan));
			l_star.setAlpha(0.0f);
			bg.addChild(l_star);

			final XSequence seq = new XSequence(new XFadeTo(0.2f, 1.0f),
					new XFadeTo(0.2f, 0.0f));
			// On finishing, the delegate moves the star to a new edge spot and runs a fresh 0.4 s
			// flash with itself as delegate, so the flashes chain forever.
			seq.setDelegate(new XMotionDelegate() {
				public void onMotionFinish(XMotion m, XMotionNode node) {
					float start_x = Utils.randomInRange(0, 2) < 1 ? -rowSpan
							: rowSpan;
					l_star.setPos(start_x, Utils.randomInRange(-colSpan,
							colSpan));
					final XSequence seq = new XSequence(
							new XFadeTo(0.2f, 1.0f), new XFadeTo(0.2f, 0.0f));
					seq.setDelegate(this);
					l_star.runMotion(seq);
				}
			});
			l_star.runMotion(seq);

			s_star = new XSprite(ResDefine.DAILYLOGINVIEW.GUANG_TEX);
			float start_y = Utils.randomInRange(0, 2) < 1 ? -colSpan : colSpan;
			s_star.setPos(Utils.randomInRange(-rowSpan, rowSpan), start_y);
			s_star.setAlpha(0.0f);
			s_star.setScale(0.6f);
			bg.addChild(s_star);

			// The small star waits 0.2 s, half a flash, so it flashes out of step with the large
			// one and roams the top and bottom edges instead.
			XDelayTime dt = new XDelayTime(0.20f);
			dt.setDelegate(new XMotionDelegate() {
				public void onMotionFinish(XMotion m, XMotionNode node) {
					final XSequence seq = new XSequence(
							new XFadeTo(0.2f, 1.0f), new XFadeTo(0.2f, 0.0f));
					seq.setDelegate(new XMotionDelegate() {
						public void onMotionFinish(XMotion m, XMotionNode node) {
							float start_y = Utils.randomInRange(0, 2) < 1 ? -colSpan
									: colSpan;
							s_star.setPos(Utils.randomInRange(-rowSpan,
									rowSpan), start_y);
							final XSequence seq = new XSequence(
									new XFadeTo(0.2f, 1.0f),
									new XFadeTo(0.2f, 0.0f));
							seq.setDelegate(this);
							s_star.runMotion(seq);
						}
					});
					s_star.runMotion(seq);
				}
			});
			s_star.runMotion(dt);

			// Offset by minus half the size because background children are centre-relative, so
			// the invisible button covers the whole cell.
			btn_get = XButton.createNoImgButton((int) (-bg.getWidth() * 0.5f),
					(int) (-bg.getHeight() * 0.5f), bg.getWidth(),
					bg.getHeight());
			btn_get.setCommand(day_num);
			btn_get.setActionListener(listener);
			bg.addChild(btn_get);
		}
	}

	public void setUpTouchRage(float rate_x, float rate_y) {
		// The range is offset by the negated rates and spans twice the cached centre, i.e. the
		// screen size.
		if (btn_get != null) {
			btn_get.setTouchRange(-(int) rate_x, -(int) rate_y,
					(int) (centerX * 2.0f), (int) (centerY * 2.0f));
		}
	}
}
