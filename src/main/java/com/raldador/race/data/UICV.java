package com.raldador.race.data;

/**
 * UI formatting helpers.
 */
public class UICV {
	/**
	 * Race time as "MM:SS:cc" (minutes, seconds, hundredths). A negative time shows as zero, and
	 * minutes stop at 99.
	 */
	public static String formatTime(int ms) {
		if (ms < 0)
			ms = 0;
		int minute = ms / 60000;
		if (minute > 99)
			minute = 99;
		int second = ms % 60000 / 1000;
		int centi = ms % 1000 / 10;
		return String.format("%02d:%02d:%02d", minute, second, centi);
	}
}
