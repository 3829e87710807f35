package com.raldador.race.pay;

/**
 * Result of one payment request. RaldadorPay implements it for the billing adapters, and the
 * game's dialogs implement it to react once RaldadorPay has granted the goods.
 */
public interface RaldaDorPayCallback {
	/**
	 * 支付成功
	 * @param feeIndex : 计费条目的索引
	 */
	public void onSuccess(int feeIndex);

	/**
	 * 支付失败 (spelled as the callers spell it)
	 * @param feeIndex : 计费条目的索引
	 */
	public void onFaild(int feeIndex);
}
