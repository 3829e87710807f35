package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * The star tasks of one stage, a record of data/map_task_data.xd: the stage index, then one
 * target for each task type 0..14 (ResDefine.LEVELTASKINDEX). A target above 0 makes that task one
 * of the stage's three star tasks; 0 leaves it out.
 */
public class LevelTaskInfo {
	/**
	 * Number of task types, 0..14.
	 */
	private static final int TASK_COUNT = 15;

	/**
	 * Entry 0 is the stage index; entry t + 1 is the target of task type t: a place for type 1,
	 * milliseconds for type 2, a count for the others.
	 */
	public ArrayList<Integer> level_task_info = new ArrayList<Integer>();

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	public LevelTaskInfo(XDReader r) {
		for (int i = 0; i <= TASK_COUNT; i++) {
			level_task_info.add(r.readInt());
		}
	}
}
