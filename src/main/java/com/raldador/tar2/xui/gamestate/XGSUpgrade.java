/*
 * Runs the car upgrade screen. init builds the attribute box, star rows, unlock mask, arrows, part
 * buttons and buy and upgrade controls off-screen, then slides them in. changeCar and fresh keep
 * each widget's visibility in step with the CarInfo for car_id and with the user's data.
 * actionPerformed dispatches each button, often opening a pop-up layer whose callback calls
 * unlockCar or fresh again. The i_motion counter goes up for each entry motion and down as each
 * one ends, and button actions are ignored while it is above zero unless setForceAct(true) was
 * called.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.SecondPauseLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.BuyGoldLayer;
import com.raldador.tar2.xui.components.CarAttrBox;
import com.raldador.tar2.xui.components.CarMaxLevelLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftCar15;
import com.raldador.tar2.xui.components.GiftCar30;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.SaleCarFinish;
import com.raldador.tar2.xui.components.SaleCarLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.UpgradeEffectLayer;
import com.raldador.tar2.xui.components.UpgradePartBtn;
import com.raldador.tar2.xui.components.UpgradeTeachLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

/** 改装界面 */
public class XGSUpgrade extends XGSGameStateBase implements XMotionDelegate {
	/**
	 * An event id, not a button. handleEvent sends it when the masked last car is tapped, and
	 * actionPerformed answers it with the secret-car pop-up.
	 */
	private static final int BTN_SECRET_CAR = 100;
	/**
	 * An event id that actionPerformed handles like a tap on btn_setopen, whatever the event's
	 * source is.
	 */
	public static final int BTN_SETOPEN = 101;
	/** 按钮组 */
	XButtonGroup buttons = new XButtonGroup();
	/** 返回 */
	XButton btn_back = null;
	/** 购买金币 */
	XButton btn_buy_gold = null;
	/** 金币数目 */
	XLabelAtlas label_gold = null;
	/** 车辆等级文字 */
	XSprite text_car_level = null;
	/** 车辆名字文字 */
	XSprite text_car_name = null;
	/** 车星级背景节点 */
	XNode node_star_box_bg = new XNode();
	/** 车星级节点 */
	XNode node_star_box = new XNode();
	/** 车星级精灵 */
	XSprite[] star = new XSprite[8];
	/** 属性条盒子 */
	CarAttrBox attr_bar_box = null;
	/** 左箭头按钮 */
	XButton btn_left = null;
	/** 右箭头按钮 */
	XButton btn_right = null;
	/** 左箭头按钮动画 */
	XAnimationSprite am_left = null;
	/** 右箭头按钮动画 */
	XAnimationSprite am_right = null;
	/** 零件板 */
	XSprite bg_parts = null;
	/** 零件按钮 */
	UpgradePartBtn[] btn_parts = new UpgradePartBtn[4];
	/**
	 * Maps button slot i to the part index that CarInfo uses: slot 0 holds part 0, slot 1 part 3,
	 * slot 2 part 1 and slot 3 part 2. The isAttrMax checks on slots and the second selection pass
	 * in selectPart go through this table.
	 */
	private final int[] part_location = { 0, 3, 1 , 2 };
	/** 改装按钮 */
	XButton btn_upgrade = null;
	/** 购买按钮 */
	XButton btn_buy = null;
	/** 免费试驾 */
	private XButton btn_try = null;
	/** 购买按钮 */
	XSprite pic_buy = null;
	/** 购买按钮光效 */
	XSprite pic_buy_light = null;
	/** 购买价格节点 */
	XNode node_price = new XNode();
	
	/** 价格 */
	XLabelAtlas label_price = null;
	/** 秘密价格 */
	XSprite price_secret = null;
	/** 购买价格文字 */
	XSprite text_price = null;
	/** 金币图标 */
	XSprite icon_price = null;
	/** 遮罩层 */
	public XColorRect bgColorRect = null;
	/** 锁 */
	XSprite lock = null;
	/** 解锁 */
	XSprite unlock_condition = null;
	/** 通过关卡数 */
	XLabelAtlas label_unlock_level = null;
	/** 车满级 */
	XSprite max_level = null;
	/** 满级按钮 */
	XButton btn_max_level = null;
	/** 出售按钮 */
	XButton btn_sale = null;
	/** 车名称背景动画 */
	XAnimationSprite am_bg_name = null;
	/** 零件升级效果层 */
	UpgradeEffectLayer effect_layer = null;
	/** 教学层 */
	XTeachLayer teach = null;

	/** 每个按钮最终停留的位置 */
	private Vector<PointF> partPos = new Vector<PointF>();
	/** 汽车ID */
	private int car_id = -1;
	/**
	 * Set only by a part tap in actionPerformed, so the next selectPart plays the choose sound
	 * once and clears it. Selections made by checkSelect stay silent.
	 */
	private boolean b_sound = false;
	/** 故事对话 */
	Vector<StoryInfo> story_list = new Vector<StoryInfo>();
	/** 各个控件的入场动作 */
	XMotion btn_back_in = null;
	XMotion btn_gold_in = null;
	XMotion bg_part_in = null;
	/**
	 * attr_box_in uses this class as its delegate, so onMotionFinish lowers i_motion for it. The
	 * other three motions have their own delegates, which also lower i_motion and set up touch
	 * ranges.
	 */
	XMotion attr_box_in = null;

	/** 是否有动画没走完 */
	private int i_motion = 0;
	/** 第二层提示层 */
	SecondPauseLayer sec_note = null;
	/** 配角ID */
	private int role_id = -1;
	/** 配角图片 */
	private XSprite pic_role = null;
	/** 配角背景 */
	private XSprite pic_role_bg = null;
	/** 点配角背景按钮 */
	private XButton btn_role = null;
	/** 配角解锁状态图 */
	private XSprite pic_role_state = null;
	/** 勾 */
	private XSprite pic_tick = null;
	/** 解锁按钮 */
	private XButton btn_setopen = null;
	/** 动画未结束时也响应按钮 */
	private boolean b_force_act = false;
	/** 用来判断是否不触碰buttons 上的改装、购买按钮之类的按钮，就触碰车 */
	private boolean carTouched = false;
	/**
	 * Its obj field is set to each touch event before that event is forwarded to the parent.
	 */
	private Message msg = new Message();
	/**
	 * Where the last ACTION_DOWN landed. ACTION_UP compares against it to tell a tap (less than 10
	 * px on each axis) from a drag.
	 */
	private XPoint p_start = null;
	/**
	 * Slot of the selected part button, written by selectPart. It starts at 5, which matches no
	 * slot, so setPartsPos raises no button before the first selection.
	 */
	private int Index = 5;
	//人民币符号特殊处理
	 private XSprite RMB=null;
	 /**
	  * RMB and yuan replace icon_price when the car is priced in cash (needRMB). buying_money
	  * switches between them.
	  */
	 private XSprite yuan=null;
	 
