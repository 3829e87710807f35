// Stand-in for the default channel's billing SDK (PAY_TYPE 32). It is also the common body of the
// other billing stand-ins: no payment ever succeeds, every request is answered unpaid.
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

public class A5Pay implements PayInterface {
	private Activity activity = null;

	/**
	 * 是否开启声音
	 */
	public static boolean hasMusic() {
		return true;
	}

	public void alipay(int feeIndex, RaldaDorPayCallback cb) {
		cb.onFaild(feeIndex);
	}

	/**
	 * 退出: finishes the activity set with setActivity, if any.
	 */
	public void exit() {
		if (activity != null) {
			activity.finish();
		}
	}

	public String getAbout() {
		return "本版本为替身版本，未接入计费渠道，付费项目均无法购买。";
	}

	public boolean hasExit() {
		return true;
	}

	public boolean hasMoreGame() {
		return false;
	}

	public void moreGame() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/**
	 * 计费: always answered unpaid, on the calling thread.
	 */
	public void pay(int feeIndex, RaldaDorPayCallback cb) {
		cb.onFaild(feeIndex);
	}

	public void setActivity(Activity act) {
		activity = act;
	}

	/**
	 * 分享到微博: no share service, does nothing.
	 */
	public void shareToWeibo(int type, String text, String image) {
	}

	public void wechatpay(int feeIndex, RaldaDorPayCallback cb) {
		cb.onFaild(feeIndex);
	}
}
