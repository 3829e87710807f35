/*
 * Billing channel that is put into, and taken out of, the second_pay slot of the RaldadorPay
 * instance. Card payments succeed and the two wallet payments fail, each answered through the
 * callback with the same fee index before the method returns; the lifecycle and menu methods do
 * nothing.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

/** For the home tests only: a billing channel that answers every card payment as paid. */
public class HomePaid implements PayInterface
{
	public static void install()
	{
		RaldadorPay.getInstance().second_pay = new HomePaid();
	}

	public static void remove()
	{
		RaldadorPay.getInstance().second_pay = null;
	}

	public void pay(int feeIndex, RaldaDorPayCallback cb)
	{
		// The success callback runs inside this call, so the buyer sees the payment done as soon
		// as pay returns.
		cb.onSuccess(feeIndex);
	}

	public void alipay(int feeIndex, RaldaDorPayCallback cb)
	{
		cb.onFaild(feeIndex);
	}

	public void wechatpay(int feeIndex, RaldaDorPayCallback cb)
	{
		cb.onFaild(feeIndex);
	}

	public void exit()
	{
	}

	public String getAbout()
	{
		return "";
	}

	public boolean hasExit()
	{
		return false;
	}

	public boolean hasMoreGame()
	{
		return false;
	}

	public void moreGame()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	}

	public void onDestroy()
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void setActivity(Activity act)
	{
	}
}
