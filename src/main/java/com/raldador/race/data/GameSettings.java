package com.raldador.race.data;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * Play settings (steering mode) and the payment tips shown after a purchase.
 */
public class GameSettings {
	private static GameSettings instance = null;

	private int control_mode = 1;// 1 触屏, 0 重力
	private ArrayList<StoryInfo> story_tips = null;

	public static synchronized GameSettings instance() {
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	private GameSettings() {
	}

	/**
	 * 1 = touch steering, otherwise tilt steering.
	 */
	public int getControlMode() {
		return control_mode;
	}

	public void setControlMode(int mode) {
		control_mode = mode;
	}

	/**
	 * Record id of the payment tips table (ResDefine.GamePay.PAY_TIPS_TABLE), or null when there
	 * is no such record.
	 */
	public synchronized StoryInfo getStoryTips(int id) {
		if (story_tips == null) {
			story_tips = new ArrayList<StoryInfo>();
			XDReader r = XDReader.create(ResDefine.GamePay.PAY_TIPS_TABLE);
			if (r != null) {
				int count = r.getRecordCount();
				for (int i = 0; i < count; i++)
					story_tips.add(new StoryInfo(r));
				r.close();
			}
		}
		if (id < 0 || id >= story_tips.size())
			return null;
		return story_tips.get(id);
	}
}
