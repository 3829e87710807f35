/*
 * Modal dialog that offers to unlock one car through a payment, shown over a dimmed screen. The
 * constructor stores the car id, listener and upgrade screen, then calls init. init builds the
 * background sprite at the screen centre and hangs the title, artwork, text and three buttons off
 * it. Button presses arrive in actionPerformed: the service button opens a SetupLayer, the close
 * button removes the dialog, and the unlock button starts a payment with this object as callback.
 * When that payment succeeds, onSuccess records the unlock in UserData, asks the upgrade screen to
 * refresh and removes the dialog.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.SetupLayer;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class CarUnlockLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {

	XSprite bg = null;
	XButtonGroup buttons = new XButtonGroup();
	XSprite title = null;
	XButton btn_service = null;
	XButton btn_enter = null;
	XButton btn_close = null;
	XSprite ask_text = null;

	/**
	 * Car to unlock; it reaches UserData only in onSuccess, after a successful payment.
	 */
	private int car_id = 0;

	XActionListener listener = null;
	protected XGSUpgrade parent;

	public CarUnlockLayer(int car_id, XActionListener listener, XGSUpgrade parent) {
		this.car_id = car_id;
		this.listener = listener;
		this.parent = parent;
		init();
	}

	private void close() {
		this.removeFromParent();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_service) {
			Debug.logd("RACE_REMINDBUY", "btn_service");
			SetupLayer gameSetupLayer = new SetupLayer(ResDefine.STORE.TIME_GOLD_MODE_ID);
			this.getXGS().addComponent(gameSetupLayer);
		} else if (event.getSource() == btn_enter) {
			Debug.logd("RACE_REMINDBUY", "btn_enter");
			// Starts payment id 14 with this object as callback, so the result comes back through
			// onSuccess or onFaild while the dialog stays open.
			RaldadorPay.getInstance().pay(14, this, this.getXGS());
		} else if (event.getSource() == btn_close) {
			Debug.logd("RACE_REMINDBUY", "btn_close");
			close();
		}
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);

		if (buttons != null)
			buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			return true;

		if (buttons != null)
			if (buttons.handleEvent(event))
				return true;

		// Returns true whether or not a button handled the touch, so the dialog swallows every
		// event and nothing beneath it reacts while it is open.
		return true;
	}

	@Override
	public void init() {
		super.init();

		float cx = ScreenManager.sharedScreenManager().getCenterX();
		float cy = ScreenManager.sharedScreenManager().getCenterY();

		// 半透明黑色遮罩
		XColorRect xrect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
		this.addChild(xrect);
		xrect.setAlpha(0.75f);
		// On low-end devices the dimming mask is still created and added but is hidden.
		if (Debug.LOW_DEVICES) {
			xrect.setVisible(false);
		}

		bg = new XSprite(ResDefine.REMINDBUYGOLDVIEW.BG);
		bg.setPos(cx, cy);
		this.addChild(bg);

		title = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TITLE);
		// Children of bg are positioned relative to bg's centre; the title goes near the top edge,
		// half the bg height up, plus the title height, minus 10.
		title.setPos(0, -bg.getHeight() / 2 + title.getHeight() - 10);
		bg.addChild(title);

		btn_service = XButton.createImgsButton(ResDefine.REMINDBUYGOLDVIEW.KEFU_BTN);
		btn_service.setPos(-bg.getWidth() * 0.5f + btn_service.getWidth() * 0.5f - 16, -bg.getHeight() * 0.5f + btn_service.getHeight() * 0.5f - 4);
		// The touch area is enlarged to 1.6 times the image; the close button below uses 1.3.
		btn_service.setTouchRangeScale(1.6f);
		btn_service.setActionListener(this);
		buttons.addButton(btn_service);
		bg.addChild(btn_service);

		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() * 1.45f, -bg.getHeight() * 0.5f + btn_close.getHeight() * 0.5f - 4);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		XSprite ren1 = new XSprite(ResDefine.REMINDBUYGOLDVIEW.REN1);
		ren1.setScale(1);
		ren1.setAnchorPoint(0, 1);
		ren1.setPos(-ren1.getWidth() - 60, bg.getHeight() * 0.5f - 25);
		bg.addChild(ren1);

		ask_text = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TXT);
		ask_text.setPos(ren1.getPosX() + ren1.getWidth() * 0.5f + ask_text.getWidth() * 0.5f + 100, -10);
		bg.addChild(ask_text);

		btn_enter = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BTN);
		btn_enter.setPos(bg.getWidth() * 0.5f - btn_enter.getWidth() - 29, bg.getHeight() * 0.5f - btn_enter.getHeight() * 1.5f - 5);
		btn_enter.setActionListener(this);
		buttons.addButton(btn_enter);
		bg.addChild(btn_enter);
	}

	@Override
	public void onSuccess(int param) {
		// Runs only after the payment started by btn_enter succeeds; the unlock is stored before
		// the upgrade screen is asked to refresh.
		UserData.instance().setAdvanceUnlockCar(car_id);

		// 通知界面刷新
		parent.fresh();
		close();
	}

	/**
	 * A failed payment does nothing, which leaves the dialog open so the player can retry or close
	 * it.
	 */
	@Override
	public void onFaild(int param) {

	}

}
