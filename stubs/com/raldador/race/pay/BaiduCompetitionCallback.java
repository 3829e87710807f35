// Stand-in for the online competition service's window callback.
package com.raldador.race.pay;

public interface BaiduCompetitionCallback {
	/**
	 * The competition window could not open or was closed.
	 */
	void closeUpload();

	/**
	 * The competition window is shown.
	 */
	void showWindowSuccess();
}
