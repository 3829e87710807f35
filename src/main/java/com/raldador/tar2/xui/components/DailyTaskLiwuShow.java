/*
 * Shows a modal popup for the daily-task gift at list index id and credits it when the claim
 * button is pressed. init dims the screen, scales and fades in the background with a spinning
 * light, and picks the icon and label from the gift type: -1 is gold, 0 to 2 are items.
 * actionPerformed credits the reward, marks the task rewarded, removes the popup and notifies the
 * listener with id. handleEvent always returns true, so touches never reach views below while the
 * popup is attached.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class DailyTaskLiwuShow extends ComponentBase implements XActionListener {

	/**
	 * Read when the popup is constructed; id must be a valid index into it.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;
	private XButtonGroup buttons = new XButtonGroup();

	private XButton btn_get = null;
	private XSprite bg = null;
	private XSprite jinbi = null;
	private Boolean unclock = true;
	private float bg_y = 0;
	private int id = 0;

	XActionListener listener = null;

	public DailyTaskLiwuShow(int itemID, XActionListener listener) {
		this.id = itemID;
		this.listener = listener;
		this.init();
	}

	public void actionPerformed(XActionEvent e) {

		if (e.getSource() == btn_get) {
			// Types -1, 0, 1 and 2 are credited and marked; any other type credits nothing, yet
			// the popup still closes and the listener is still notified.
			if (taskgift_lists.get(id).getGiftType() == -1) {
				UserData.instance().addGold(taskgift_lists.get(id).getCount());
				UserData.instance().setDailyTaskReward(id);
			} else {
				if (taskgift_lists.get(id).getGiftType() == 0) {
					UserData.instance().addItem(0,
							taskgift_lists.get(id).getCount());
					UserData.instance().setDailyTaskReward(id);
				} else {
					if (taskgift_lists.get(id).getGiftType() == 1) {
						UserData.instance().addItem(1,
								taskgift_lists.get(id).getCount());
						UserData.instance().setDailyTaskReward(id);
					} else {
						if (taskgift_lists.get(id).getGiftType() == 2) {
							UserData.instance().addItem(2,
									taskgift_lists.get(id).getCount());
							UserData.instance().setDailyTaskReward(id);
						}
					}
				}
			}
			// Removed before notifying, so the listener sees the popup already detached; the event
			// carries id as its command.
			this.removeFromParent();
			listener.actionPerformed(new XActionEvent(id));
		}
	}

	@Override
	public void cycle(float t) {
		super.cycle(t);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (super.handleEvent(e)) {
			return true;
		}

		if (buttons != null) {
			if (buttons.handleEvent(e)) {
				return true;
			}
		}
		// Returns true even when nothing handled the event, keeping the popup modal.
		return true;
	}

	public void init() {
		super.init();

		XColorRect rect = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				Color.BLACK);
		addChild(rect);
		rect.setAlpha(0.3f);
		// Low-end devices skip the dim overlay.
		if (Debug.LOW_DEVICES) {
			rect.setVisible(false);
		}

		bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		// Background height, used to place the title at the top edge and the button near the
		// bottom around the centre.
		bg_y = bg.getHeight();

		// Starts invisible and flat; the scale and fade below run together over 0.2 s.
		bg.setAlpha(0.0f);
		bg.setScaleY(0.0f);

		XSprite gongxi = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GONGXI);
		gongxi.setPos(0, -bg_y * 0.5f + gongxi.getHeight() * 0.4f);
		bg.addChild(gongxi);

		XSprite guang = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
		guang.setPos(0, -30);
		bg.addChild(guang);

		// 10 degrees every 0.15 s, about 67 degrees per second.
		guang.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10f)));

		btn_get = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.HUODE_LINGQU_BTN);
		btn_get.setPos(-btn_get.getWidth() * 0.5f,
				bg_y * 0.5f - btn_get.getHeight() * 1.45f - 4);
		btn_get.setActionListener(this);
		// With unclock true the button joins the group, which is what routes cycle and touch
		// events to it.
		if (unclock) {
			buttons.addButton(btn_get);
		} else {
			btn_get.darkMode(true);
			btn_get.setColor(Color.argb(255, 123, 123, 123));
		}
		bg.addChild(btn_get);
		// A zero touch range blocks presses during the opening animation; the fade delegate
		// restores scale 1 and recomputes the range.
		btn_get.setTouchRangeScale(0.0f);

		XScaleTo scale = new XScaleTo(0.2f, 1.0f,1.0f);
		XMotion fadeIn = new XFadeTo(0.2f, 1.0f);
		fadeIn.setDelegate(new XMotionDelegate() {
			public void onMotionFinish(XMotion m, XMotionNode node) {
				btn_get.setTouchRangeScale(1.0f);
				btn_get.setUpTouchRage();
			}
		});
		bg.runMotion(scale);
		bg.runMotion(fadeIn);
		
		// Each branch puts an icon at (0,-40) and a label below it, centred by shifting left half
		// its width.
		if (taskgift_lists.get(id).getGiftType() == -1) {
			
			jinbi = new XSprite(ResDefine.BUYGOLDVIEW.JINBI2);
			jinbi.setPos(0, -40);
			bg.addChild(jinbi);
			XLabel number = new XLabel("金币x"+taskgift_lists.get(id).getCount(), 30);
			number.setPos(-number.getWidth() / 2, 10);
			bg.addChild(number);
		} else {
			if (taskgift_lists.get(id).getGiftType() == 0) {
				XSprite track = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[0]);
				track.setPos(0, -40);
				bg.addChild(track);
				XLabel number = new XLabel("追踪导弹x"+taskgift_lists.get(id).getCount(), 30);
				number.setPos(-number.getWidth() / 2, 10);
				bg.addChild(number);
			} else {
				if (taskgift_lists.get(id).getGiftType() == 1) {
					XSprite qd = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[1]);
					qd.setPos(0, -40);
					bg.addChild(qd);
					XLabel number = new XLabel("极速前进x"+taskgift_lists.get(id).getCount(), 30);
					number.setPos(-number.getWidth() / 2, 10);
					bg.addChild(number);
				} else {
					if (taskgift_lists.get(id).getGiftType() == 2) {
						XSprite hd = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[2]);
						hd.setPos(0, -40);
						bg.addChild(hd);
						XLabel number = new XLabel("防御护盾x"+taskgift_lists.get(id).getCount(), 30);
						number.setPos(-number.getWidth() / 2, 10);
						bg.addChild(number);
					}
				}
			}
		}
		// The gain sound plays as soon as the popup is built.
		SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
	}

}
