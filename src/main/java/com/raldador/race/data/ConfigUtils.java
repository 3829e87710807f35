package com.raldador.race.data;

/**
 * Build and channel switches. None of them grants a purchase: they only pick which offers and
 * which payment choices are shown.
 */
public class ConfigUtils {
	/** Channel: 0 offers the 30 yuan gift car, 1 the 15 yuan one, 2 the 10 yuan one (GiftCar10). */
	public static int NET_INDEX = 2;

	/** Gift forced after stage 0 and after a gold race when TAR2_GIFT_FORCE is on; -1 = none. */
	public static int NET_INDEX_NO0 = -1;
	public static int NET_INDEX_NO1 = -1;

	public static boolean TAR2_GIFT_FORCE = false;

	/** Payments above 4 yuan let the player choose WeChat, Alipay or SMS (PayTanKuang). */
	public static boolean TAR2_PAY_OTHER = true;

	/** Set by RaldadorPay.checkCrackApp once WeChat is found on the device. */
	public static boolean TAR2_HASWEIXIN = false;

	/** China Mobile official build: the music switch would come from the SDK. */
	public static boolean TAR2_CM_OFFICL = false;
}
