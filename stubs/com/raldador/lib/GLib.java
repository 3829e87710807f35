// Stand-in for the channel's community and statistics library: reported tags stay in memory
// and go to the log, nothing is sent anywhere.
package com.raldador.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GLib {
	public static class GLibCommunity {
		private static final String TAG = "GLIB_REPORT";
		private static final List<String> reported = new ArrayList<String>();

		/**
		 * 统计上报: keeps the tag and logs it with its value and flag.
		 */
		public static void reportEmigrated(String tag, int value, boolean flag) {
			synchronized (reported) {
				reported.add(tag);
			}
			Log.i(TAG, tag + " " + value + " " + flag);
		}
	}
}
