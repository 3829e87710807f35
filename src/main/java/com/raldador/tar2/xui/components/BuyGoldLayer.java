/*
 * Shows a dimmed modal panel with a close button, a customer-service button, the player's current
 * gold and one tappable card per gold pack, each with its gold amount and price. Every button sits
 * in one XButtonGroup, which gets updates and touches through cycle and handleEvent. Tapping a
 * card records its index in fee_index and starts a payment with this layer as the callback. On
 * success the layer logs the purchase, loads the gift note record for that pack and shows it in a
 * StoryLayer, closing itself once that layer is dismissed or can't be created.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 * Modal layer that offers five gold packs. It receives the payment result itself through the
 * RaldaDorPayCallback methods below.
 */
public class BuyGoldLayer extends ComponentBase implements XActionListener,
		RaldaDorPayCallback {
	/**
	 * Both tables come from RaldadorPay, and index i is the same pack in each. They need at least
	 * node_buy_btn.length entries, because init reads [i] for every slot.
	 */
	public static final int[] FEE_MONEY = RaldadorPay.FEE_MONEY;
	public static final int[] BUY_GOLD_COUNT = RaldadorPay.BUY_GOLD_COUNT;
	/**
	 * Every interactive button is registered here, and it only reacts if cycle and handleEvent
	 * keep forwarding to it.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_service = null;

	/**
	 * The array length sets the number of cards; the last slot gets a different background and no
	 * gold icon.
	 */
	XNode node_buy_btn[] = new XNode[5];

	/**
	 * Called with a null event when the layer closes, and never null-checked, so the constructor
	 * argument must not be null.
	 */
	XActionListener listener = null;

	XLabelAtlas label_gold = null;

	public BuyGoldLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	/**
	 * Close and service are matched by source first, so they never reach the id branches whatever
	 * their id; any other id is the command set on a card in init and is passed straight to pay as
	 * the pack index.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			// -1 marks that no pack is pending.
			fee_index = -1;
			close();
		} else if (e.getSource() == btn_service) {
			// The setup layer opens on top, and this layer stays underneath.
			getXGS().addComponent(new SetupLayer(1));
		} else if (e.getId() == 0) {
			fee_index = 0;
			// Passing this makes onSuccess and onFaild arrive on this layer.
			RaldadorPay.getInstance().pay(0, this, getXGS());
		} else if (e.getId() == 1) {
			fee_index = 1;
			RaldadorPay.getInstance().pay(1, this, getXGS());
		} else if (e.getId() == 2) {
			fee_index = 2;
			RaldadorPay.getInstance().pay(2, this, getXGS());
		} else if (e.getId() == 3) {
			fee_index = 3;
			RaldadorPay.getInstance().pay(3, this, getXGS());
		} else if (e.getId() == 4) {
			fee_index = 4;
			RaldadorPay.getInstance().pay(4, this, getXGS());
		}
	}

	/**
	 * The owner is notified before detaching, and its actionPerformed must accept a null event.
	 */
	public void close() {
		listener.actionPerformed(null);
		this.removeFromParent();
	}

	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	/**
	 * It always returns true, so every touch is consumed, even outside the buttons, and nothing
	 * under the modal gets input.
	 */
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {
			return true;
		}

		if (buttons != null && buttons.handleEvent(event)) {
			return true;
		}

		return true;
	}

	@Override
	public void init() {
		super.init();

		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();

		// A full-screen black rectangle at 60% alpha dims the scene; it is hidden when
		// Debug.LOW_DEVICES is set, which leaves the scene undimmed.
		XColorRect grayback = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		addChild(grayback);
		grayback.setAlpha(0.6f);
		if (Debug.LOW_DEVICES)
			grayback.setVisible(false);

		XSprite bg = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		bg.setPos(centerX, centerY);
		addChild(bg);

		XSprite sprite_title = new XSprite(ResDefine.BUYGOLDVIEW.TITLE);
		// Children of bg are placed relative to its centre, so -h/2 + titleH/2 + 7 puts the
		// title's top edge 7 px below the panel's top edge.
		sprite_title.setPos(0, -bg.getHeight() * 0.5f
				+ sprite_title.getHeight() * 0.5f + 7);
		bg.addChild(sprite_title);

		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() - 23,
				-bg.getHeight() * 0.5f + 26);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		btn_service = XButton
				.createImgsButton(ResDefine.REMINDBUYGOLDVIEW.KEFU_BTN);
		btn_service.setPos(-bg.getWidth() * 0.5f + 28,
				-bg.getHeight() * 0.5f + 29);
		btn_service.setActionListener(this);
		buttons.addButton(btn_service);
		bg.addChild(btn_service);

		XSprite sprite_jinbi = new XSprite(
				ResDefine.DRIVERINFORVIEW.INFOR_JINBI);
		sprite_jinbi.setPos(bg.getWidth() * 0.5f - 205, bg.getHeight() * 0.5f
				- sprite_jinbi.getHeight() * 0.5f - 22);
		bg.addChild(sprite_jinbi);

		// The gold shown is read once from UserData when the layer is built.
		label_gold = new XLabelAtlas(48,
				ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, UserData.instance()
						.getGold() + "", 11);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(sprite_jinbi.getWidth() * 0.5f - 6, -4);
		sprite_jinbi.addChild(label_gold);

		for (int i = 0; i < node_buy_btn.length; i++) {
			node_buy_btn[i] = new XNode();
			node_buy_btn[i].init();

			// 背景图片
			String path = ResDefine.BUYGOLDVIEW.BG1;
			if (i == node_buy_btn.length - 1) {
				path = ResDefine.BUYGOLDVIEW.BG2;
			}
			XButton btn_bg = XButton.createImgsButton(path);
			// Offsetting by half its size centres the card on its slot node's origin.
			btn_bg.setPos(-btn_bg.getWidth() * 0.5f, -btn_bg.getHeight() * 0.5f);
			btn_bg.setActionListener(this);
			// The command becomes the event id that actionPerformed maps to a pay index.
			btn_bg.setCommand(i);
			buttons.addButton(btn_bg);
			node_buy_btn[i].addChild(btn_bg);

			XSprite sprite_gmsl = new XSprite(ResDefine.BUYGOLDVIEW.GMSL_TEXT);
			sprite_gmsl.setAnchorPoint(0, 0);
			sprite_gmsl.setPos(25, sprite_gmsl.getHeight() * 1);
			btn_bg.addChild(sprite_gmsl);

			// 金币图片
			String path_jinbi = ResDefine.BUYGOLDVIEW.JINBI1;
			// Slots 0 and 1 use JINBI1 and the later slots use JINBI2, and the two groups sit 12
			// px and 15 px below the card middle.
			if (i > 1) {
				path_jinbi = ResDefine.BUYGOLDVIEW.JINBI2;
			}
			if (i < node_buy_btn.length - 1) {
				XSprite sprite_goldIcon = new XSprite(path_jinbi);
				sprite_goldIcon.setAnchorPoint(0.5f, 1);
				if (i < 2) {
					sprite_goldIcon.setPos(btn_bg.getWidth() * 0.5f,
							btn_bg.getHeight() * 0.5f + 12);
				} else {
					sprite_goldIcon.setPos(btn_bg.getWidth() * 0.5f,
							btn_bg.getHeight() * 0.5f + 15);
				}
				btn_bg.addChild(sprite_goldIcon);
			}

			// 购买数量
			XLabelAtlas label_count = new XLabelAtlas(
					48,
					ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, ":"
							+ BUY_GOLD_COUNT[i], 11);
			label_count.setAnchorPoint(0.5f, 0);
			label_count.setPos(btn_bg.getWidth() * 0.5f - 2,
					btn_bg.getHeight() * 0.5f + 27);
			btn_bg.addChild(label_count);

			// 售价图片
			XSprite sprite_jiage = new XSprite(ResDefine.BUYGOLDVIEW.JIAGE);
			sprite_jiage.setPos(btn_bg.getWidth() * 0.5f, btn_bg.getHeight()
					- sprite_jiage.getHeight() * 0.7f - 10);
			btn_bg.addChild(sprite_jiage);
			XSprite sprite_yuan = new XSprite(ResDefine.BUYGOLDVIEW.YUAN_TEXT);
			sprite_jiage.addChild(sprite_yuan);

			// 售价数字
			XLabelAtlas label_jiage = new XLabelAtlas(
					48,
					ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, FEE_MONEY[i] + "",
					10);
			label_jiage.setScale(0.6f);
			label_jiage.setAnchorPoint(0.5f, 0.5f);
			label_jiage.setPos(-4, 0);
			sprite_yuan.addChild(label_jiage);

			node_buy_btn[i].setContentSize(btn_bg.getWidth(),
					btn_bg.getHeight());
			// Cards step by (width - 22) and overlap by 22 px. For example, with a width of 122
			// and bg 560, slot 0 is at 50 - 280 + 34 = -196 and slot 1 at -96.
			node_buy_btn[i]
					.setPos(
							(node_buy_btn[i].getWidth() - 22) * (i + 0.5f)
									- bg.getWidth() * 0.5f + 34, -6);
			bg.addChild(node_buy_btn[i]);
		}
	}

	/**
	 * Holds the index of the last tapped pack, or -1 after close.
	 */
	private int fee_index = -1;

	@Override
	public void onFaild(int cmd) {

	}

	@Override
	public void onSuccess(int cmd) {
		Debug.logToServer(String.format("gold(%d,%d,%d)",
				RaldadorPay.BUY_GOLD_COUNT[cmd], -1, 5));

		Vector<StoryInfo> story_infos = new Vector<StoryInfo>();
		XDReader reader = XDReader
				.create("data/gift_note_data.xd");
		for (int i = 0; i < reader.getRecordCount(); i++) {
			StoryInfo info = new StoryInfo(reader);
			story_infos.add(info);
		}

		// If create returns null the layer closes at once; otherwise it closes when the story
		// layer fires its listener.
		StoryLayer layer = StoryLayer.create(story_infos.get(cmd),
				new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent arg0) {
						close();
					}
				});
		if (layer != null)
			getXGS().addComponent(layer);
		else
			close();
	}
}
