/*
 * Plays a timed part-upgrade effect over a dimmed screen while swallowing every touch. First the
 * part's picture, name and a progress-bar animation show. After BAR_TIME the bar gives way to a
 * success animation and the list of gained attributes. After SHOW_TIME the layer removes itself
 * and passes car_id to its listener. The two phases are chained XDelayTime motions, so the total
 * time is 1.4 seconds.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * 零件升级效果: the upgraded part fills a progress bar, then "成功" shows with the gain of each
 * attribute; the layer then closes itself and tells its listener.
 */
public class UpgradeEffectLayer extends ComponentBase {
	/** Rows of the attribute box show attributes 2, 3, 0, 1 (as CarAttrBox). */
	private static final int[] ROW_ATTR = { 2, 3, 0, 1 };
	/**
	 * Seconds the progress bar shows before the success phase.
	 */
	private static final float BAR_TIME = 0.6f;
	/**
	 * Seconds the success phase stays before the layer closes.
	 */
	private static final float SHOW_TIME = 0.8f;

	private XActionListener listener = null;
	private int part = 0;
	private int car_id = -1;
	private int[] delta = null;
	private XAnimationSprite am_bar = null;
	private XAnimationSprite am_success = null;
	private XNode node_gain = null;

	public UpgradeEffectLayer(XActionListener listener, int part, int car_id, int[] deltaValue) {
		this.listener = listener;
		this.part = part;
		this.car_id = car_id;
		this.delta = deltaValue;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager screen = ScreenManager.sharedScreenManager();

		XColorRect back = new XColorRect(0, 0, (int) screen.getWidth(), (int) screen.getHeight(), 0xff000000);
		back.setAlpha(0.5f);
		addChild(back);

		// part indexes the parts' picture and name tables.
		XSprite pic_part = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS_LIGHT[part]);
		pic_part.setPos(screen.getCenterX(), screen.getCenterY() - 80);
		addChild(pic_part);

		XSprite part_name = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS_NAME[part]);
		part_name.setPos(screen.getCenterX(), pic_part.getPosY() + pic_part.getHeight() * .5f + 10);
		addChild(part_name);

		// 进度条
		am_bar = new XAnimationSprite(ResDefine.UPGRADEVIEW.AM_JINDUTIAO, ResDefine.UPGRADEVIEW.CARPORT_JINDUTIAO);
		am_bar.setPos(screen.getCenterX(), screen.getCenterY() + 10);
		addChild(am_bar);
		am_bar.getAnimationElement().startAnimation(0, false);

		// 成功和属性增加
		am_success = new XAnimationSprite(ResDefine.UPGRADEVIEW.CHENGGONG_AM, ResDefine.UPGRADEVIEW.CHENGGONG_PNG);
		am_success.setPos(screen.getCenterX(), screen.getCenterY() + 10);
		am_success.setVisible(false);
		addChild(am_success);

		node_gain = new XNode();
		node_gain.init();
		node_gain.setPos(screen.getCenterX() - 90, screen.getCenterY() + 60);
		node_gain.setVisible(false);
		addChild(node_gain);
		int row = 0;
		// Position i of delta is read as box row i, showing attribute ROW_ATTR[i]. Gains of zero
		// or less are skipped, and the shown rows are packed together. For example, {0,5,3,0}
		// gives "+5" for attribute 3 on row 0 and "+3" for attribute 0 on row 1. A null delta
		// shows no rows.
		for (int i = 0; delta != null && i < delta.length && i < ROW_ATTR.length; i++) {
			if (delta[i] <= 0)
				continue;
			XSprite name = new XSprite(ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[ROW_ATTR[i]]);
			name.setAnchorPoint(0, 0.5f);
			name.setPos(0, row * 30);
			node_gain.addChild(name);
			XLabel add = new XLabel("+" + delta[i], 22, 4);
			add.setColor(ResDefine.UPGRADEVIEW.ATTR_COLOR[ROW_ATTR[i]]);
			add.setPos(name.getWidth() + 10, row * 30);
			node_gain.addChild(add);
			row++;
		}

		// The second delay is made and started only when the first ends, so the phases cannot
		// overlap.
		XMotion bar = new XDelayTime(BAR_TIME);
		bar.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				am_bar.setVisible(false);
				am_success.setVisible(true);
				am_success.getAnimationElement().startAnimation(0, false);
				node_gain.setVisible(true);

				XMotion show = new XDelayTime(SHOW_TIME);
				show.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						finish();
					}
				});
				runMotion(show);
			}
		});
		runMotion(bar);
	}

	private void finish() {
		removeFromParent();
		if (listener != null)
			listener.actionPerformed(new XActionEvent(car_id));
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (am_bar != null)
			am_bar.cycle(dt);
		if (am_success != null)
			am_success.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Every touch is taken, so nothing under the effect can be tapped before it closes.
		return true;
	}
}
