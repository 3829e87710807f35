/*
 * Shows a modal payment dialog that offers three payment buttons for one item and credits bonus
 * gold after a successful payment. The constructor uses the item price (daoju_RMB) to look up a
 * gold bonus in each of two price tables, then calls init to build the background, price label and
 * buttons as children of a node centred on the screen. Touches and per-frame updates are forwarded
 * to buttonGroup, which routes button presses to actionPerformed. Each payment button starts a
 * RaldadorPay request with payIndex. Its success callback credits gold where that route has a
 * bonus, notifies the caller's callback and closes the dialog through the exit-button path.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class PayTanKuang extends ComponentBase implements XActionListener{
	private XNode normalNode;
	private XButtonGroup buttonGroup;
	float centerX;
	float centerY;
	private XButton exitBtn;
	private XButton weixinBtn;//微信付款
	private XButton zhifubaoBtn;//支付宝付款
	private XButton duanxinBtn;//短信付款
	
	private XLabel itemCharge;
	private XLabel wxgoldNum;
	private XLabel zfbgoldNum;
	
	/**
	 * Indices into ResDefine.GameBuyItem.TANKUANG_BTN, set in init. A value of 2 also makes init
	 * add a red notice label and set button status 3 instead of drawing the gold bonus row.
	 */
	private int weixin_type;
	private int zhifubao_type;
	private int duanxin_type;

	/**
	 * Bonus gold per payment route, looked up by price in the constructor. Each stays 0 when
	 * daoju_RMB matches no row of its table.
	 */
	private int wxgold_Num = 0;
	private int zfbgold_Num = 0;
	private RaldaDorPayCallback callback = null;
	
	/**
	 * Each row is {price, bonus gold}, and a row is picked only on an exact price match. For
	 * example, daoju_RMB 15 gives 36000 from this table and 34000 from SEND_MONEY_ZFB.
	 */
	private int[][] SEND_MONEY_WX = new int[][]{{6,10000},{8,15000},{10,20000},{15,36000},{30,80000}};
	private int[][] SEND_MONEY_ZFB = new int[][]{{6,8000},{8,12000},{10,18000},{15,34000},{30,72000}};
	private int payIndex;
	private int daoju_RMB;
	
	
	/**
	 * payIndex is passed unchanged to every RaldadorPay call. The fields and lookups must be set
	 * before init() runs, because init builds its labels from daoju_RMB and both bonus values.
	 */
	public PayTanKuang(int payIndex,int daoju_RMB,int bid,int color,RaldaDorPayCallback callback) {
		this.payIndex = payIndex;
		this.daoju_RMB = daoju_RMB;
		// Stops at the first row whose price equals daoju_RMB. A price such as 12 matches nothing,
		// so the bonus stays 0.
		for(int i=0;i<SEND_MONEY_ZFB.length;i++){
			if(SEND_MONEY_ZFB[i][0] == daoju_RMB){
				zfbgold_Num = SEND_MONEY_ZFB[i][1];
				break;
			}
		}
		for(int i=0;i<SEND_MONEY_WX.length;i++){
			if(SEND_MONEY_WX[i][0] == daoju_RMB){
				wxgold_Num = SEND_MONEY_WX[i][1];
				break;
			}
		}
		this.callback = callback;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent evt) {
		if(evt.getSource() == exitBtn){
			PayTanKuang.this.removeFromParent();
		}else if(evt.getSource() == weixinBtn){
			// On success, the anonymous callback credits wxgold_Num, forwards pid to the caller's
			// callback, and then closes the dialog by re-dispatching a synthetic exitBtn event. A
			// failure changes nothing and leaves the dialog open. callback is dereferenced without
			// a check, so the success path needs a non-null callback.
			RaldadorPay.getInstance().wechatpay(payIndex, new RaldaDorPayCallback(){
				@Override
				public void onSuccess(int pid) {
					UserData.instance().addGold(wxgold_Num);
					callback.onSuccess(pid);
					PayTanKuang.this.actionPerformed(new XActionEvent(exitBtn));
				}
				@Override
				public void onFaild(int pid) {
				}
			});
			Debug.loge("weixin", "weixin");
		}else if(evt.getSource() == zhifubaoBtn){
			// Same flow as the weixinBtn branch, but zfbgold_Num is the amount credited.
			RaldadorPay.getInstance().alipay(payIndex, new RaldaDorPayCallback(){
				@Override
				public void onSuccess(int pid) {
					UserData.instance().addGold(zfbgold_Num);
					callback.onSuccess(pid);
					PayTanKuang.this.actionPerformed(new XActionEvent(exitBtn));
				}
				@Override
				public void onFaild(int pid) {
				}
			});
			Debug.loge("zhifubao", "zhifubao");
		}else if(evt.getSource() == duanxinBtn){
			// This success path credits no gold here. It only forwards pid and closes the dialog
			// the same way as the other routes.
			RaldadorPay.getInstance().pay(payIndex, new RaldaDorPayCallback(){
				@Override
				public void onSuccess(int pid) {
					callback.onSuccess(pid);
					PayTanKuang.this.actionPerformed(new XActionEvent(exitBtn));
				}
				@Override
				public void onFaild(int pid) {
				}
			});
			Debug.loge("duanxin", "duanxin");
		}
	}

	@Override
	public void cycle(float dt) {
		// Advances button state before the base component's own cycle.
		buttonGroup.cycle();
		super.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent evt) {
		// Returns true whether or not a button took the event, so the dialog consumes every touch
		// while it is shown.
		buttonGroup.handleEvent(evt);
		return true;
	}

	@Override
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		// A full-screen black rectangle at 0.8 alpha dims the scene behind the dialog.
		XColorRect colorRect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),Color.BLACK);
		addChild(colorRect);
		colorRect.setAlpha(0.8f);
		normalNode = new XNode();
		normalNode.init();
		// All content hangs off normalNode, which is placed at the screen centre, so every child
		// position below is an offset within the background image.
		normalNode.setPos(centerX, centerY);
		addChild(normalNode);
		buttonGroup = new XButtonGroup();
		//弹框的背景
		XSprite item_bg = new XSprite("img/game_buyitem/tankuang_dakuang_bg.png");
		normalNode.addChild(item_bg);
		//退出按钮
		exitBtn = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		// Places exitBtn near the top-right corner of item_bg: 36 units in from the right edge and
		// 14 below the top.
		exitBtn.setPos(item_bg.getWidth()/2-exitBtn.getWidth()-36, -item_bg.getHeight()/2+exitBtn.getHeight()/2 + 14);
		exitBtn.setActionListener(this);
		// Adding the button to buttonGroup is what lets handleEvent and cycle reach it; each
		// payment button below is registered the same way.
		item_bg.addChild(exitBtn);buttonGroup.addButton(exitBtn);
		//价格框
		XSprite charge_bg = new XSprite("img/game_buyitem/tankuang_jiage_bg.png");
		charge_bg.setPos(-item_bg.getWidth()/2+charge_bg.getWidth()/2+37, -item_bg.getHeight()/2+charge_bg.getHeight()+17);
		item_bg.addChild(charge_bg);
		//价格
		XLabel label_money= new XLabel("价格:",24);
		label_money.setPos(-charge_bg.getWidth()/2+10, -15);
		charge_bg.addChild(label_money);
		//道具价格
		itemCharge = new XLabel(daoju_RMB+"元",24);
		itemCharge.setColor(Color.rgb(255, 255, 0));
		// The amount label sits 70 units to the right of the caption, on the same row.
		itemCharge.setPos(label_money.getPosX()+70, -15);
		charge_bg.addChild(itemCharge);
		//弹窗的三个选择
		weixin_type = ConfigUtils.TAR2_HASWEIXIN?1:2;
		zhifubao_type = 1;
		duanxin_type = 0;
		//微信的按钮
		weixinBtn = XButton.createImgsButton(ResDefine.GameBuyItem.TANKUANG_BTN[weixin_type]);
		// All three payment buttons share the y offset -height/2+27. This one is flush with the
		// left edge of item_bg, zhifubaoBtn is centred on x = 0, and duanxinBtn sits 80 units in
		// from the right edge.
		weixinBtn.setPos(-item_bg.getWidth()/2+weixinBtn.getWidth()/2, -weixinBtn.getHeight()/2+27);
		weixinBtn.setActionListener(this);
		buttonGroup.addButton(weixinBtn);
		item_bg.addChild(weixinBtn);
		XSprite weixin_m = new XSprite("img/game_buyitem/tankuang_weixin_bg.png");
		weixin_m.setPos(weixinBtn.getWidth()/2, 70);
		weixinBtn.addChild(weixin_m);
		XLabel weixin_label = new XLabel("微信支付",20);
		weixin_label.setPos(weixin_m.getPosX()-weixin_label.getWidth()/2, weixin_m.getPosY()+36);
		weixinBtn.addChild(weixin_label);
		// With type 2 the button gets the red notice and status 3 instead of the bonus row, so
		// wxgoldNum is never created.
		if(weixin_type == 2){
			XLabel notLabel = new XLabel("未安装",24);
			notLabel.setPos(43, weixinBtn.getHeight()-90);
			notLabel.setColor(Color.rgb(255, 0, 0));
			weixinBtn.addChild(notLabel);
			weixinBtn.setStatus((byte) 3);
		}else{
			//微信送的东西
			XSprite song = new XSprite("img/game_buyitem/tankuang_song_bg.png");
			song.setPos(65, weixinBtn.getHeight()-81);
			weixinBtn.addChild(song);
			XSprite goldBack = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
			goldBack.setPos(67,song.getPosY()+1);
			goldBack.setScale(0.6f);
			weixinBtn.addChild(goldBack);
			wxgoldNum = new XLabel(wxgold_Num+"",24);
			wxgoldNum.setPos(80, song.getPosY()-11);
			wxgoldNum.setColor(Color.rgb(255, 255, 0));
			weixinBtn.addChild(wxgoldNum);
		}
		//支付宝按钮
		zhifubaoBtn = XButton.createImgsButton(ResDefine.GameBuyItem.TANKUANG_BTN[zhifubao_type]);
		zhifubaoBtn.setPos(-zhifubaoBtn.getWidth()/2, -zhifubaoBtn.getHeight()/2+27);
		zhifubaoBtn.setActionListener(this);
		buttonGroup.addButton(zhifubaoBtn);
		item_bg.addChild(zhifubaoBtn);
		XSprite zhifubao_m = new XSprite("img/game_buyitem/tankuang_zhifubao_bg.png");
		zhifubao_m.setPos(zhifubaoBtn.getWidth()/2, 70);
		zhifubaoBtn.addChild(zhifubao_m);
		XLabel zhufubao_label = new XLabel("支付宝支付",20);
		zhufubao_label.setPos(zhifubao_m.getPosX()-zhufubao_label.getWidth()/2, zhifubao_m.getPosY()+36);
		zhifubaoBtn.addChild(zhufubao_label);
		if(zhifubao_type == 2){
			XLabel notLabel = new XLabel("未安装",24);
			notLabel.setPos(43, zhifubaoBtn.getHeight()-90);
			notLabel.setColor(Color.rgb(255, 0, 0));
			zhifubaoBtn.addChild(notLabel);
			zhifubaoBtn.setStatus((byte) 3);
		}else{
			//支付宝赠送东西
			XSprite song = new XSprite("img/game_buyitem/tankuang_song_bg.png");
			song.setPos(65, zhifubaoBtn.getHeight()-81);
			zhifubaoBtn.addChild(song);
			XSprite goldBack = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
			goldBack.setPos(67,song.getPosY()+1);
			goldBack.setScale(0.6f);
			zhifubaoBtn.addChild(goldBack);
			// Shows the bonus looked up in the constructor, which is 0 when the price is not in
			// SEND_MONEY_ZFB.
			zfbgoldNum = new XLabel(zfbgold_Num+"",24);//设置支付宝赠送的金币数量
			zfbgoldNum.setPos(80, song.getPosY()-11);
			zfbgoldNum.setColor(Color.rgb(255, 255, 0));
			zhifubaoBtn.addChild(zfbgoldNum);
		}
		//短信支付
		duanxinBtn = XButton.createImgsButton(ResDefine.GameBuyItem.TANKUANG_BTN[duanxin_type]);
		duanxinBtn.setPos(item_bg.getWidth()/2-duanxinBtn.getWidth() - 80, -duanxinBtn.getHeight()/2+27);
		duanxinBtn.setActionListener(this);
		buttonGroup.addButton(duanxinBtn);
		item_bg.addChild(duanxinBtn);
		XSprite duanxin = new XSprite("img/game_buyitem/tankuang_duanxin_bg.png");
		duanxin.setPos(duanxinBtn.getWidth()/2, 70);
		duanxinBtn.addChild(duanxin);
		XLabel duanxinLabel = new XLabel("短信支付",20);
		duanxinLabel.setPos(duanxin.getPosX()-duanxinLabel.getWidth()/2, duanxin.getPosY()+36);
		duanxinLabel.setColor(Color.rgb(53, 168, 213));
		duanxinBtn.addChild(duanxinLabel);
	}
}