	  /**
	   * Slot index of the selected part, taken from part_location in selectPart. It stays -1 until
	   * a part is chosen.
	   */
	  private int	selected_part_btn=-1;
	  /**
	   * A part index in CarInfo's numbering, not a slot, or -1 for none. getDeltaValue, upgrade
	   * and getUpgradeCost all take it, and selectPart is the only method that writes it.
	   */
	  private int	 selected_part = -1;
     //四大配件自动切换点击处理start
	 private void checkSelect(){		 
		 CarInfo carInfo = GameConfig.instance().getCarInfo(car_id);
		 if (carInfo.isMaxLevel()) {
				btn_upgrade.setVisible(false);
				max_level.setVisible(true);
				selectPart(-1);	

		 } else{
			
			for (int i = 0; i < btn_parts.length; i++) {
				// After selectPart(-1) runs, selected_part is -1, so each later pass takes this
				// branch and keeps searching.
				if(selected_part<0||carInfo.isAttrMax(selected_part)){
					if(!carInfo.isAttrMax(i)){
						selectPart(i);	
						return;
					}else
					{
						selectPart(-1);								
					}
				}else{
					selectPart(selected_part);			
					return;
				}
			}
		   }
		}
    /**
     * Moves every part button back to its resting point in partPos over 0.1 s. changeCar uses it
     * for locked cars, where no part floats.
     */
    private void restorePartsPos() {
		for (int i = 0; i < btn_parts.length; i++) {
			btn_parts[i].runMotion(new XMoveTo(0.1f,partPos.elementAt(i).x ,partPos.elementAt(i).y));
		}
	}
	/**
	 * Sends each slot whose attribute is maxed (tested through part_location[i]) back to rest, so
	 * a maxed part loses any raised offset.
	 */
	private void checkMaxParts() {

		for (int i = 0; i < btn_parts.length; i++) {
			if(GameConfig.instance().getCarInfo(car_id).isAttrMax(part_location[i]))
				btn_parts[i].runMotion(new XMoveTo(0.1f,partPos.elementAt(i).x,partPos.elementAt(i).y));
		}
	}
	/**
	 * For slots whose attribute is not maxed, every slot except Index goes back to rest and Index
	 * rises 10 px. The y test stops the rise from stacking over repeated calls. With a resting y
	 * of 10, a button at y 10 moves to 0, and a button already at 0 is left where it is.
	 */
	private void setPartsPos() {
		for (int i = 0; i < btn_parts.length; i++) {
			if(!GameConfig.instance().getCarInfo(car_id).isAttrMax(part_location[i])){
			 if(Index!=i)
			  btn_parts[i].runMotion(new XMoveTo(0.1f, partPos.elementAt(i).x,partPos.elementAt(i).y));
			 else {
					 if (btn_parts[i].getPosY() < partPos.elementAt(i).y) {//不动
					} else {
						btn_parts[i].runMotion(new XMoveBy(0.1f, 0, -10));//上浮动
					}	
				}
			}
		}
	}

	/** 选中部件 */
	private void selectPart(int selected_part) {
		// The sound is stopped and then played, and b_sound is cleared, so one tap gives one
		// sound.
		if (b_sound) {
			SoundManager.instance().stopSound("tar2_sound/Game_partchoose.ogg");
			SoundManager.instance().playSound("tar2_sound/Game_partchoose.ogg");
			b_sound = false;
		}
		checkMaxParts();
		// This first pass compares slots with the index directly. For -1 it deselects every slot,
		// because no slot equals -1.
		for (int i = 0; i < btn_parts.length; i++) {
			btn_parts[i].setSelected(i == selected_part);
			this.selected_part = selected_part;
		}
		if (selected_part >= 0) {
			// Read for the new part and passed to attr_bar_box.setAttrAdd below.
			int[] deltaValue = GameConfig.instance().getCarInfo(car_id).getDeltaValue(this.selected_part);
			for (int i = 0; i < btn_parts.length; i++) {
				btn_parts[i].setSelected(part_location[i] == selected_part);
				if (part_location[i] == selected_part) {
					selected_part_btn = i;
				}
			}
			max_level.setVisible(false);
			RMB.setVisible(false);
			yuan.setVisible(false);
			attr_bar_box.setVisible(true);
			label_price.setVisible(true);
			icon_price.setVisible(true);
			text_price.setVisible(true);
			btn_upgrade.setVisible(true);
			attr_bar_box.setAttrAdd(deltaValue);
			// Index takes the selected slot even when that slot is maxed. setPartsPos runs only
			// when the selected slot's attribute is not maxed.
			for (int i = 0; i < btn_parts.length; i++) {
				if (btn_parts[i].getSelected()) {
					Index = i;
					if (btn_parts[i] != null && !GameConfig.instance().getCarInfo(car_id).isAttrMax(part_location[i])) {
						setPartsPos();
					}
				}
			}
			// Runs a second time so that any maxed slot ends at rest after setPartsPos has moved
			// the others.
			checkMaxParts();
		}
	}
	//四大配件切换点击处理end
	/** 设置星级 */
	private void setStarNum(int num) {
		// Each upgrade level uncovers half of star[0]'s width, because node_star_box is clipped to
		// num × half that width. With a width of 40 and num 3, the clip is 60 px wide, one and a
		// half stars. The y span from -38 to 38 is centred on the stars' 0.5 y anchor.
		node_star_box.setClipRect(
				new Rect(0, -38, (int) (star[0].getWidth() * .5f * num), 38));
	}
	
	/** 升级特效 */
	private void upgradeCarEffect(int[] deltaValue ) {
		SoundManager.instance().playSound("tar2_sound/Game_partupgrade.ogg");
		
		CarInfo carInfo = GameConfig.instance().getCarInfo(car_id);
		
		
		Debug.logToServer(String.format("up(%d,%d)",car_id,carInfo.getUpgradeLevel()));
		// The effect layer needs a real part index, and it receives that index along with car_id
		// and deltaValue.
		if (carInfo != null && selected_part >= 0) {
			if (effect_layer == null) {
				effect_layer = new UpgradeEffectLayer(new XActionListener() {
					public void actionPerformed(XActionEvent e) {
						// Clearing the field lets the next upgrade create a new effect layer.
						effect_layer = null;
						fresh();
						
						// 取消当前教学层
						if (teach != null) {
							teach.removeFromParent();
							teach = null;
						}
						

						//教学点
						if (! UserData.instance().isGameTeach(20)) {
							teach = new XTeachLayer(0, btn_back);
							
							AnimationElement anim = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA5, new String[]{ResDefine.GameTeachRes.PNG_TEACH_DONGHUA5,ResDefine.GameTeachRes.PNG_ARROW});
							anim.startAnimation(0);
							
							anim.setPosX(-41.f);		
					
							anim.setPosY(-30.f);
							teach.addAnim(anim);
							
							addChild(teach);
						}
					}
				}, selected_part, car_id, deltaValue);
				addComponent(effect_layer);
			}
		}
		
