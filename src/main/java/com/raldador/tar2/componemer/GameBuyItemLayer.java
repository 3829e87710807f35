/*
 * Modal dialog for buying a chosen quantity of one in-race item with gold. init lays the widgets
 * out on normalNode at the screen centre and sets the starting quantity and total-cost labels. The
 * arrow buttons go through changeItemState, which keeps the quantity between 1 and 99 and keeps
 * owned plus bought at 99 or less. Confirming deducts gold and adds the items in UserData,
 * notifies the parent view and the optional listener, logs the purchase to the server and removes
 * the layer. If there is not enough gold, a RemindBuyGoldLayer is pushed, and its callback retries
 * the purchase. The top-right gold button opens BuyGoldLayer and refreshes the gold label
 * afterwards.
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
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.BuyGoldLayer;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class GameBuyItemLayer extends ComponentBase implements XActionListener {

	float centerX;
	float centerY;
	private int type;// 0是导弹 1是氮气 2是盾牌
	private XButton cancelBtn;// 取消按钮
	private XButton sureBtn;// 确定按钮
	private XButton leftBtn;// 向左键
	private XButton rightBtn;// 向右键
	private XLabelAtlas goldNum;// 金币数量
	private XLabelAtlas itemNum;// 道具数量
	/**
	 * Quantity the player will buy; the total cost is this times ItemType.getItemPrice(type).
	 */
	private int showBuyItemNum;// 购买的道具数量
	private XButtonGroup buttongroup;
	private XNode normalNode;
	private GameStateView parent;
	private XButton btn_buy_gold = null;
	private XLabelAtlas label_gold = null;
	/**
	 * Optional. When it is null, purchase logs record the current level; otherwise they record -1
	 * and the listener is called with a null event.
	 */
	private XActionListener listener;

	public GameBuyItemLayer(GameStateView parent, int type, XActionListener listener) {
		this.parent = parent;
		this.type = type;
		this.listener = listener;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		Object object = event.getSource();
		if (object == cancelBtn) {
			if (parent != null) {
				// GAME_PAUSE_GOON goes to the parent before the layer removes itself.
				parent.sendMessage(ResDefine.UIMessage.GAME_PAUSE_GOON, 0, 0, null);
			}
			removeFromParent();
		} else if (object == sureBtn) {
			// addGold is given the negated total cost, and a false result sends the player to the
			// remind-gold dialog instead. Example: quantity 5 at a price of 20 subtracts 100 gold.
			if (UserData.instance().addGold(ItemType.getItemPrice(type) * (-1) * showBuyItemNum)) {
				if (UserData.instance().addItem(type, showBuyItemNum)) {
					if (parent != null) {
						parent.sendMessage(11, type, 0, null);
					}
					if (listener == null) {
						Debug.logToServer(String.format("item(%d,%d,%d)", type, showBuyItemNum, UserData.instance().getCurrentLevel()));
					} else {
						Debug.logToServer(String.format("item(%d,%d,%d)", type, showBuyItemNum, -1));
						listener.actionPerformed(null);
					}
					removeFromParent();
				}
			} else {
				// The remind dialog receives the total cost as its second argument. Its callback
				// logs any gold pack chosen, then repeats the same deduction using showBuyItemNum
				// as it is at that moment, so the items are granted only if the player now has
				// enough gold.
				RemindBuyGoldLayer p = new RemindBuyGoldLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent event) {
						// A non-negative id indexes RaldadorPay.BUY_GOLD_COUNT for the log entry;
						// a negative id skips the log but still attempts the purchase.
						if (event.getId() >= 0) {
							if (listener == null) {
								Debug.logToServer(String.format("gold(%d,%d,%d)", RaldadorPay.BUY_GOLD_COUNT[event.getId()], UserData.instance().getCurrentLevel(), 0));
							} else {
								Debug.logToServer(String.format("gold(%d,%d,%d)", RaldadorPay.BUY_GOLD_COUNT[event.getId()], -1, 2));
							}
						}
						if (UserData.instance().addGold(ItemType.getItemPrice(type) * (-1) * showBuyItemNum)) {
							UserData.instance().addItem(type, showBuyItemNum);
							if (parent != null) {
								parent.sendMessage(11, type, 0, null);
							}
							if (listener == null) {
								Debug.logToServer(String.format("item(%d,%d,%d)", type, showBuyItemNum, UserData.instance().getCurrentLevel()));
							} else {
								Debug.logToServer(String.format("item(%d,%d,%d)", type, showBuyItemNum, -1));
								listener.actionPerformed(null);
							}
							removeFromParent();
						}
					}
				}, ItemType.getItemPrice(type) * showBuyItemNum);
				this.getXGS().addComponent(p);
			}

		} else if (object == leftBtn) {
			changeItemState(-1);
		} else if (object == rightBtn) {
			changeItemState(1);
		} else if (object == btn_buy_gold) {
			BuyGoldLayer p = new BuyGoldLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event) {
					// Refreshes the top-right gold count from UserData once the gold store reports
					// back.
					label_gold.setString("" + UserData.instance().getGold());
				}
			});
			this.getXGS().addComponent(p);
		}
	}

	/**
	 * Moves the quantity by param (-1 from the left arrow, +1 from the right). A step outside
	 * 1..99 is ignored silently, and a step that would push owned plus bought above 99 shows a
	 * toast instead. Example: quantity 5, 94 owned, param +1 gives 100, so a toast is shown and
	 * nothing changes.
	 */
	public void changeItemState(int param) {
		if (showBuyItemNum + param > 99 || showBuyItemNum + param < 1) {
			return;
		}

		// 保证道具总和不会超过99
		if (showBuyItemNum + param + UserData.instance().getItemCount(type) > 99) {
			// Toasts must be shown on the Android UI thread, so this one is posted through the
			// activity.
			RaceActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(RaceActivity.getInstance(), "数量已达上限！", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			showBuyItemNum += param;
			// Both labels are updated in the same step, so the displayed cost always matches the
			// displayed quantity.
			goldNum.setString(String.valueOf(showBuyItemNum * ItemType.getItemPrice(type)));
			itemNum.setString(String.valueOf(showBuyItemNum));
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
		// The button group's result is ignored and true is returned, so every touch is consumed
		// while the dialog is open.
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

		// 道具数量状态
		showBuyItemNum = 5;
		// Starts at 5 but is lowered so that owned plus bought totals 99; for example, 97 owned
		// gives 2. With 99 owned it becomes 0, and the total shows 0.
		if (showBuyItemNum + UserData.instance().getItemCount(type) > 99) {
			showBuyItemNum = 99 - UserData.instance().getItemCount(type);
		}

		XSprite itemBg = new XSprite("img/game_buyitem/tankuang_daoju_bg.png");
		itemBg.setPos(-146, -22);
		normalNode.addChild(itemBg);

		// ITEM_PIC is indexed by type, so type must be a valid index into it.
		XSprite itemIcon = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[type]);
		itemIcon.setPos(itemBg.getPosX() - 5, itemBg.getPosY());
		itemIcon.setScale(0.8f);
		normalNode.addChild(itemIcon);

		XSprite static_j = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		static_j.setPos(itemIcon.getPosX() - 30, itemIcon.getPosY() + 50);
		normalNode.addChild(static_j);
		static_j.setScale(0.8f);

		// Unit price label; unlike goldNum, it never changes after init.
		XLabelAtlas icon_gold = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1HEISE_TEXT, String.valueOf(ItemType.getItemPrice(type)), 14);
		icon_gold.setPos(static_j.getPosX() + static_j.getWidth() / 2 + 25, static_j.getPosY());
		icon_gold.setColor(Color.rgb(255, 255, 0));
		normalNode.addChild(icon_gold);
		icon_gold.setScale(0.25f);

		XSprite static_zj = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		static_zj.setPos(92, 40);
		normalNode.addChild(static_zj);

		XLabel totalGold = new XLabel("总价:", 22);
		totalGold.setPos(static_zj.getPosX() - 80, static_zj.getPosY() - 11);
		normalNode.addChild(totalGold);

		// Total for the starting quantity; changeItemState keeps it current.
		goldNum = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1HEISE_TEXT, String.valueOf(showBuyItemNum * ItemType.getItemPrice(type)),
				14);
		goldNum.setPos(static_zj.getPosX() + static_zj.getWidth() + 15, static_zj.getPosY());
		goldNum.setColor(Color.rgb(255, 255, 0));
		normalNode.addChild(goldNum);
		goldNum.setScale(0.3f);

		// 道具数量
		XSprite itemNumBg = new XSprite("img/game_buyitem/tankuang_shuzi_bg.png");
		itemNumBg.setPos(103, -43);
		normalNode.addChild(itemNumBg);

		itemNum = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1ORANGE19_TEXT, String.valueOf(showBuyItemNum), 10);
		itemNum.setPos(itemNumBg.getPosX(), itemNumBg.getPosY());
		normalNode.addChild(itemNum);
		itemNum.setScale(0.5f);

		// 购买
		sureBtn = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI2_BTN);
		sureBtn.setPos(50, 85);
		sureBtn.setActionListener(this);
		normalNode.addChild(sureBtn);
		buttongroup.addButton(sureBtn);

		// 暂停界面取消按钮
		cancelBtn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUXIAO_BTN);
		cancelBtn.setPos(-cancelBtn.getWidth() - 50, 85);
		cancelBtn.setActionListener(this);
		normalNode.addChild(cancelBtn);
		buttongroup.addButton(cancelBtn);

		// 向左按钮
		leftBtn = XButton.createImgsButton("img/game_buyitem/tankuang_jiantou_btn.png");
		leftBtn.setPos(itemNumBg.getPosX() - itemNumBg.getWidth() / 2 - leftBtn.getWidth() - 10, itemNumBg.getPosY() - leftBtn.getHeight() / 2);
		leftBtn.setActionListener(this);
		normalNode.addChild(leftBtn);
		buttongroup.addButton(leftBtn);

		// 向右按钮
		XSprite xs = new XSprite("img/game_buyitem/tankuang_jiantou_btn.png");
		// The right arrow reuses the left arrow image, mirrored horizontally with scaleX -1.
		xs.setScaleX(-1);
		rightBtn = XButton.createSpriteButton(xs);
		rightBtn.setPos(itemNumBg.getPosX() + itemNumBg.getWidth() / 2 + rightBtn.getWidth() / 2 + 10, itemNumBg.getPosY());
		// The touch position is given in screen coordinates. The button's position is relative to
		// normalNode at the screen centre, so centerX and centerY are added and half the button
		// size is subtracted.
		rightBtn.setCustomTouchPos((int) (centerX + rightBtn.getPosX() - rightBtn.getWidth() / 2),
				(int) (centerY + rightBtn.getPosY() - rightBtn.getHeight() / 2));
		rightBtn.setActionListener(this);
		normalNode.addChild(rightBtn);
		buttongroup.addButton(rightBtn);

		btn_buy_gold = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		// Attached to the layer rather than normalNode, so its x is measured from the layer's
		// origin instead of the screen centre.
		btn_buy_gold.setPos(854 - btn_buy_gold.getWidth(), 0);
		btn_buy_gold.setActionListener(this);
		this.addChild(btn_buy_gold);
		buttongroup.addButton(btn_buy_gold);

		XSprite infor_jinbi = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINBI);
		infor_jinbi.setPos(infor_jinbi.getWidth() / 2 + 60, infor_jinbi.getHeight() - 4);
		btn_buy_gold.addChild(infor_jinbi);

		// Current gold; the BuyGoldLayer callback refreshes it.
		label_gold = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, "" + UserData.instance().getGold(), 11);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(infor_jinbi.getPosX() + infor_jinbi.getWidth() / 2 - 6, infor_jinbi.getPosY() - 4);
		btn_buy_gold.addChild(label_gold);
	}
}
