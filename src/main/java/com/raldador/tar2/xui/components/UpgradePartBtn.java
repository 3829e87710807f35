/*
 * A single car-part upgrade tile: a part icon, a name, a level label, a price panel and a lock
 * overlay, with an invisible hit button laid over them. The constructor stores the part id, car
 * data and outer listener before calling init, which builds every child from that data. Touches
 * reach the hit button through handleEvent. Taps go out to the outer listener as an event carrying
 * the part id. freshLevel rebuilds the level and price text after the car data changes, and
 * setSelected and setPartUnlock switch backgrounds and overlays.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

/**
 * 按钮
 * 
 */
public class UpgradePartBtn extends XNode implements XActionListener {

	XActionListener listener = null;
	private int part_id = -1;
	private CarInfo car_info = null;
	XSprite bg_normal = null;
	XSprite bg_selected = null;
	XSprite unlock = null;
	XSprite part_name = null;
	XLabel label_lv = null;
	XButton btn_selected = null;
	private XSprite part = null;
	XSprite bg_price = null;
	XLabelAtlas label_price = null;
	XSprite secret_price = null;
	XAnimationSprite am_upgrade = null;
	// 是否选中
	private boolean b_selected = false;
	private boolean b_max = false;
	private boolean b_unlock = false;

	/**
	 * 构造菜单按钮
	 * 
	 * @param part_id
	 *            : 零件逻辑id
	 */
	public UpgradePartBtn(int part_id, CarInfo info, XActionListener _listener) {
		this.part_id = part_id;
		this.listener = _listener;
		this.car_info = info;
		init();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see a5game.common.XActionListener#actionPerformed(a5game.common.
	 * XActionEvent)
	 */

	@Override
	public void actionPerformed(XActionEvent action) {
		// Only the hit button's events count. The outward event carries part_id instead of the
		// button, so the outer listener can tell which part was tapped.
		if (action.getSource() == btn_selected) {
			// b_unlock starts false and only setPartUnlock changes it, so taps are ignored until
			// that method is called with true.
			if (b_unlock)
				listener.actionPerformed(new XActionEvent(part_id));
		}
	}

	/**
	 * 执行自身的逻辑
	 */
	public void cycle(float dt) {
		if (btn_selected != null)
			btn_selected.cycle();

	}

	public void freshLevel(CarInfo car_info) {
		this.car_info = car_info;
		b_max = car_info.isAttrMax(part_id);
		String lv = "";

		if (b_max) {
			lv = "Lv." + "MAX";
		}
		else {
			// The shown level is one-based: a current level of 2 displays as "Lv. 3".
			lv = "Lv." + " " + (car_info.getCurrentLevel(part_id) + 1);
		}
		label_lv.setString(lv);
		// At max level the price panel and the hit button are hidden and the selection is cleared,
		// so a maxed part can no longer be tapped.
		bg_price.setVisible(!b_max);
		btn_selected.setVisible(!b_max);
		if (b_max) {
			setSelected(false);
		}
		else {
			label_price.setString(car_info.getUpgradeCost(part_id) + "");
			label_price.setVisible(true);
			secret_price.setVisible(false);
		}
		// This applies only to the car whose id equals the last index of carTypes. Its price is
		// swapped for the secret-price sprite unless role 6 and car 8 are both unlocked.
		if (car_info.id == GameConfig.instance().carTypes.size() - 1) {
			if (!RoleManager.instance().getRole(6).isUnlocked() || !GameConfig.instance().getCarInfo(8).isUnlocked()) {
				label_price.setVisible(false);
				secret_price.setVisible(true);
			}
		}
	}

	public int getLogicID() {
		return part_id;
	}

	/**
	 * 获得选中状态
	 * @return
	 */
	public boolean getSelected() {
		return b_selected;
	}

	/**
	 * 触摸事件
	 * 
	 * @param event
	 *            : 触摸事件参数
	 */
	public boolean handleEvent(XMotionEvent event) {

		return btn_selected == null ? false : btn_selected.handleEvent(event);
	}

	/**
	 * 初始化按钮
	 */
	@Override
	public void init() {
		super.init();
		// init reads car_info and part_id, so both must be set before it runs, which the
		// constructor does.
		b_max = car_info.isAttrMax(part_id);
		bg_normal = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_WEIXUAN_BG);
		bg_normal.setVisible(!b_max);
		addChild(bg_normal);
		bg_selected = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XUANZHONG_BG);
		bg_selected.setVisible(false);
		addChild(bg_selected);
		part = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS[part_id]);
		part.setPos(0, -10);
		part.setScale(0.5f);
		addChild(part);
		part_name = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS_NAME[part_id]);
		part_name.setPos(0, 8);
		addChild(part_name);
		String lv = "";
		if (b_max) {
			lv = "Lv." + "MAX";
		}
		else {
			lv = "Lv." + " " + (car_info.getCurrentLevel(part_id) + 1);
		}
		label_lv = new XLabel(lv, 18, 3);
		label_lv.setPos(0, 28);
		addChild(label_lv);
		bg_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JIAGE_BG);
		// The price panel's centre sits 10 units above the background's bottom edge.
		bg_price.setPos(0, bg_normal.getHeight() * 0.5f - 10);
		bg_price.setVisible(b_max ? false : true);
		addChild(bg_price);
		label_price = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, car_info.getUpgradeCost(part_id) + "", 11);
		label_price.setAnchorPoint(0, 0.5f);
		label_price.setPos(-bg_price.getWidth() * 0.5f + 32, 0);
		label_price.setScale(0.9f);
		// The price label and the secret-price sprite are both children of bg_price, so hiding
		// bg_price hides either one.
		bg_price.addChild(label_price);
		secret_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JIAGE2_BG);
		secret_price.setAnchorPoint(0, 0.5f);
		secret_price.setPos(-bg_price.getWidth() * 0.5f + 32, 0);
		secret_price.setVisible(false);
		bg_price.addChild(secret_price);
		// The lock overlay is visible from the start and stays visible until setPartUnlock(true)
		// hides it.
		unlock = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_HEI_BG);
		addChild(unlock);
		// The hit area is the selected background's full rectangle, centred on this node's origin.
		btn_selected = XButton.createNoImgButton((int) (-bg_selected.getWidth() * 0.5f), (int) (-bg_selected.getHeight() * 0.5f),
				bg_selected.getWidth(), bg_selected.getHeight());
		btn_selected.setActionListener(this);
		addChild(btn_selected);

		setContentSize(bg_normal.getWidth(), bg_normal.getHeight());
	}

	public void setPartUnlock(boolean b_unlock) {
		unlock.setVisible(!b_unlock);
		if (!b_unlock) {
			setSelected(false);
		}
		this.b_unlock = b_unlock;
	}

	/**
	 * 设置选中状态
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		b_selected = selected;
		b_max = car_info.isAttrMax(part_id);
		// The normal background is hidden whenever the tile is selected, but the selected
		// background appears only below max level. A selected, maxed part therefore shows neither.
		bg_selected.setVisible(selected && !b_max);
		bg_normal.setVisible(!selected);
	}

	/**
	 * 设置按钮响应范围
	 */
	public void setUpBtnTouchRage() {
		btn_selected.setUpTouchRage();
	}
}
