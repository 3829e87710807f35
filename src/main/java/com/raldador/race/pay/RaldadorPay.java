/*
 * Routes in-game purchases to one payment backend chosen at startup, and grants the bought goods
 * when that backend reports success. A single shared instance holds a busy flag, the current fee
 * index and the caller's callback. pay, alipay and wechatpay set these and post a message;
 * handleMessage then calls the backend on the handler's thread. The backend answers through
 * onSuccess or onFaild, which post SUCCESS or FAILD so the caller's callback runs and the busy
 * flag clears. setActivity creates the handler, backend and context that most other methods rely
 * on, so it comes first.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.PayTanKuang;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class RaldadorPay implements RaldaDorPayCallback,Handler.Callback{
	/* 支付方式 */
	public static final int FREE_PAY = 0x00;                   // 免费
	public static final int MM_PAY = 0x01;					   // MM
	public static final int CU_PAY=0x02;					   // 联通
	public static final int CT_PAY=0x04;					   // 电信
	public static final int CM_PAY=0x08;					   // 移动支付
	public static final int BAIDU_PAY = 0x10;			       // 百度
	public static final int A5LIB_PAY = 0x20;				   // A5支付
	
	/**
	 * Default only. setActivity overrides it from the "raldador_pay_type" string resource parsed as
	 * a decimal int, so "1" selects MM_PAY and "32" selects A5LIB_PAY. The values are bit flags,
	 * but createPay matches exactly one, so a combined value such as 3 falls to FreePay.
	 */
	public static int PAY_TYPE = A5LIB_PAY; 						// 支付类型
	/**
	 * These indices 0 to 4 also index BUY_GOLD_COUNT, so FEE_GOLD_10 (2) grants 230000 gold.
	 */
	public static final int FEE_GOLD_2 = 0;
	public static final int FEE_GOLD_6 = 1;
	public static final int FEE_GOLD_10 = 2;
	public static final int FEE_GOLD_15 = 3;
	public static final int FEE_GOLD_30 = 4;
	
	public static final int FEE_GOLD_MODE_TICKET = 5;          //黄金模式计费
	public static final int FEE_SUPERSTAR_MAXLEVEL =6;
	public static final int FEE_GIFT_10CAR = 7;                //初级礼包10
	public static final int FEE_GIFT_15CAR = 8;                //中级礼包15
	public static final int FEE_GIFT_30CAR = 9;                //高级礼包30
	public static final int FEE_ALLSTAR_GIFT = 10;             //全明星礼包
	public static final int FEE_VIP = 11;                      // vip
	public static final int FEE_CAR_MAXLEVEL = 12;
	public static final int FEE_GUANJUN = 13;                  //冠军礼包
	public static final int FEE_CAR_ADVANCEUNLOCK = 14;        //全车辆提前解锁
	public static final int FEE_BUYITEM_GAS = 15;              //购买加速
	public static final int FEE_BUYITEM_MISSILE=16;            //购买导弹
	public static final int FEE_BUYITEM_SHIELD = 17;           //购买护盾
	
	/**
	 * Price for each fee index 0 to 17, in the order of the FEE_ constants; for example FEE_VIP
	 * (11) costs 15. The three-argument pay compares these prices against 4.
	 */
	public static final int[] FEE_MONEY = { 2, 6, 10, 15, 30,2, 6, 10, 15, 30,8,15,10,6,10,4,2,2}; //需要计费的金额
	/**
	 * Gold granted for FEE_GOLD_2 through FEE_GOLD_30, indexed by the same fee index.
	 */
	public static final int[] BUY_GOLD_COUNT={40000,130000,230000,360000,750000};
	
	/**
	 * Message codes that the request methods post to the handler and that handleMessage dispatches
	 * on.
	 */
	private static final int PAY          = 1;   // 支付
	private static final int SUCCESS      = 2;   // 成功
	private static final int FAILD        = 3;   // 失败
	private static final int EXIT         = 4;   // 退出
	private static final int MORE_GAME    = 5;   // 更多游戏
	private static final int SHARE        = 6;
	private static final int ALIPAY       = 7;   //支付宝
	private static final int WECHATPAY    = 8;   //微信
	private static RaldadorPay instance = null;    //计费实体 
	/**
	 * Filled once at class load; checkCrackApp looks up each installed package name in it after
	 * lower-casing the name.
	 */
	public static final HashSet<String> app_filter = new HashSet<String>();
	static {
		app_filter.add("com.muzhiwan.gamehelper.memorymanager");
		app_filter.add("com.huluxia.gametools");
		app_filter.add("com.xiongmaoxia.gameassistant");
		app_filter.add("com.saitesoft.gamecheater");
		app_filter.add("cn.mc.sq");
		app_filter.add("com.paojiao.youxia");
		app_filter.add("org.sbtools.gamehack");
		app_filter.add("org.sbtools.gamespeed");
		app_filter.add("mobi.rimppi.ighjkq.ku");
		app_filter.add("com.kgfhjfdkfjfjj.model"); 
		app_filter.add("com.xxassistant");
	}
	
	/**
	 * Set by the request methods and cleared only when handleMessage processes SUCCESS or FAILD;
	 * while it is set, every new request returns false.
	 */
	private boolean under_pay = false;            // 是否正在支付
	private RaldaDorPayCallback callback = null;   // 支付时回调
	private int feeIndex = -1;                    // 支付金额的索引
	private PayInterface pay = null;              // 支付类
	
	/**
	 * When non-null, PAY messages go here instead of to pay, while alipay and wechatpay still use
	 * pay. Nothing in this class assigns it.
	 */
	protected PayInterface second_pay = null;     // 第二支付类
	
	private Handler handler = null;               // 消息处理
	private Activity activity = null;             // 游戏activity
	private Context context = null;               // 游戏context
	private boolean exitFlag = false;             // 是否退出
	private boolean moreGame_flag = false;        // 是否更多游戏
	// 版本号
	private int version = -1;
	/**
	 * 选择支付接口
	 * 
	 * @return
	 */
	private PayInterface createPay(){
		// Picks the backend from PAY_TYPE: BAIDU_PAY and any unmatched value both get FreePay.
		PayInterface temp_pay = null;
		
		switch(PAY_TYPE){                              // 支付类型的选择
		case MM_PAY:                        // MM
			temp_pay = new MMPay();
			break;
		case CU_PAY:						// 联通
			temp_pay = new CUPay();
			break;
		case CT_PAY:						// 电信
			temp_pay = new CTPay();
			break;
		case CM_PAY:						// 移动
			temp_pay = new CMPay();
			break;
		case FREE_PAY:						// 免费
			temp_pay = new FreePay();
			break;
		case BAIDU_PAY:						// 百度
			temp_pay = new FreePay();	
			break;
		case A5LIB_PAY:						// A5
			temp_pay = new A5Pay();
			break;
		default:
			Debug.logd("TAR_PAY", "not match any pay type");
			temp_pay = new FreePay();			
			break;
		}
		
		return temp_pay;
	}
	/**
	 * 获取实例
	 * @return
	 */
	public static RaldadorPay getInstance() {
		// Created on first call; every caller shares this instance and its purchase state.
		if (instance == null) {
			instance = new RaldadorPay();
		}
		return instance;
	}
	
	//支付宝支付
	public boolean alipay( int feeIndex_, RaldaDorPayCallback cb ){
		boolean ok = true;
		
		// Rejected while a purchase is running or before a backend exists. A true result only
		// means the request was queued; the outcome reaches cb later through the handler.
		if( under_pay || pay == null ){
			ok = false;
		}
		else{
			under_pay = true;
			callback = cb;
			feeIndex = feeIndex_;
			
			handler.sendEmptyMessage(ALIPAY);
		}
		return ok;
	}
	
	/**
	 * 检查破解软件
	 * @return
	 */
	public String checkCrackApp() {
		String suspectedApp = null;
		// Uses context, which stays null until setActivity has been called with a non-null
		// activity.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		
		// 检测是否安装微信
		for (PackageInfo pi: packages) {
			// Sets the flag once its test passes and stops scanning; nothing here resets it to
			// false.
			if(!ConfigUtils.TAR2_HASWEIXIN && "com.tencent.mm".contains(pi.packageName.toLowerCase())) {
				ConfigUtils.TAR2_HASWEIXIN = true;
				break;
			}
		}
		
		// 检测破解包
		for (PackageInfo pi: packages) {
			Debug.loge("TAR_CHECK", pi.packageName);
			// Returns the display label of the first installed package found in app_filter, or
			// null when none is found.
			if (app_filter.contains(pi.packageName.toLowerCase())) {
				suspectedApp = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
				Debug.loge("TAR_CHECK", "找到" + suspectedApp);
				break;
			}
		}
		return suspectedApp;
	}
	
	/**
	 * 退出
	 */
	public void exit() {
		// exitFlag keeps repeated calls from queueing several EXIT messages; handleMessage clears
		// it after the backend's exit runs.
		if (exitFlag == false) {
			exitFlag = true;
			handler.sendEmptyMessage(EXIT);
		}
	}
	
	/**
	 * 关于
	 * @return
	 */
	public String getAbout() {
		// The fixed text is used only when no backend has been created yet.
		String about = "";
		if (pay != null) {
			about = pay.getAbout();
		} else {
			about = "公司名称：示例科技有限公司\n" +
			            "客服电话：0000-00000000,4000000000\n" +
			            "客服邮箱：service@studio.example";
		}
		return about;
	}
	
	/**
	 * 获取游戏下载地址
	 * @return
	 */
	public String getDownloadURL() {
		String url = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("client_download_url", "string", context.getPackageName());
			if (id != 0) {
				url = context.getResources().getString(id);
			}
		}
		// The game id is appended only when the URL resource exists and is non-empty; with a URL
		// of "u" and an id of "7" the result is "u7".
		if (url.length() > 0) {
			url += getGameID();
		}
		return url;
	}
	
	/**
	 * 请求ID
	 * @return
	 */
	public String getGameID() {
		String id_str = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("a5_user_record_info_game_id", "string", context.getPackageName());
			if (id != 0) {
				id_str = context.getResources().getString(id);
			}
		}
		return id_str;
	}
	
	/**
	 * 分享内容
	 * @return
	 */
	public String getSharedText() {
		// The id is appended to the shared text and again through getDownloadURL, so with text
		// "t", URL "u" and id "7" the result is "t7u7".
		String shared_text = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("shared_text", "string", context.getPackageName());
			if (id != 0) {
				shared_text = context.getResources().getString(id);
			}
		}
		if (shared_text.length() > 0) {
			shared_text += getGameID();
		}
		shared_text += getDownloadURL();
		return shared_text;
	}
	
	/**
	 * 获取游戏版本号
	 * @return
	 */
	public int getVersionCode() {
		// Cached after the first successful lookup; a failed lookup leaves -1, so the next call
		// tries again.
		if (version > 0) {
			return version;
		}
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionCode;
		} catch (Exception e) {
			
		}
		return version;
	}
	
	/**
	 * 获取版本号URL地址
	 * @return
	 */
	public String getVersionUrl() {
		String url = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("app_info_url", "string", context.getPackageName());
			if (id != 0) {
				url = context.getResources().getString(id);
			}
		}
		return url;
	}
	
	/**
	 * 处理Handler消息
	 */
	public boolean handleMessage(Message msg){
		// Runs on the looper of the thread that first called setActivity, because the handler is
		// built there.
		if (msg.what == SUCCESS) {
			// SUCCESS and FAILD end the purchase: the caller is notified, the callback is dropped
			// and the busy flag clears, so the next request is accepted.
			callback.onSuccess(msg.arg1);
			callback = null;
			under_pay = false;
			Toast.makeText(activity, "购买成功", 0).show();
			
		} else if(msg.what == FAILD){
			callback.onFaild(msg.arg1);
			callback = null;
			under_pay = false;
			Toast.makeText(activity, "支付失败", 0).show();
			
		} else if(msg.what == PAY){   // 支付
			if(second_pay != null) {
				Debug.logd("TAR_PAY", "调用计费SDK");
				second_pay.pay(feeIndex, this);
			}else if (pay != null) {
				Debug.logd("TAR_PAY", "调用计费SDK");
				pay.pay(feeIndex, this);
			}
		} else if(msg.what == ALIPAY) {      //支付宝
				if(pay != null) {
					Debug.logd("aliPay","");
					pay.alipay(feeIndex, this);
				}		
		} else if(msg.what == WECHATPAY) {  //微信
			if(pay != null) {				
				pay.wechatpay(feeIndex, this);
			}
		
		} else if(msg.what == MORE_GAME) {
			if (pay != null) {
				pay.moreGame();
			}
			// Cleared after the backend call so a later moreGame can post again.
			moreGame_flag = false;
		} else if (msg.what == EXIT) {
			if (pay != null) {
				pay.exit();
			}
			exitFlag = false;
		} else if (msg.what == SHARE) {
			// Only the A5 backend handles sharing; msg.obj must be a ShareMessage and msg.arg1
			// carries the share type.
			if (PAY_TYPE == A5LIB_PAY) {
				ShareMessage smsg = (ShareMessage)msg.obj;
				((A5Pay)pay).shareToWeibo(msg.arg1, smsg.text, smsg.image);
			} else {
				Toast.makeText(activity, "本功能尚未开启，敬请期待...", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
	
	/**
	 * 是否退出
	 * @return
	 */
	public boolean hasExit() {
		boolean ret = false;
		if (pay != null) {
			ret = pay.hasExit();
		} else {
			ret = false;
			Debug.logd("zneil", "exit");
		}
		return ret;
	}
	
	/**
	 * 是否有更多游戏
	 * @return
	 */
	public boolean hasMoreGame() {
		boolean ret = false;
		if (pay != null) {
			ret = pay.hasMoreGame();
		}
		return ret;
	}
	
	/**
	 * 获取是否开启声音
	 * @return
	 */
	public boolean isMusicEnable() {
		// With TAR2_CM_OFFICL set, the backend decides the sound setting instead of the saved user
		// setting.
		if (ConfigUtils.TAR2_CM_OFFICL) {
			return A5Pay.hasMusic();
		} else {
			return UserData.instance().isMusicEnable();
		}
	}
	
	/*
	 * 更多游戏
	 */
	public void moreGame() {
		if (moreGame_flag == false) {
			moreGame_flag = true;
			handler.sendEmptyMessage(MORE_GAME);
		}
	}
	
	/**
	 * 转发Activity结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		if (pay != null){
			pay.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	/**
	 * 销毁
	 */
	public void onDestroy(Activity act){
		if (pay != null){
			pay.onDestroy();
		}
	}
	
	/**
	 * 支付失败
	 */
	public void onFaild(int feeIndex) {
		// Posts to the handler so the caller's callback runs on the handler thread, whatever
		// thread the backend reports from.
		Message msg = new Message();
		msg.what = FAILD;
		msg.arg1 = feeIndex;
		handler.sendMessage(msg);
	}
	
	/**
	 * 游戏暂停
	 */
	public void onPause(){
		if (pay != null){
			pay.onPause();
		}
	}
	
	/**
	 * 游戏继续
	 */
	public void onResume(){
		if (pay != null){
			pay.onResume();
		}
	}
	
	/**
	 * 游戏启动
	 */
	public void onStart(){
		if (pay != null){
			pay.onStart();
		}
	}
	
	/**
	 * 游戏停止
	 */
	public void onStop(){
		if (pay != null){
			pay.onStop();
		}
	}
	
	/**
	 * 支付成功
	 */
	@Override
	public void onSuccess(int feeIndex) {
		// 购买相应的物品
		int giftID;
		Role role;
		XDReader r;
		Role role1;
		
		// Goods are granted on the calling thread first; the SUCCESS message posted at the end
		// then notifies the caller.
		switch (feeIndex) {
		case FEE_GOLD_2:
		case FEE_GOLD_6:
		case FEE_GOLD_10:
		case FEE_GOLD_15:
		case FEE_GOLD_30:
			// For example FEE_GOLD_15 (3) adds 360000 gold, and the change is saved at once.
			UserData.instance().addGold(BUY_GOLD_COUNT[feeIndex]);
			UserData.instance().save();
			break;
		case FEE_GOLD_MODE_TICKET:
			//黄金模式计费
			UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 4);
			UserData.instance().save();
			break;
		case RaldadorPay.FEE_GIFT_10CAR:
			// 购买初级礼包
			SummaryGiftManager manager10 = new SummaryGiftManager();
			UserData.instance().unlockCar(manager10.getGiftCarID(10));
			UserData.instance().addItem(0, manager10.getGiftItemNum(10));
			UserData.instance().addItem(1, manager10.getGiftItemNum(10));
			UserData.instance().addItem(2, manager10.getGiftItemNum(10));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_10);
			// 解锁随机明星
			unclockRandomStar(manager10.getGiftStarNum(10));
			UserData.instance().save();
			
			giftID = 0;
			Debug.logToServer(String.format("rcar(%d)", giftID));
			break;
		case RaldadorPay.FEE_GIFT_15CAR:
			// 购买中级礼包
			SummaryGiftManager manager15 = new SummaryGiftManager();
			UserData.instance().unlockCar(manager15.getGiftCarID(15));
			UserData.instance().addItem(0, manager15.getGiftItemNum(15));
			UserData.instance().addItem(1, manager15.getGiftItemNum(15));
			UserData.instance().addItem(2, manager15.getGiftItemNum(15));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_15);
			// 解锁随机明星
			unclockRandomStar(manager15.getGiftStarNum(15));
			UserData.instance().save();
			
			giftID = 1;
			Debug.logToServer(String.format("rcar(%d)", giftID));
			break;
		case RaldadorPay.FEE_GIFT_30CAR:
			// 购买高级礼包
			SummaryGiftManager manager30 = new SummaryGiftManager();
			UserData.instance().unlockCar(manager30.getGiftCarID(30));
			UserData.instance().addItem(0, manager30.getGiftItemNum(30));
			UserData.instance().addItem(1, manager30.getGiftItemNum(30));
			UserData.instance().addItem(2, manager30.getGiftItemNum(30));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_30);
			// 解锁随机明星
			unclockRandomStar(manager30.getGiftStarNum(30));
			UserData.instance().save();
			
			giftID = 2;
			Debug.logToServer(String.format("rcar(%d)", giftID));
			break;
		case RaldadorPay.FEE_ALLSTAR_GIFT:
			// 购买全明星礼包
			r = XDReader.create("data/star_gift_data.xd");
			if (r == null) {
				Debug.logd("购买全明星礼包", "star_gift_data表格没有找到");
				// Returning here also skips the SUCCESS message posted at the end of the method.
				return;
			}
			
			//解锁所有人物
			for (int i = 0; i < r.getRecordCount(); i++) {
				// Each record holds two ints: the first is skipped and the second is the role id.
				r.readInt();
				int roleID = r.readInt();
		
				role1 = RoleManager.instance().getRole(roleID);
				// NPC roles and roles that are already unlocked are left as they are.
				if (!role1.isNPC() && !role1.isUnlocked()) {
					role1.unlock();
				}
			}
			
			//服务器统计
			Debug.logToServer(String.format("sign(%d,%d)", 15, 0));
			break;
		case RaldadorPay.FEE_VIP:
			// vip
			UserData.instance().addGold(100000);
			UserData.instance().addItem(0, 10);
			UserData.instance().addItem(1, 10);
			UserData.instance().addItem(2, 10);
			
			// Roles 6 and 12 are unlocked only when they are locked and not NPCs, and a log line
			// is sent for each one actually unlocked.
			role = RoleManager.instance().getRole(6);
			if (!role.isNPC() && !role.isUnlocked()) {
				role.unlock();
				//服务器统计
				Debug.logToServer(String.format("sign(%d,%d)", 6, 3));
			}
			role = RoleManager.instance().getRole(12);
			if (!role.isNPC() && !role.isUnlocked()) {
				role.unlock();
				//服务器统计
				Debug.logToServer(String.format("sign(%d,%d)", 12, 3));
			}
			UserData.instance().unlockVip();
			
			//服务器统计
			Debug.logToServer("vip购买");
			break;
		case RaldadorPay.FEE_GUANJUN:
			//购买冠军礼包
			UserData.instance().addItem(0, 15);
			UserData.instance().addItem(1, 15);
			UserData.instance().addItem(2, 15);
			
			//服务器统计
			Debug.logToServer("冠军礼包购买");
			break;
		case RaldadorPay.FEE_BUYITEM_GAS:
			// 购买道具
			UserData.instance().addItem(1, 2);
			break;
		case RaldadorPay.FEE_BUYITEM_MISSILE:
			// 购买道具
			UserData.instance().addItem(0, 5);
			break;
		case RaldadorPay.FEE_BUYITEM_SHIELD:
			// 购买道具
			UserData.instance().addItem(2, 1);
			break;
		case RaldadorPay.FEE_CAR_ADVANCEUNLOCK:
			// Grants nothing here, but SUCCESS is still posted below.
			break;	
	
		default:
			break;
		}
		// FEE_MONEY is read with the fee index, so an index outside 0 to 17 throws here before
		// SUCCESS is posted.
		Debug.logd("RACE_PAY", "购买了计费点" + feeIndex + "消费" +  FEE_MONEY[feeIndex]);
		Message msg = new Message();
		msg.what = SUCCESS;
		msg.arg1 = feeIndex;
		handler.sendMessage(msg);
	}
	
	/**
	 * 计费接口
	 * 
	 * @param feeIndex : 计费条目的索引
	 */
	public boolean pay(int feeIndex_, RaldaDorPayCallback cb){
		boolean ok = true;
		
		// Same acceptance rule as alipay; the PAY message later reaches second_pay or pay.
		if(under_pay || pay == null){
			ok = false;
		}
		else{
			under_pay = true;
			callback = cb;
			feeIndex = feeIndex_;
			
			handler.sendEmptyMessage(PAY);
		}
		
		return ok;
	}
	
	/**
	 * 正式计费接口
	 * @param feeIndex_
	 * @param cb
	 * @param state
	 * @return
	 */
	public boolean pay(int feeIndex_, RaldaDorPayCallback cb, XGSGameStateBase state) {
		// With TAR2_PAY_OTHER set, a price above 4 adds a PayTanKuang component to state instead
		// of starting a payment, and the method returns true. For example, FEE_GOLD_10 (price 10)
		// shows the component, while FEE_BUYITEM_GAS (price 4) pays directly. hasInnerPay is
		// always true, so only the price decides.
		boolean ok = false;
		boolean hasInnerPay = true;
		
		if(under_pay || pay == null){
			ok = false;
		} else {
			
			if (ConfigUtils.TAR2_PAY_OTHER) {
				if (hasInnerPay && FEE_MONEY[feeIndex_] > 4) {
					PayTanKuang tk = new PayTanKuang(feeIndex_, FEE_MONEY[feeIndex_], 20000, 20000, cb);
					state.addComponent(tk);
					ok = true;
				} else {
					ok = pay(feeIndex_, cb);
				}
			} else {
				ok = pay(feeIndex_, cb);
			}
		}
		
		return ok;
	}
	
	
	
	/**
	 * 设置支付选项
	 * 
	 * @param act : 安卓游戏的主activity
	 */
	public void setActivity(Activity act){
		// Only the first call builds the handler and reads PAY_TYPE, so that call must pass a
		// non-null activity; a non-numeric resource keeps the default.
		if (handler == null) {
			handler = new Handler(this);
			int id = act.getResources().getIdentifier("raldador_pay_type", "string", act.getPackageName());
			if (id > 0) {
				try {
					PAY_TYPE = Integer.parseInt(act.getString(id));
				} catch (Exception e) {

				}
			}
		}
		
		if(act != null){
			// The backend is created once; later calls hand it the new activity, or null when act
			// is null.
			if (pay == null) {
				pay= createPay();
			}
			
			if (pay != null) {
				pay.setActivity(act);
			}
		} else {
			if (pay != null) {
				pay.setActivity(null);
			}
		}
		activity = act;
		// 上下文设置
		if (context == null && act != null) {
			context = act.getApplicationContext();
			Debug.logd("TAR_URL",getDownloadURL());
		}
	}
	
	/**
	 * 分享
	 * @param type 分享类型
	 * @param text
	 * @param image
	 */
	public void share(int type, String text, String image) {
		// Only logs the call; it posts no SHARE message.
		Debug.logd("TAR_SHARE", "分享调用，类型 " + type);
	}
	
	/**
	 * 微信支付接口
	 * @param feeIndex
	 * @param cb
	 * @return
	 */
	public boolean wechatpay(int feeIndex_, RaldaDorPayCallback cb){
		boolean ok = true;
		
		if(under_pay || pay == null){
			ok = false;
		}
		else{
			under_pay = true;
			callback = cb;
			feeIndex = feeIndex_;
			
			handler.sendEmptyMessage(WECHATPAY);
		}
		
		return ok;
	}
	
	/**
	 * 解锁随机明星
	 * @param count
	 */
	public void unclockRandomStar(int count) {
		// Collects every locked non-NPC role by index, shuffles them and unlocks up to count of
		// them. With 3 candidates and a count of 5, all 3 are unlocked; a count of 0 or less, or
		// no candidates, does nothing.
		ArrayList<Role> roles = new ArrayList<Role>();
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			Role role = RoleManager.instance().getRole(i);
			if (!role.isNPC() && !role.isUnlocked()) {
				roles.add(role);
			}
			
		}
		if (roles.size() > 0 && count > 0) {
			
			Collections.shuffle(roles);
			
			// 最多解锁剩余的未解锁明星
			for (int i = 0; i < count && i < roles.size(); i++) {
				Role r = (Role)roles.get(i);
				r.unlock();
				//服务器统计
				Debug.logToServer(String.format("sign(%d,%d)", 15, 3));
			}
		}
	}
	
	//分享消息
	class ShareMessage
	{
		/**
		 * Carries the text and image that the SHARE branch of handleMessage reads from msg.obj.
		 */
		public ShareMessage(String text_, String image_) {
			text = text_;
			image = image_;
		}
		
		public String text;
		public String image;
	}
}
