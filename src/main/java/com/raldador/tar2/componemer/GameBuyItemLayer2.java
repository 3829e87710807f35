/*
 * Modal dialog that sells a fixed pack of one in-race item for a payment rather than gold. init
 * shows the item icon and a name-and-count label, plus a price label chosen by type, with buy and
 * close buttons on a dimmed background. Pressing buy maps type to a payment id and calls
 * RaldadorPay with this object as callback. onSuccess then sends message 11 with the type to the
 * parent view and removes the dialog. Close sends GAME_PAUSE_GOON to the parent before removing
 * the dialog, and a failed payment leaves it open.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class GameBuyItemLayer2 extends ComponentBase implements XActionListener, RaldaDorPayCallback {

	float centerX;
	float centerY;

	private int type;// 0导弹、1极速前进、2护盾
	/**
	 * Pack size shown in the label; init sets it from type.
	 */
	private int daoju_num = 0;

	private XButton cancelBtn;// 取消按钮
	private XButton sureBtn;// 确定按钮
	private XLabelAtlas itemNum;// 道具数量
	private XLabel itemCharge;
	private XButtonGroup buttongroup;
	private XNode normalNode;
	private GameStateView parent;

	private XActionListener listener;

	public GameBuyItemLayer2(GameStateView parent, int type, XActionListener listener) {
		this.parent = parent;
		this.type = type;
		this.listener = listener;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		int id = 0;
		Object object = event.getSource();
		if (object == cancelBtn) {
			if (parent != null)
				parent.sendMessage(ResDefine.UIMessage.GAME_PAUSE_GOON, 0, 0, null);
			removeFromParent();
		} else if (object == sureBtn) {
			   // Types 0, 1 and 2 map to payment ids 16, 15 and 17; any other type keeps id 0.
			   if (type==0){
			   id=16;
			   }else if(type==1){
			   id=15;
			   }else if(type==2){
			   id=17;
			   }
			RaldadorPay.getInstance().pay(id, this, this.getXGS());
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public void cycle(float delta) {
		buttongroup.cycle();

		super.cycle(delta);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The button group's result is ignored and true is returned, so no touch passes through
		// the dialog.
		buttongroup.handleEvent(event);

		return true;
	}

	@Override
	public void init() {

		super.init();

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		// 半透明黑色遮罩
		XColorRect xrect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager()
				.getHeight(), Color.BLACK);
		this.addChild(xrect);
		xrect.setAlpha(0.75f);

		/***** 普通模式 *******/
		normalNode = new XNode();
		normalNode.init();
		normalNode.setPos(centerX, centerY);
		this.addChild(normalNode);

		buttongroup = new XButtonGroup();

		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		normalNode.addChild(bg);

		XSprite tittle = new XSprite("img/game_buyitem/tankuang_daojugoumai_text.png");
		tittle.setPos(0, -122);
		normalNode.addChild(tittle);

		// ITEM_PIC is indexed before the switch, so type must be a valid index here too.
		XSprite itemIcon = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[type]);
		itemIcon.setPos(-100, -20);
		normalNode.addChild(itemIcon);
		String item_name = "";
		int itemPrice = 0;
		// Sets the name, pack size and displayed price for each type; an unknown type leaves an
		// empty name and zeros. These values only feed the labels, and the payment id is chosen
		// separately in actionPerformed.
		switch (type) {
		case 0: // 导弹
			item_name = "导弹";
			daoju_num = 5;
			itemPrice = 2;
			break;
		case 1: // 极速前进
			item_name = "极速前进";
			daoju_num = 2;
			itemPrice = 4;
			break;
		case 2: // 护盾
			item_name = "盾牌";
			daoju_num = 1;
			itemPrice = 2;
			break;
		}

		XLabel itemStr = new XLabel(item_name + daoju_num + "个", 30);
		itemStr.setPos(itemIcon.getPosX()+70, itemIcon.getPosY()-20);
		normalNode.addChild(itemStr);

		itemCharge = new XLabel("(价格" + itemPrice + "元)", 24);
		itemCharge.setColor(Color.rgb(84, 128, 173));
		// Right-aligns the price inside bg: half the bg width, minus the label width, minus a 30
		// margin.
		itemCharge.setPos(bg.getWidth() / 2-itemCharge.getWidth()-30, 45);
		normalNode.addChild(itemCharge);

		sureBtn = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI2_BTN);
		sureBtn.setPos(-60, 85);
		sureBtn.setActionListener(this);
		normalNode.addChild(sureBtn);
		buttongroup.addButton(sureBtn);

		cancelBtn = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		// Places the close button in bg's top-right corner, using the same centre-relative offsets
		// as the other children.
		cancelBtn.setPos(bg.getWidth() / 2 - cancelBtn.getWidth() - 27, -bg.getHeight() / 2 + cancelBtn.getHeight() / 2 - 5);
		cancelBtn.setActionListener(this);
		normalNode.addChild(cancelBtn);
		buttongroup.addButton(cancelBtn);

	}

	@Override
	public void onSuccess(int param) {
		// Runs only after the payment started by sureBtn succeeds; parent is used here without a
		// null check.
		parent.sendMessage(11, type, 0, null);
		removeFromParent();
	}

	/**
	 * Failure does nothing, so the dialog stays open for another attempt or for closing.
	 */
	@Override
	public void onFaild(int param) {

	}
}