		fresh();
	}
	
	public XGSUpgrade(GameStateView parent) {
		super(parent);
	}

	/**
	 * Dispatches by the event's source button or id. The first match wins, so the final branch (id
	 * below 4) only sees events that no earlier branch claimed. Nothing runs while i_motion is
	 * above 0 unless b_force_act is set.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
		if (i_motion > 0 && ! b_force_act)
			return;
		if (btn_back != null && e.getSource() == btn_back) {
			
			// Recording step 20 stops upgradeCarEffect from adding its back-button arrow again.
			UserData.instance().setGameTeach(20);
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_BASE, 0, 0, null);
			
			
		} else if (btn_buy_gold != null && e.getSource() == btn_buy_gold) {
			//buyGold
			addComponent(new BuyGoldLayer(new XActionListener() {
				public void actionPerformed(XActionEvent e) {
					// When the gold pop-up reports back, unlockCar refreshes the part buttons and
					// fresh redraws the gold count.
					unlockCar(car_id);
					fresh();
				}
			}));
			
		} else if (btn_try != null && e.getSource() == btn_left) {
			changeCar(-1);
		} else if (btn_right != null && e.getSource() == btn_right) {
			changeCar(1);
		} else if (btn_buy != null && e.getSource() == btn_buy ) {
			// Buy-note records are appended to the field story_list on every press, so entry 0 is
			// always the first record read.
			XDReader dr = XDReader.create(ResDefine.GIFTPACKAGE.DATA_BUY_NOTE);
			for(int i = 0; i < dr.getRecordCount(); i++){
				StoryInfo sto = new StoryInfo(dr);
				
				story_list.add(sto);
			}
			XActionListener action = new XActionListener() {
				public void actionPerformed(XActionEvent e) {
					// Ids 7, 8 and 9 show entries 8, 9 and 10 of gift_note_data.xd and unlock the
					// car from the story layer's callback. Any other id of 0 or more shows buy
					// note 0 and unlocks at once. A negative id does nothing.
					if (e.getId() >= 0 && e.getId() != 7
						&& e.getId() != 8
						&& e.getId() != 9) {

						

						addComponent(StoryLayer.create(story_list.get(0), null));
						unlockCar(car_id);
						fresh();
					} else if (e.getId() == 7) {
						Vector<StoryInfo> story_list = new Vector<StoryInfo>();
						XDReader dr = XDReader.create("data/gift_note_data.xd");
						for(int i = 0; i < dr.getRecordCount(); i++){
								
								story_list.add(new StoryInfo(dr));
						}
						StoryLayer layer = StoryLayer.create(story_list.get(8), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent e) {
								unlockCar(car_id);
								fresh();
							}
						});
						addComponent(layer);
					} else if (e.getId() == 8) {
						Vector<StoryInfo> story_list = new Vector<StoryInfo>();
						XDReader dr = XDReader.create("data/gift_note_data.xd");
						for(int i = 0; i < dr.getRecordCount(); i++){
								
								story_list.add(new StoryInfo(dr));
						}
						StoryLayer layer = StoryLayer.create(story_list.get(9), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent e) {
								unlockCar(car_id);
								fresh();
							}
						});
						addComponent(layer);
					} else if (e.getId() == 9) {
						Vector<StoryInfo> story_list = new Vector<StoryInfo>();
						XDReader dr = XDReader.create("data/gift_note_data.xd");
						for(int i = 0; i < dr.getRecordCount(); i++){
								
								story_list.add(new StoryInfo(dr));
						}
						StoryLayer layer = StoryLayer.create(story_list.get(10), new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent e) {
								unlockCar(car_id);
								fresh();
							}
						});
						addComponent(layer);
					}
				}
			};
			// A cash-priced car opens the gift pop-up for its cost of 10, 15 or 30, and only if
			// that gift has not been bought yet. Any other cost, or a gift already bought, does
			// nothing, and the return skips the gold path.
			if (GameConfig.instance().getCarInfo(car_id).needRMB()) {		//如果需要现金
				switch (GameConfig.instance().getCarInfo(car_id).cost) {	//按价格选择礼包
				case 10:
					 if (! UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
						 addComponent(new GiftCar10(action));
						 
						
					 }
					 break;
				case 15:
					 if (! UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
						 addComponent(new GiftCar15(action));
						 
						 
					 }
					 break;
				case 30:
					 if (! UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
						 addComponent(new GiftCar30(action));
						
					 }
					 break;
				}
				return;
			} else {
				// When addGold(-cost) returns false, the shortfall pop-up below asks for cost
				// minus gold. For example, a cost of 5000 with 3200 gold asks for 1800. On success
				// the story note shows and the car is unlocked both in UserData and on screen.
				if (UserData.instance().addGold(-GameConfig.instance().getCarInfo(car_id).cost)) {
					
					

					addComponent(StoryLayer.create(story_list.get(0), null));
					UserData.instance().unlockCar(car_id);
					unlockCar(car_id);
					fresh();
					Debug.logToServer(String.format("car(%d)",car_id));
				} else {

					XActionListener listener=new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent e) {
						// An id of 0 or more indexes BUY_GOLD_COUNT for the log. The purchase is
						// tried again either way, and fresh runs even if it still fails.
						if (e.getId() >= 0) {
							Debug.logToServer(String.format("gold(%d,%d,%d)", RaldadorPay.BUY_GOLD_COUNT[e.getId()], -1, 4));
						}
						
						if (UserData.instance().addGold(-GameConfig.instance().getCarInfo(car_id).cost)) {
							addComponent(StoryLayer.create(story_list.get(0), null));
							UserData.instance().unlockCar(car_id);
							unlockCar(car_id);
							Debug.logToServer(String.format("car(%d)",car_id));
						}
						
						fresh();
					}
				};
					addComponent(new RemindBuyGoldLayer(listener, GameConfig.instance().getCarInfo(car_id).cost - UserData.instance().getGold()));
				}

			}
		} else if (btn_upgrade != null && e.getSource() == btn_upgrade) {
			// Pressing upgrade ends the upgrade tutorial: its teach layer is removed and step 10
			// is recorded.
			if (teach != null) {
				teach.removeFromParent();
				teach = null;
			}
			UserData.instance().setGameTeach(10);
			
			// Read before upgrade changes the level, so both the effect and the retry below show
			// the step that is being paid for.
			final int[] deltaValue=GameConfig.instance().getCarInfo(car_id).getDeltaValue(selected_part);
			// A false result opens RemindBuyGoldLayer for getUpgradeCost minus current gold. Its
			// callback retries the same selected_part.
			if (GameConfig.instance().getCarInfo(car_id).upgrade(selected_part)) {
				upgradeCarEffect(deltaValue);
				fresh();
				// 每日任务
				UserData.instance().addDailyTaskUpgradeCarNum(1);
			} else {
				// 钱不够
				XActionListener listener = new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent e) {
						if (e.getId() >= 0) {
							Debug.logToServer(String.format("gold(%d,%d,%d)", RaldadorPay.BUY_GOLD_COUNT[e.getId()], -1, 1));
						}
						
						if (GameConfig.instance().getCarInfo(car_id).upgrade(selected_part)) {
							upgradeCarEffect(deltaValue);
						}
						
						fresh();
					}
				};
				
				addComponent(new RemindBuyGoldLayer(listener, GameConfig.instance().getCarInfo(car_id).getUpgradeCost(selected_part) - UserData.instance().getGold()));
			}
			
		} 
		else if(btn_max_level!=null&&e.getSource() == btn_max_level){//一键满级
			// When the layer closes, fresh runs and then changeCar(0) reloads the same car, so
			// parts, stars and the max-level sprite redraw. The car is then logged.
			addComponent(new CarMaxLevelLayer(GameConfig.instance().getCarInfo(car_id),new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
					changeCar(0);
					Debug.logToServer(String.format("mcar(%d)", car_id));
				}
			}));
			
		}else if(btn_sale!=null&& e.getSource()==btn_sale){
			
			final CarInfo ci = GameConfig.instance().getCarInfo(car_id);
			// A car whose isSale is true goes through SaleCarLayer and then SaleCarFinish, which
			// reloads the same car with changeCar(0). Any other car gets a SecondPauseLayer that
			// removes itself when closed.
			if (ci.isSale()) {
				addComponent(new SaleCarLayer(ci, new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent e) {
						addComponent(SaleCarFinish.createSale(ci, new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent e) {
								changeCar(0);
							}
						}));
						
					}
				}));
			} else {
				sec_note = new SecondPauseLayer(4, new XActionListener()  {
					@Override
					public void actionPerformed(XActionEvent e) {
						sec_note.removeFromParent();
						sec_note = null;
					}
				});
				// sec_note is added as a child, not as a component. cycle and handleEvent drive it
				// by hand while the field is set.
				addChild(sec_note);
				
			}
			
			
		}else if(btn_role!=null&&e.getSource()==btn_role){
			addComponent(GetPopLayer.createMatchRole(role_id));
			
		}else if(btn_try!=null&&e.getSource()==btn_try){
			// The car is marked as tried, which makes fresh hide btn_try for it. It is also stored
			// as the try car, and a race starts at the current stage in a new GameView.
			UserData.instance().setComeFromFlag(3);
			UserData.instance().setCarTryed(car_id);
			UserData.instance().car_id_try = car_id;
			UserData.instance().setCurrentLevel(UserData.instance().getCrossNowStage());
			RaceActivity.getInstance().changeGameState(new GameView());
		} else if (e.getId() == BTN_SECRET_CAR) {
			addComponent(GetPopLayer.createSecretCar());
		} else if (btn_setopen!=null&&e.getSource() == btn_setopen||e.getId() == BTN_SETOPEN) {
			addComponent(GetPopLayer.createUnlockCar(car_id, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
				}
			}));
		} else if (e.getId() < 4) {
			b_sound = true;
			selectPart(e.getId());
		}
	}

	/**
	 * Runs the first-time upgrade tutorial, only for car 0 and only while step 10 is unrecorded.
	 * Story entry 3 plays with a voice line, and then UpgradeTeachLayer points at slot 0. When
	 * that layer finishes, step 10 is recorded and saved, an XTeachLayer points at btn_upgrade,
	 * and part 0 is selected. changeCar calls this on every car change.
	 */
	public void addTeach() {
		
		if(! UserData.instance().isGameTeach(10)&& 0 == car_id){
			// A local list, separate from the field that the buy flow appends to.
			final Vector<StoryInfo> story_list = new Vector<StoryInfo>();
			XDReader dr = XDReader.create(ResDefine.GameTeachRes.DATA_STORY);
			for(int i = 0; i < dr.getRecordCount(); i++){
				story_list.add(new StoryInfo(dr));
			}
			
			SoundManager.instance().playSound("tar2_sound/vioce_up.ogg");
			
			addComponent(StoryLayer.create(story_list.get(3), new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent e) {
					// 升级教学
					teach = new UpgradeTeachLayer(btn_parts[0],new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent e) {
							teach = new XTeachLayer(0, (btn_upgrade));
							UserData.instance().setGameTeach(10);
							
							UserData.instance().save();
							
							AnimationElement anim = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA, new String[] {ResDefine.GameTeachRes.TEACH_DONGHUA ,ResDefine.GameTeachRes.PNG_ARROW});
							anim.startAnimation(1);
							
							anim.setPosX(1);
							
							teach.addAnim(anim);
							
							
							addChild(teach);
							
							// An event with id 0 reaches the part branch of actionPerformed and
							// selects part 0, as long as its source matches none of the buttons
							// and i_motion is not blocking.
							XGSUpgrade.this.actionPerformed(new XActionEvent(0));
							
						}
					});
				
					AnimationElement anim = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA, new String[] {ResDefine.GameTeachRes.TEACH_DONGHUA,ResDefine.GameTeachRes.PNG_ARROW});
					anim.startAnimation(0);
					
					anim.setPosX(-69);
					
					anim.setPosY(-71);
					
					teach.addAnim(anim);
					
					addChild(teach);
				}
			}));
			//赠送足够的钱
			int gold = UserData.instance().getGold(); 
			// Tops gold up to exactly the cost of upgrading part 0, so the tutorial upgrade can be
			// paid. For example, 300 gold and a cost of 500 adds 200. The label is updated here
			// directly.
			int needCoin = GameConfig.instance().getCarInfo(car_id).getUpgradeCost(0);
			if (gold < needCoin) {
				UserData.instance().addGold(needCoin - gold);
				
				label_gold.setString("" + UserData.instance().getGold());
			}
		}
	}
	/**
	 * Steps car_id by dir and wraps around carTypes; dir 0 reloads the same car. With 10 cars, id
	 * 0 and dir -1 give (0 - 1 + 10) % 10 = 9, and id 9 and dir 1 give 0. Adding the size before %
	 * keeps the result non-negative for dir -1.
	 */
	public void changeCar(int dir) {
		car_id = (car_id + dir + GameConfig.instance().carTypes.size()) % GameConfig.instance().carTypes.size();
		
		addTeach();
		
		// Tells the parent screen the new car id through MSG_CHANGE_CAR.
		parent.sendMessage(XGSHome.MSG_CHANGE_CAR, car_id, 0, null);
		
		CarInfo carInfo=GameConfig.instance().getCarInfo(car_id);
		max_level.setVisible(carInfo.isMaxLevel() && carInfo.isUnlocked());
		
		
		label_unlock_level.setString("" + carInfo.getUnlockLevel());
		label_unlock_level.setVisible(true);
		
		unlock_condition.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BG));
		
		// The last car id has no level count, uses a different unlock picture and has no unlock
		// button. Its unlock depends on role 6 and car 8 instead (see fresh).
		if (car_id == GameConfig.instance().carTypes.size()  - 1) {
			label_unlock_level.setVisible(false);
			unlock_condition.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.UPGRADEVIEW.CARPORT_SMCLJQQD_BG));
		
			btn_setopen.setVisible(false);
		} else {
			btn_setopen.setVisible(true);
		}
		attr_bar_box.setTarValue(carInfo.getTotalAttrs());
		
		// Replays clip 0 of the name plate once. The delegate set in init starts clip 1 whenever
		// an animation ends.
		am_bg_name.getAnimationElement().resume();
		am_bg_name.getAnimationElement().startAnimation(0, false);
		unlockCar(car_id);
		text_car_level.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_GRADE[carInfo.getCarGrade()]));
		text_car_level.setVisible(true);
		String name = carInfo.carName;
		// The last car keeps the secret name until both role 6 and car 8 are unlocked.
		if (car_id == GameConfig.instance().carTypes.size()  - 1) {
			if (! RoleManager.instance().getRole(6).isUnlocked() 
					|| ! GameConfig.instance().getCarInfo(8).isUnlocked()) {
				name = ResDefine.UPGRADEVIEW.SECRET_NAME;
			}
		}
		text_car_name.setTexture(XTextureCache.getInstance().getBitmap(name));
		// The name is placed right after the grade picture, whose width can change with the grade.
		text_car_name.setPosX(text_car_level.getPosX() + text_car_level.getWidth());
		
		for (int i=0; i<btn_parts.length; i++) {
			btn_parts[i].freshLevel(carInfo);
		}
		
		// An unlocked car gets a part picked and the selected slot raised. A locked car clears the
		// selection and lowers all slots.
		if (carInfo.isUnlocked()) {
			checkSelect();
			setPartsPos();
		} else {
			selectPart(-1);
			restorePartsPos();
		}
		//记录此次选车id，下次再进时，自动选到选中车辆
		// Saves the choice so the next visit opens on this car.
		UserData.instance().selectCar(car_id);
		
		checkMaxParts();
		fresh();
	}
	
	/**
	 * After super.cycle, advances the button group, sec_note, the part buttons and the three
	 * animation sprites on every frame.
	 */
	@Override
	public void cycle(float t) {
		super.cycle(t);
		if (buttons != null) {
			buttons.cycle();
		}
		
		if (sec_note != null) {
			sec_note.cycle(t);
		}
		if (btn_parts != null && btn_parts.length > 0) {
			for (int i = 0; i < btn_parts.length; i ++) {
				if (btn_parts[i] != null)
					btn_parts[i].cycle(t);
			}
		}
		
		if (am_bg_name != null)
			am_bg_name.cycle(t);
		
		if (am_right != null)
			am_right.cycle(t);
		
		if (am_left != null)
			am_left.cycle(t);
	}
	
	/**
	 * Recomputes the mask and the buy, try, unlock, upgrade, sale and max-level controls from the
	 * car and the user data. It also slides the price node and redraws the attributes, stars and
	 * role badge. unlockCar, changeCar and most pop-up callbacks end by calling it.
	 */
	public void fresh() {
		
		label_gold.setString("" + UserData.instance().getGold());
		CarInfo carInfo=GameConfig.instance().getCarInfo(car_id);
		price_secret.setVisible(false);
		// getUnlockLevel is turned into a 0-based level index. The mask covers the car unless that
		// level has 3 stars, the car is unlocked, or it was unlocked in advance. A level of 0 or
		// less never masks.
		int carNum = carInfo.getUnlockLevel() - 1;
		if (carNum >= 0) {
			bgColorRect.setVisible(UserData.instance().getLevelStar(carNum) != 3 && ! carInfo.isUnlocked() && ! UserData.instance().isAdvanceUnlockCar(car_id));
			unlock_condition.setVisible(lock.getVisible());
		
			btn_setopen.setVisible(bgColorRect.getVisible());
			
			} else {
				bgColorRect.setVisible(false);
				unlock_condition.setVisible(false);
				btn_setopen.setVisible(false);
			}
		
		// For the last car, the mask depends only on role 6 and car 8. Once both are unlocked and
		// the car is still locked, an event with btn_buy as its source starts the buy flow with no
		// tap, unless a pop-up is already open.
		if (car_id == GameConfig.instance().carTypes.size() - 1) {
			bgColorRect.setVisible(! RoleManager.instance().getRole(6).isUnlocked() 
					|| ! GameConfig.instance().getCarInfo(8).isUnlocked());
		
			btn_setopen.setVisible(false);
		
			if (! bgColorRect.getVisible() && ! GameConfig.instance().getCarInfo(car_id).isUnlocked() && components.isEmpty()) {
				actionPerformed(new XActionEvent(btn_buy));
			}
		}
		
			// Buy shows only for an unmasked, locked car. Try shows only on a masked car that is
			// not the last one and has not been tried. The grey pic_buy fills the buy spot while
			// the mask is up and try is hidden.
			btn_buy.setVisible(! bgColorRect.getVisible() && ! carInfo.isUnlocked());
			
			pic_buy_light.setVisible(btn_buy.getVisible());
			
			btn_try.setVisible(bgColorRect.getVisible() && carInfo.id != GameConfig.instance().carTypes.size()-1 && !UserData.instance().isCarTryed(car_id));
			
			pic_buy.setVisible(bgColorRect.getVisible() && !btn_try.getVisible() && carInfo.id != GameConfig.instance().carTypes.size() - 1);
		
			if (! btn_try.getVisible()) { 		//如果试驾按钮不可见，把解锁按钮放在购买按钮的位置。  
			btn_setopen.setPos(btn_buy.getPosX() + 40,btn_buy.getPosY() + 2);
			} else {
				btn_setopen.setPos(btn_buy.getPosX() - 125,btn_buy.getPosY() + 2);

		}
			// Every button stays disabled until the price motion ends, when its delegate in
			// buying_money turns them back on.
			buttons.setEnableOnAllButtons(false);
		//钱币文字
		XMotion m =buying_money( carInfo);
			
		node_price.runMotion(m);
		
		
		
		btn_upgrade.setVisible(carInfo.isUnlocked());
		btn_max_level.setVisible(btn_upgrade.getVisible()&&!carInfo.isMaxLevel());
		btn_sale.setVisible(btn_upgrade.getVisible()&&carInfo.isMaxLevel());
		if(carInfo != null && attr_bar_box!=null) {
			//选中部件
			int[] temp=carInfo.getDeltaValue(selected_part);
		
			attr_bar_box.setAttrAdd(temp);
			
			//属性值
			temp=carInfo.getTotalAttrs();
			
			attr_bar_box.setValue(temp);
			
			for (int i=0; i<btn_parts.length; i++) {
				btn_parts[i].freshLevel(carInfo);
			}	
			// Selection runs again after the visibility changes, so the upgrade and price widgets
			// end in the state that selectPart sets.
			if (carInfo.isUnlocked()) {
				checkSelect();
								
			} else {
				selectPart( -1);
				
			}
			if (node_star_box != null) {
				setStarNum(carInfo.getUpgradeLevel());
				// The back row is clipped to the car's maximum level with the same half-star step.
				// A max of 10 and a width of 40 gives 200 px, five stars.
				node_star_box_bg.setClipRect(new Rect(0, -38, (int)(carInfo.getMaxUpgradeLevel() * (star[0].getWidth() * .5f)), 38));
			}
		}
		
		// A masked last car also hides its grade, sale and max-level sprites.
		if (car_id == GameConfig.instance().carTypes.size() - 1 && bgColorRect.getVisible()) {
			btn_sale.setVisible(false);
			max_level.setVisible(false);
			text_car_level.setVisible(false);
		}
		changeMatchRole();
	}
	
	/**
	 * Builds the price slide. node_price first moves to the panel centre in 0.1 s. When that ends,
	 * buttons are enabled and the price is hidden. If btn_buy is visible and the car is locked,
	 * the node reappears and slides left by its own width, and buttons are disabled again until
	 * that move ends.
	 */
	private XMotion buying_money(CarInfo carInfo){
		float cx = bg_parts.getWidth() * 0.5f;
		float cy = node_price.getPosY();
		
		XMotion m = new XMoveTo(.1f, cx, cy);						//移动动作
		
		m.setDelegate(new XMotionDelegate() {						//设置移动动作的回调接口
			
			@Override
			public void onMotionFinish(XMotion me, XMotionNode node) {
				
				buttons.setEnableOnAllButtons(true);
				node_price.setVisible(false);
				if (btn_buy.getVisible()) {
					// The price shows only while the car is still locked.
					node_price.setVisible(! GameConfig.instance().getCarInfo(car_id).isUnlocked());		//如果车没有解锁，显示价格

					// 设置车子价格
					buttons.setEnableOnAllButtons(false);
					
					float cx = bg_parts.getWidth() * 0.5f - node_price.getWidth();
					float cy = node_price.getPosY();
					
					XMotion m = new XMoveTo(0.1f, cx, cy);
					
					m.setDelegate(new XMotionDelegate() {						//设置移动动作的回调接口
						
						@Override
						public void onMotionFinish(XMotion me, XMotionNode node) {
							
							buttons.setEnableOnAllButtons(true);
							
						}

					});
					
					node_price.runMotion(m);
					label_price.setVisible(true);
					// The cost shows with the gold icon by default. A cash-priced car swaps in RMB
					// and yuan, and a masked last car hides all of these behind price_secret.
					label_price.setString("" + GameConfig.instance().getCarInfo(car_id).cost);
					text_price.setVisible(true);
					icon_price.setVisible(true);
					
					RMB.setVisible(false);
				yuan.setVisible(false);
				if(GameConfig.instance().getCarInfo(car_id).needRMB()){
					icon_price.setVisible(false);
					RMB.setVisible(true);
					yuan.setVisible(true);
					
				}
					
					if (car_id == GameConfig.instance().carTypes.size() - 1 && bgColorRect.getVisible()) {
						icon_price.setVisible(false);
						yuan.setVisible(false);
						RMB.setVisible(false);
						label_price.setVisible(false);
						price_secret.setVisible(true);
					}
				}
			}
		});
			return m;
	}
	
	/**
	 * Routes touches in priority order: components through super, then sec_note, then teach, which
	 * takes every event while it exists, then the button group and the part buttons. Leftover
	 * touches in the car box from (250,100) to (552,270) go to the parent as 3D view touches.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {
			return true;
		}
		if (sec_note != null && sec_note.handleEvent(event)) {
			return true;
		}
		if (teach != null) {
			teach.handleEvent(event);
			
			return true;
		}
		if (buttons != null && buttons.handleEvent(event)) {
			return true;
		}
		
		if (btn_parts != null && btn_parts.length > 0) {
			for (int i = 0; i < btn_parts.length; i++) {
				if (btn_parts[i] != null && btn_parts[i].handleEvent(event)) {
					return true;
				}
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			p_start = new XPoint(event.getX(), event.getY());
			// A down inside the car box starts a car drag. carTouched makes the later ACTION_UP
			// forward a release even if the finger lifts elsewhere.
			if (Utils.isPointInRect((int)event.getX(), (int)event.getY(), 250, 100, 250 + 302,100 + 170)) {
				carTouched = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
			// Moves inside the box are forwarded one at a time. Moves outside it are dropped, but
			// the release is still sent while carTouched is set.
			if (Utils.isPointInRect((int)event.getX(), (int)event.getY(), 250, 100, 250 + 302,100 + 170)) {
				
				carTouched = true;
				msg.obj = event;
				parent.sendMessage(ResDefine.UIMessage.HOME_CAR_VIEW_3D_TOUCH, 0, 0, event);
			
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap inside the smaller box from (292,106) to (448,184) on the masked last car
			// opens the secret-car pop-up. p_start comes from the preceding down event.
			if (Utils.isPointInRect((int)event.getX(), (int)event.getY(), 292, 106, 292 + 156,106 + 78)) {
				if (car_id == GameConfig.instance().carTypes.size() - 1 && bgColorRect.getVisible()) {
					if (Math.abs(event.getX() - p_start.x) < 10 && Math.abs(event.getY() - p_start.y) < 10)
						actionPerformed(new XActionEvent(BTN_SECRET_CAR));
				}
			}
			
			if (carTouched) {
				carTouched = false;
				// A new ACTION_UP is built instead of forwarding this event, so the parent
				// receives a release even when the finger lifted outside the car box.
				XMotionEvent e = new XMotionEvent(MotionEvent.ACTION_UP, event.getTime());
				msg.obj = e;
				parent.sendMessage(ResDefine.UIMessage.HOME_CAR_VIEW_3D_TOUCH, 0, 0, e);
			}
		}

		return true;	//避免穿透性
	}
	
	
	
	/**
	 * Builds the whole screen off-screen and then animates it in. btn_parts must exist before
	 * unlockCar and fresh run near the end. Each entry motion raises i_motion before it is
	 * created. A 0.1 s delay on btn_back, which is counted too, starts all four slides when it
	 * ends, so buttons stay blocked until the last slide lands.
	 */
	@Override
	public void init() {
		super.init();
		
		// Opens on the car that changeCar last saved with selectCar.
		car_id = UserData.instance().getSelectCar();
		attr_bar_box=new CarAttrBox(GameConfig.instance().getCarInfo(car_id).getTotalAttrs());
		attr_bar_box.setPos(228,201);
		addChild(attr_bar_box);
		
		++i_motion;
		attr_bar_box.setAlpha(0);
		attr_box_in = new XFadeTo(0.2f, 1);
		attr_box_in.setDelegate(this);
		
		
		
		node_star_box_bg.init();
		node_star_box.init();

		
		// Builds eight stars twice: a back row in node_star_box_bg and a front row in
		// node_star_box. Both rows are spaced by the back sprite's width, and setStarNum and fresh
		// clip them.
		for (int i=0; i<star.length; i++) {
			XSprite back_star = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XING2);
			
			back_star.setAnchorPoint(0, 0.5f);
			
			
			
			back_star.setPos(back_star.getWidth()*i, 0);
			
			node_star_box_bg.addChild(back_star);
			star[i]= new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XING);
			star[i].setAnchorPoint(0, 0.5f);
			star[i].setPos(back_star.getWidth()*i, 0);
			node_star_box.addChild(star[i]);
		}
		
		node_star_box_bg.setPos(-attr_bar_box.getWidth()*.5f + 43, -attr_bar_box.getHeight() * .5f + 20);
		attr_bar_box.addChild(node_star_box_bg);
		
		// The front row sits inside the back row's node, so both share its position under
		// attr_bar_box.
		node_star_box_bg.addChild(node_star_box);
		
		//未解锁遮罩层
		bgColorRect = new XColorRect(0, 0,(int)ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(bgColorRect);
		bgColorRect.setAlpha(0.6f);
		lock = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
		
		lock.setPos(screen.getCenterX() + 100,screen.getCenterY() - 50);
		bgColorRect.addChild(lock);
		
		unlock_condition = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BG);
		unlock_condition.setPos(lock.getPosX(), lock.getPosY() + lock.getHeight() * .5f + 10);

		bgColorRect.addChild(unlock_condition);
		label_unlock_level = new XLabelAtlas(48, ResDefine.LUCKVIEW.LUCK_SHUZI, "" + GameConfig.instance().getCarInfo(car_id).getUnlockLevel(), 11);
		label_unlock_level.setPos(18, 0);
		unlock_condition.addChild(label_unlock_level);
		am_bg_name  = new XAnimationSprite(ResDefine.UPGRADEVIEW.AM_HUANCHE, ResDefine.UPGRADEVIEW.CARPORT_CHEMING_BG);
		am_bg_name.setAnchorPoint(0, 1);
		am_bg_name.setPos(275,68);
		addChild(am_bg_name);
		
		am_bg_name.setDelegate(new XAnimationSpriteDelegate() {
			@Override
			public void onAnimationFinish(XAnimationSprite as) {
				as.getAnimationElement().startAnimation(1);
			}
		});
		am_bg_name.getAnimationElement().startAnimation(1);
		
		
		text_car_level = new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(car_id).getCarGrade()]);
		text_car_level.setAnchorPoint(0, 1);
		text_car_level.setPos(-170,-8);
		am_bg_name.addChild(text_car_level);
		
		text_car_name = new XSprite(GameConfig.instance().getCarInfo(car_id).carName);
		text_car_name.setAnchorPoint(0, 0.5f);
		text_car_name.setPos(text_car_level.getPosX() + text_car_level.getWidth(), text_car_level.getPosY() - text_car_level.getHeight() * .5f);
		am_bg_name.addChild(text_car_name);

		
		btn_back=XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		// Starts just above the top edge (y = -height), and btn_back_in slides it to (7,7).
		btn_back.setPos(7,-btn_back.getHeight());
		btn_back .setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
		
		++i_motion;
		btn_back_in = new XMoveTo(0.2f,7,7);
		btn_back_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				-- i_motion;
				
				btn_back.setUpTouchRage();
			}
		});
		
		//金币
		btn_buy_gold=XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		// Also starts above the top edge, and btn_gold_in slides it down to y -4.
		btn_buy_gold.setPos(screen.getRight()-btn_buy_gold.getWidth() + 18, -btn_buy_gold.getHeight() - 4);
		btn_buy_gold  .setActionListener(this);
		buttons.addButton(btn_buy_gold);
		addChild(btn_buy_gold);
		
		++i_motion;
		
		btn_gold_in = new XMoveTo(0.2f, btn_buy_gold.getPosX(), - 4);
		btn_gold_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				--i_motion;
				
				btn_buy_gold.setUpTouchRage();
			}
		});

		XSprite pic=new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINBI);
		pic.setPos(60 + pic.getWidth() * .5f, pic.getHeight()  - 4);
		btn_buy_gold.addChild(pic);

		label_gold=new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, "1234567", 11);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(pic.getPosX() + pic.getWidth() * .5f - 6, pic.getPosY() - 4);
		btn_buy_gold.addChild(label_gold);
		
		

		//左换车
		btn_left = XButton.createNoImgButton(15, 180, 100, 100);
		btn_left.setActionListener(this);
		buttons.addButton(btn_left);

		addChild(btn_left);
		
		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_left.setPos(45, 50);
		btn_left.addChild(am_left);
		
		
		//右换车
		
		btn_right =XButton.createNoImgButton(745, 180, 100, 100);
		btn_right.setActionListener(this);
		buttons.addButton(btn_right);
		addChild(btn_right);
		
		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_right.setScaleX(-1);
		
		am_right.setPos(45, 50);
		btn_right.addChild(am_right);

		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);
		
		//部件板
		bg_parts = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG);

		// The panel starts below the screen, and bg_part_in lifts it until its bottom sits 5 px
		// below the screen's bottom edge.
		bg_parts.setPos(screen.getCenterX(), screen.getHeight() + bg_parts.getHeight() * .5f);
		addChild(bg_parts);
		
		
		//部件

		for (int i = 0; i < btn_parts.length; i ++) {
			// Slot i is built for part part_location[i] and placed left to right at x = -W/2 + w/2
			// - 3 + (0.97w - 17)·i. With W 600 and w 120, slot 0 sits at -243 and each slot is
			// 99.4 further right. partPos stores each resting point for the move helpers.
			btn_parts[i] = new UpgradePartBtn(part_location[i], GameConfig.instance().getCarInfo(car_id), this);

			btn_parts[i].setPos(-bg_parts.getWidth() * .5f + btn_parts[i].getWidth() * .5f - 3 + (-17 + btn_parts[i].getWidth() * .97f) * i
			, 10);
			bg_parts.addChild(btn_parts[i]);
			PointF pf=new PointF(btn_parts[i].getPosX(), btn_parts[i].getPosY());
	
			partPos.addElement(pf);
		}
		
		//购买按钮和改装按钮
		pic_buy_light = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_GUANG);

		bg_parts.addChild(pic_buy_light);
		// The glow fades to 0 and back over 0.6 s, forever. fresh shows it only together with
		// btn_buy.
		XRepeatForever actionBtn = new XRepeatForever(new XSequence(
				new XFadeTo(0.3f, 0.f), 
				new XFadeTo(0.3f, 1.f)));
		pic_buy_light.runMotion(actionBtn);
		btn_buy = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);
		btn_buy.setActionListener(this);
		
		btn_buy.setPos(bg_parts.getWidth() * .5f -btn_buy.getWidth() - 22, -btn_buy.getHeight() * .1f + 23);
		buttons.addButton(btn_buy);
		bg_parts.addChild(btn_buy);
		
		pic_buy_light.setPos(btn_buy.getPosX() + btn_buy.getWidth() * .5f, btn_buy.getPosY() + btn_buy.getHeight() * .5f);
		btn_upgrade = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GAIZHUANG_BTN);
		btn_upgrade.setActionListener(this);
		btn_upgrade.setPos(bg_parts.getWidth() * .5f -btn_upgrade.getWidth() - 12, -btn_upgrade.getHeight() * .1f + 30);
		buttons.addButton(btn_upgrade);
		btn_upgrade.setVisible(false);
		bg_parts.addChild(btn_upgrade);
		
		// A greyed copy of the buy picture, which fresh shows in the buy spot while the mask is
		// up.
		pic_buy = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);

		pic_buy.setPos(btn_buy.getPosX() + btn_buy.getWidth() * .5f, btn_buy.getPosY() + btn_buy.getHeight() * .5f);
		pic_buy .darkMode(true);
		pic_buy .setColor(Color.argb(255, 123, 123, 123));
		bg_parts.addChild(pic_buy);
		
		btn_try = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_SHIJIA);
		btn_try.setActionListener(this);
		btn_try.setPos(btn_buy.getPosX() + 40,btn_buy.getPosY() + 10);
		buttons.addButton(btn_try);
		bg_parts.addChild(btn_try);
		
		btn_setopen = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BTN);
		btn_setopen.setActionListener(this);
		buttons.addButton(btn_setopen);
		
		btn_setopen.setPos(btn_buy.getPosX() - 125,btn_buy.getPosY() + 2);
		bg_parts.addChild(btn_setopen);
		
		btn_sale = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_CHUSHOU_BTN);
		btn_sale.setActionListener(this);
		
		btn_sale.setPos(btn_upgrade.getPosX(), btn_upgrade.getPosY() - 6);
		buttons.addButton(btn_sale);
		bg_parts.addChild(btn_sale);
		btn_max_level=XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_YIJIANMANJI_BTN);
		btn_max_level.setActionListener(this);
		btn_max_level.setPos(btn_upgrade.getPosX() - btn_max_level.getWidth() + 5, btn_upgrade.getPosY() - 7);
		buttons.addButton(btn_max_level);
		bg_parts.addChild(btn_max_level);
		
		++i_motion;
		// The touch ranges of every button the panel carries, part buttons included, are set up
		// only after the panel lands.
		bg_part_in = new XMoveTo(0.2f,bg_parts.getPosX(), screen.getHeight() - bg_parts.getHeight() * .5f + 5);
		bg_part_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				-- i_motion;
				
				btn_upgrade.setUpTouchRage();
				btn_buy.setUpTouchRage();
				
				btn_max_level.setUpTouchRage();
				btn_sale.setUpTouchRage();
				btn_try.setUpTouchRage();
				btn_setopen.setUpTouchRage();
				
				for (int i=0; i<btn_parts.length; i++) {
					btn_parts[i].setUpBtnTouchRage();
				}
			}
		});
		
		
		//价格
		node_price.init();
		
		text_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GMJIAGE_TEXT);
		text_price.setAnchorPoint(0, 1);
		node_price.addChild(text_price);
		
		price_secret = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GZJIAGE2_TEXT);
		price_secret.setAnchorPoint(0, 1);
		price_secret.setPos(99, -19);
		node_price.addChild(price_secret);
		icon_price = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		icon_price.setAnchorPoint(0, 1);
		icon_price.setScale(0.7f);
		icon_price.setPos(92, -7);
		node_price.addChild(icon_price);
		label_price = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_1HEISE_TEXT, "12345", 14);
		label_price.setAnchorPoint(0, 1);
		label_price.setScale(.25f);
		label_price.setColor(16770698);
		label_price.setPos(icon_price.getPosX() + icon_price.getWidth() * 0.8f + 12, -17);
		node_price.addChild(label_price);
		//买车人民币标志
		 RMB=new XSprite(ResDefine.UPGRADEVIEW.CARPORT_RMB);
		RMB.setAnchorPoint(0, 1);
		
		RMB.setPos(icon_price.getPosX(),  -5);
		node_price.addChild(RMB);
		RMB.setVisible(false);	
		yuan=new XSprite(ResDefine.UPGRADEVIEW.CARPORT_YUAN);
		yuan.setAnchorPoint(0, 1);
		yuan. setPos(label_price.getPosX()+28, label_price.getPosY()+5);		
		node_price.addChild(yuan);
		yuan.setVisible(false);		
		
		// node_price takes text_price's size, and buying_money uses that width for its slide.
		node_price.setContentSize(text_price.getWidth(), text_price.getHeight());
		node_price.setPos(bg_parts.getWidth() * .5f , btn_buy.getPosY() - 3);
		bg_parts.addChild(node_price);
	
		max_level=new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MANJI);
		max_level.setPos(btn_max_level.getPosX() + btn_max_level.getWidth() * .5f,btn_max_level.getPosY() + btn_max_level.getHeight() * .5f);
		max_level.setVisible(false);
		bg_parts.addChild(max_level);
		
		// With every widget now built, unlockCar (which ends in fresh) puts the controls in the
		// state of the saved car.
		unlockCar(car_id);
		fresh();
		
		++i_motion;
		
		
		// The delay counts as one more motion. When it ends it starts all four entry motions.
		XDelayTime m = new XDelayTime(0.1f);
		m.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				-- i_motion;

				btn_back.runMotion(btn_back_in);
				btn_buy_gold.runMotion(btn_gold_in);
				
				bg_parts.runMotion(bg_part_in);
				attr_bar_box.runMotion(attr_box_in);
			}
		});
		
		btn_back.runMotion(m);
		changeMatchRole();
	}

	@Override
	public void onAnimationFinish(XAnimationSprite object) {
		
	}

	// 返回键
	@Override
	public void onBackPressed() {

		// Back acts like btn_back only when no pop-up component is open and no tutorial layer is
		// showing.
		if (components.isEmpty() && teach == null) {
			actionPerformed(new XActionEvent(btn_back));
		}
	}

	/**
	 * Called for attr_box_in, the only motion here that has this class as its delegate, and lowers
	 * the entry-motion count.
	 */
	@Override
	public void onMotionFinish(XMotion m, XMotionNode node) {
		--i_motion;
	}
	
	/**
	 * Lets actionPerformed run while entry motions are still running.
	 */
	public void setForceAct(boolean force_act) {
		b_force_act = force_act;
	}

	/** 解锁车 */
	public void unlockCar(int car_id) {
		
		boolean b = GameConfig.instance().getCarInfo(this.car_id).isUnlocked();
		for (int i = 0; i < btn_parts.length; i++) {
			btn_parts[i].setPartUnlock(b);
		}
		
		if (GameConfig.instance().getCarInfo(this.car_id).isUnlocked()) {
			
			checkSelect();
		} else {
			
			selectPart(-1);
		}
		
		fresh();
	}
	
	/**
	 * Builds the role badge once, for the first car that has a match role: a pulsing background at
	 * (740,132) added at order -1, a 164×164 hit button, the role picture clipped to 172×130, a
	 * state picture and a tick. changeMatchRole later only retextures these.
	 */
	private void addMatchRole() {
		if (role_id < 0)
			return;
		pic_role_bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MINGXING_BG);
		pic_role_bg.setPos(740, 132);
		addChild(pic_role_bg, -1);
		XMotion m = new XRepeatForever(new XSequence(new XScaleTo(0.3f, 1.05f), new XScaleTo(0.3f, 1)));
		pic_role_bg.runMotion(m);
		
		XSprite guang = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
		guang.setScale(0.47f);
		pic_role_bg.addChild(guang);
		
		btn_role = XButton.createNoImgButton(-82, -82, 82 * 2, 82 * 2);
		btn_role.setActionListener(this);
		buttons.addButton(btn_role);
		pic_role_bg.addChild(btn_role);
		
		XNode node_role = new XNode();
		node_role.init();
		node_role.setContentSize(86 * 2, 65 * 2);
		node_role.setPos(2, 50 - 75);
		node_role.setClipRect(new Rect((int)(-node_role.getWidth() * .5f),(int)(-node_role.getHeight() * .5f), (int)(node_role.getWidth() * .5f),(int)(node_role.getHeight() * .5f)));
		
		Role role = RoleManager.instance().getRole(role_id);
		pic_role = new XSprite(role.getRolePic());
		pic_role.setAnchorPoint(0.5f, 0);
		pic_role.setScale(.48f);
		pic_role.setPos(role.upgrade_x, -65f);
		node_role.addChild(pic_role);
		pic_role_bg.addChild(node_role);
		
		XSprite hole = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_ZUIJIADAPEI);
		hole.setPos(0, 32);
		pic_role_bg.addChild(hole);
		
		String picName = ResDefine.UPGRADEVIEW.CARPORT_WEIQIYONG;
		float x = 0;
		
		btn_role.setTouchRangeScale(1);
		
		// 配角已作为主驾或副驾启用且车已解锁
		boolean is_secret = (role.isMainDriver() || role.isSecondDriver())
				&& GameConfig.instance().getCarInfo(car_id).isUnlocked();
		
		if (is_secret) {
			picName = ResDefine.UPGRADEVIEW.CARPORT_YIQIYONG;
			x = -5;
			
			// Stopping all motions ends the pulse, so the badge of an enabled role stays still.
			pic_role_bg.stopAllMotions();
		}
					
		pic_tick = new XSprite(ResDefine.DAILYLOGINVIEW.DUIGOU);
		pic_tick.setPos(40, pic_role_bg.getHeight() * .5f - 19);									
		pic_tick.setVisible(is_secret);			
		pic_tick.setScale(0.4f);												
		pic_role_bg.addChild(pic_tick);
		
		pic_role_state = new XSprite(picName);
		pic_role_state.setPos(x, pic_role_bg.getHeight() * .5f - pic_role_state.getHeight() * .5f);
		pic_role_bg.addChild(pic_role_state);
	}
	
	/**
	 * Runs on every fresh and at the end of init. A negative role id hides the badge. The first
	 * non-negative id builds it through addMatchRole, and later ones retexture the picture and
	 * state picture, restart the pulse and set the tick.
	 */
	private void changeMatchRole() {
		role_id = GameConfig.instance().getCarInfo(car_id).getMatchRoleId();
		
		if (role_id < 0) {
			if (btn_role != null)
				btn_role.setVisible(false);
			if (pic_role_bg != null)
				pic_role_bg.setVisible(false);
		} else {
			if (btn_role == null) {
				addMatchRole();
			} else {
				pic_role_bg.setVisible(true);
				btn_role.setVisible(true);
				// Restarts the pulse; an enabled role stops it again a few lines below.
				XMotion m = new XRepeatForever(new XSequence(new XScaleTo(0.3f, 1.05f), new XScaleTo(0.3f, 1)));
				pic_role_bg.runMotion(m);
				
				Role role = RoleManager.instance().getRole(role_id);
				pic_role.setTexture(XTextureCache.getInstance().getBitmap(role.getRolePic()));
				pic_role.setPosX(role.upgrade_x);
				
				String picName = ResDefine.UPGRADEVIEW.CARPORT_WEIQIYONG;
				float x = 0;
				
				boolean is_secret = (role.isMainDriver() || role.isSecondDriver())
						&& GameConfig.instance().getCarInfo(car_id).isUnlocked();
				
				btn_role.setTouchRangeScale(1);
				
				pic_tick.setVisible(is_secret);									
				if (is_secret) {
					picName = ResDefine.UPGRADEVIEW.CARPORT_YIQIYONG;
					x = -5;
					
					pic_role_bg.stopAllMotions();
				}
				pic_role_state.setTexture(XTextureCache.getInstance().getBitmap(picName));
				pic_role_state.setPosX(x);
				
				// While the mask is up, the badge's touch range is scaled to 0, so taps on it are
				// not taken.
				if (bgColorRect.getVisible()) {
					btn_role.setTouchRangeScale(0);
				}
			}
		}
	}
}
