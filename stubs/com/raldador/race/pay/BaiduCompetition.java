// Stand-in for the online competition service: the competition is never open, so every window
// request ends in the callback's close branch.
package com.raldador.race.pay;

import android.app.Activity;

public class BaiduCompetition {
	private static BaiduCompetition instance = null;

	private Runnable callbackAction = null;       // run when the player enters the competition

	public static synchronized BaiduCompetition getInstance() {
		if (instance == null) {
			instance = new BaiduCompetition();
		}
		return instance;
	}

	/**
	 * Stores the action; null clears it. The competition never opens, so it is never run.
	 */
	public void setCallbackAction(Runnable r) {
		callbackAction = r;
	}

	/**
	 * No activity page exists; does nothing.
	 */
	public void showDKactive() {
	}

	/**
	 * The competition is not open: answers at once with cb.closeUpload().
	 */
	public void showWindow(Activity a, BaiduCompetitionCallback cb) {
		if (cb != null) {
			cb.closeUpload();
		}
	}
}
