package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One daily task, a record of data/task_data.xd:
 * id, task type (0..21), name, explanation, target count, activity points, open level.
 */
public class DailyTasksInfo {
	private int id;
	private int task_type;
	private String task_name;
	private String explanation;
	private int target;
	private int count;
	private int open_level;

	/**
	 * Reads one record from the reader's current position.
	 */
	public DailyTasksInfo(XDReader r) {
		id = r.readInt();
		task_type = r.readInt();
		task_name = r.readString();
		explanation = r.readString();
		target = r.readInt();
		count = r.readInt();
		open_level = r.readInt();
	}

	public int getId() {
		return id;
	}

	public int getTaskType() {
		return task_type;
	}

	public String getTaskName() {
		return task_name;
	}

	public String getExplanation() {
		return explanation;
	}

	/** Count to reach. */
	public int getTarget() {
		return target;
	}

	/** Activity points the task gives once done. */
	public int getCount() {
		return count;
	}

	/** Stage number from which the task's go button jumps; 0 or 1 = always. */
	public int getOpenLevel() {
		return open_level;
	}
}
