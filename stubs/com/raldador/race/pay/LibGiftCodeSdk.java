// Stand-in for the gift-code service: there is none, so gift codes are never offered.
package com.raldador.race.pay;

public class LibGiftCodeSdk {
	private static LibGiftCodeSdk instance = null;

	public static synchronized LibGiftCodeSdk getInstance() {
		if (instance == null) {
			instance = new LibGiftCodeSdk();
		}
		return instance;
	}

	/**
	 * 是否支持礼包码: never.
	 */
	public boolean checkLibGiftCodeSdk() {
		return false;
	}
}
