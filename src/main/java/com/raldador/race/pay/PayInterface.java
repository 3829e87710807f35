package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * One billing adapter, chosen by RaldadorPay.createPay from PAY_TYPE. pay, alipay and wechatpay
 * must answer each request with exactly one cb.onSuccess(feeIndex) or cb.onFaild(feeIndex).
 */
public interface PayInterface {
	/**
	 * 支付宝支付
	 */
	public void alipay(int feeIndex, RaldaDorPayCallback cb);

	/**
	 * 退出 (the exit flow, only used when hasExit is true)
	 */
	public void exit();

	/**
	 * 关于 (the text the settings panel shows)
	 */
	public String getAbout();

	/**
	 * 是否提供退出流程
	 */
	public boolean hasExit();

	/**
	 * 是否有更多游戏
	 */
	public boolean hasMoreGame();

	/**
	 * 更多游戏
	 */
	public void moreGame();

	public void onActivityResult(int requestCode, int resultCode, Intent intent);

	public void onDestroy();

	public void onPause();

	public void onResume();

	public void onStart();

	public void onStop();

	/**
	 * 计费 (SMS or card charge)
	 */
	public void pay(int feeIndex, RaldaDorPayCallback cb);

	/**
	 * Binds the adapter to the game's activity; null detaches it.
	 */
	public void setActivity(Activity act);

	/**
	 * 微信支付
	 */
	public void wechatpay(int feeIndex, RaldaDorPayCallback cb);
}
