package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One activity reward tier, a record of data/taskgift_data.xd:
 * activity points needed, gift type (-1 gold, 0 missile, 1 speed boost, 2 shield), amount.
 * The records are in ascending order of points; the list index is the reward id.
 */
public class DailyTasksGiftInfo {
	private int target;
	private int gift_type;
	private int count;

	/**
	 * Reads one record from the reader's current position.
	 */
	public DailyTasksGiftInfo(XDReader r) {
		target = r.readInt();
		gift_type = r.readInt();
		count = r.readInt();
	}

	public int getTarget() {
		return target;
	}

	public int getGiftType() {
		return gift_type;
	}

	public int getCount() {
		return count;
	}
}
