/*
 * Popup that offers a gold purchase sized to cost_money. init builds a mask and a background with
 * service, close and buy buttons, and chooses fee_index and the matching prompt image. The buy
 * button passes fee_index to RaldadorPay with this layer as callback. onSuccess keeps the returned
 * code as pay_id and shows a StoryLayer whose end closes the popup. close() reports pay_id to the
 * listener, if one is set, before detaching, so the listener sees -1 when no purchase succeeded.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class RemindBuyGoldLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {

	XSprite bg = null;
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_service = null;
	XButton btn_enter = null;
	XButton btn_close = null;
	XSprite ask_text = null;

	XActionListener listener = null;
	
	/**
	 * cost_money is the amount the caller needs, fee_index indexes RaldadorPay.BUY_GOLD_COUNT, and
	 * pay_id stays -1 until a payment succeeds.
	 */
	int cost_money = -1;
	int fee_index = -1;
	int pay_id = -1;

	public RemindBuyGoldLayer(XActionListener al,int c) {
		super();
		listener = al;
		cost_money = c;
		init();
	}

	private void close()
	{
		if(listener!=null){
			listener.actionPerformed(new XActionEvent(pay_id));
		}
		removeFromParent();
	}


	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_service) {
			Debug.logd("RACE_REMINDBUY", "btn_service");
			// 客服
			SetupLayer tl = new SetupLayer(ResDefine.STORE.TIME_GOLD_MODE_ID);
			getXGS().addComponent(tl);
		} else if (e.getSource() == btn_enter) {
			Debug.logd("RACE_REMINDBUY", "btn_enter");
			RaldadorPay.getInstance().pay(fee_index, this,getXGS());
		} else if (e.getSource() == btn_close) {
			Debug.logd("RACE_REMINDBUY", "btn_close");
			// Only fee_index is reset; pay_id is left as is, so after a successful purchase the
			// listener still receives its code.
			fee_index = -1;
			close();
		}
	}

	@Override
	public void cycle(float deltaTime) {
		super.cycle(deltaTime);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Every path returns true, so the popup swallows all touches while it is open.
		if (super.handleEvent(e)) {
			return true;
		}
		if (buttons == null) {
			return true;
		}
		if (buttons.handleEvent(e)) {
			return true;
		}
		return true;
	}

	@Override
	public void init() {
		super.init();

		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();
		// 1.mask
		XColorRect colorRect = new XColorRect(
				0,
				0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		addChild(colorRect);
		colorRect.setAlpha(0.75f);
		if (Debug.LOW_DEVICES) {
			colorRect.setVisible(false);
		}
		// 2.bg
		bg = new XSprite(ResDefine.REMINDBUYGOLDVIEW.BG);
		bg.setPos(centerX, centerY);
		addChild(bg);

		btn_service = XButton.createImgsButton(ResDefine.REMINDBUYGOLDVIEW.KEFU_BTN);
		btn_service.setPos(-bg.getWidth()*0.5f+btn_service.getWidth()*0.5f-16.0f,
				-bg.getHeight()*0.5f+btn_service.getHeight()*0.5f-4.0f);
		btn_service.setTouchRangeScale(1.6f);
		btn_service.setActionListener(this);
		buttons.addButton(btn_service);
		bg.addChild(btn_service);

		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setPos(bg.getWidth()*0.5f-btn_close.getWidth()*1.45f,
				-bg.getHeight()*0.5f+btn_close.getHeight()*0.5f-4.0f);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		XSprite tishi = new XSprite(ResDefine.REMINDBUYGOLDVIEW.REN1);
		tishi.setScale(1.0f);
		tishi.setAnchorPoint(0, 1.0f);
		tishi.setPos(-tishi.getWidth()-50, bg.getHeight()*0.5f-25.0f);
		bg.addChild(tishi);
		
		// fee_index starts at -1, so init begins from the last entry of BUY_GOLD_COUNT.
		if(fee_index < 0){//默认
			fee_index = RaldadorPay.BUY_GOLD_COUNT.length-1;
		}
		
		String end_str = ResDefine.REMINDBUYGOLDVIEW.REMIND_30_TEXT;
		// Smaller entries are chosen only for a non-zero NET_INDEX. If cost_money fits the
		// second-to-last amount, that entry and REMIND_15_TEXT are used. With NET_INDEX 2, a cost
		// that also fits the third-to-last amount drops to that entry and REMIND_10_TEXT. That
		// case reads index length-3, so the array then needs at least three entries.
		if (ConfigUtils.NET_INDEX != 0
				&& cost_money <= RaldadorPay.BUY_GOLD_COUNT[RaldadorPay.BUY_GOLD_COUNT.length - 2]) {
			end_str = ResDefine.REMINDBUYGOLDVIEW.REMIND_15_TEXT;
			fee_index = RaldadorPay.BUY_GOLD_COUNT.length - 2;
			if (ConfigUtils.NET_INDEX == 2
					&& cost_money <= RaldadorPay.BUY_GOLD_COUNT[RaldadorPay.BUY_GOLD_COUNT.length - 3]) {
				end_str = ResDefine.REMINDBUYGOLDVIEW.REMIND_10_TEXT;
				fee_index = RaldadorPay.BUY_GOLD_COUNT.length - 3;
			}
		}
		ask_text = new XSprite(end_str);
		ask_text.setPos(tishi.getPosX()+tishi.getWidth()*0.5f+ask_text.getWidth()*0.5f+70.0f, -10);
		bg.addChild(ask_text);

		btn_enter = XButton.createImgsButton(ResDefine.REMINDBUYGOLDVIEW.GOUMAI_BTN);
		btn_enter.setPos(bg.getWidth()*0.5f-btn_enter.getWidth()-26.0f,
				bg.getHeight()*0.5f-btn_enter.getHeight()*1.5f-5.0f);
		btn_enter.setActionListener(this);
		buttons.addButton(btn_enter);
		bg.addChild(btn_enter);
		
		// bg starts at scale 0 and pops in: up to 1.1 over 0.2 s, then back to 1.0 over 0.1 s.
		bg.setScale(0);
		bg.runMotion(new XSequence(new XScaleTo(0.2f, 1.1f),new XScaleTo(0.1f, 1.0f)));
	}

	@Override
	public void onFaild(int code) {

	}

	@Override
	public void onSuccess(int code) {
		pay_id = code;
		//1.选择数据
		Vector<StoryInfo> vector = new Vector<StoryInfo>();
		StoryInfo storyInfo = null;
		// Every record of the data file is read in order, and the payment code picks one by index,
		// so code must be below the record count.
		XDReader reader = XDReader.create("data/gift_note_data.xd");
		for (int i = 0; i < reader.getRecordCount(); i++) {
			storyInfo = new StoryInfo(reader);
			vector.add(storyInfo);
		}

		StoryLayer storyLayer = StoryLayer.create(vector.get(code),new XActionListener() {

			@Override
			public void actionPerformed(XActionEvent e) {
				close();
			}
		});
		// With no story layer the popup closes at once; otherwise it closes when the story reports
		// an action.
		if(storyLayer != null){
			this.getXGS().addComponent(storyLayer);
		}else{
			close();
		}
		
	}
}
