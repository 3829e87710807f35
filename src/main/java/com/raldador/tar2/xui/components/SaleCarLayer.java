/*
 * Asks the player to confirm selling a car, on a dimmed screen with a centred panel. Closing it
 * only removes the layer. Confirming marks the car as not owned, adds its sale price in gold and
 * saves. The layer is then removed and the car's id goes to the listener. addPanel and
 * getSalePrice are shared with the sale-result layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * 出售车辆: asks whether to sell the car. Selling gives its gold price back, and the car is no
 * longer owned (its parts start again from level 0); the listener is then told.
 */
public class SaleCarLayer extends ComponentBase implements XActionListener {
	CarInfo car_info = null;
	XActionListener listener = null;

	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_ok = null;

	public SaleCarLayer(CarInfo car_info, XActionListener listener) {
		this.car_info = car_info;
		this.listener = listener;
		init();
	}

	/** Dims the screen behind the layer and adds the dialog panel, at 0.7 in the screen centre. */
	static XSprite addPanel(ComponentBase layer) {
		ScreenManager screen = ScreenManager.sharedScreenManager();
		XColorRect grayback = new XColorRect(0, 0, (int) screen.getWidth(), (int) screen.getHeight(), 0xff000000);
		grayback.setAlpha(0.6f);
		layer.addChild(grayback);

		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		bg.setScale(0.7f);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		layer.addChild(bg);
		return bg;
	}

	/** Gold given for the car. */
	public static int getSalePrice(CarInfo car_info) {
		// Cars that need RMB give 0 gold; any other car returns its full cost, so a cost of 5000
		// gives 5000.
		return car_info.needRMB() ? 0 : car_info.cost;
	}

	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			// Closing does not call the listener, so the owner only hears about a completed sale.
			removeFromParent();
		} else if (e.getSource() == btn_ok) {
			// The car is marked as not owned, gold is added and the data is saved before the
			// listener runs. The listener therefore sees the new state.
			UserData.instance().lockCar(car_info.id);
			UserData.instance().addGold(getSalePrice(car_info));
			UserData.instance().save();
			removeFromParent();
			if (listener != null)
				listener.actionPerformed(new XActionEvent(car_info.id));
		}
	}

	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent event) {
		buttons.handleEvent(event);
		return true;
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(this);

		XNode node = new XNode();
		node.init();
		// The content node is 0.7 of the panel's reported size and sits at the panel's position.
		// Its children are placed around that centre.
		node.setContentSize((int) (bg.getWidth() * 0.7f), (int) (bg.getHeight() * 0.7f));
		node.setPos(bg.getPosX(), bg.getPosY());
		addChild(node);

		XSprite title = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHUSHOU);
		// Puts the title just inside the top edge of the node, 11 pixels down.
		title.setPos(0, -node.getHeight() * 0.5f + title.getHeight() * 0.5f + 11);
		node.addChild(title);

		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setScale(0.75f);
		// Puts the close button in the node's top-right corner, 5 pixels in from each edge.
		btn_close.setPos(node.getWidth() * 0.5f - btn_close.getWidth() - 5, -node.getHeight() * 0.5f + 5);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		node.addChild(btn_close);

		XLabel label = new XLabel("出售“" + car_info.name + "”可获得" + getSalePrice(car_info) + "金币", 22, 4);
		label.setPos(-label.getWidth() * 0.5f, -25);
		node.addChild(label);
		XLabel label2 = new XLabel("出售后车辆的改装等级将清零", 18, 4);
		// The warning line sits 6 pixels under the price line.
		label2.setPos(-label2.getWidth() * 0.5f, label.getPosY() + label.getHeight() + 6);
		label2.setColor(0xfef396);
		node.addChild(label2);

		btn_ok = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUEDING_BTN);
		btn_ok.setPos(-btn_ok.getWidth() * 0.5f, node.getHeight() * 0.5f - btn_ok.getHeight() - 15);
		btn_ok.setActionListener(this);
		buttons.addButton(btn_ok);
		node.addChild(btn_ok);
	}
}
