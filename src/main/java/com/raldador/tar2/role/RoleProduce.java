package com.raldador.tar2.role;

import com.raldador.race.data.UserData;

/**
 * What a signed driver produces for the team, once per period: experience for itself (16), gold
 * (32) or an item (128: getProduceItem() 0 missile, 1 speed boost, 2 shield). The amount is the
 * driver's produce skill. The period runs from the signing or from the last collection.
 */
public class RoleProduce {
	private static final int PRODUCE_EXP = 16;
	private static final int PRODUCE_GOLD = 32;
	private static final int PRODUCE_ITEM = 128;

	private static final String[] ITEM_NAME = {"追踪导弹", "极速前进", "防御护盾"};

	private Role role;
	private int produce_type;
	private int produce_item;
	private long period;
	/**
	 * Time in ms when the current period began.
	 */
	private long start_time = 0;

	RoleProduce(Role role, int produceType, int produceItem, int periodMinutes) {
		this.role = role;
		this.produce_type = produceType;
		this.produce_item = produceItem;
		this.period = Math.max(1, periodMinutes) * 60000L;
	}

	long getStartTime() {
		return start_time;
	}

	void setStartTime(long time) {
		start_time = time;
	}

	/**
	 * Begins a new period now.
	 */
	void restart() {
		start_time = System.currentTimeMillis();
	}

	public int getProduceType() {
		return produce_type;
	}

	/**
	 * Item type of an item production, -1 for the other types.
	 */
	public int getProduceItem() {
		return produce_item;
	}

	/**
	 * Length of a full period in ms.
	 */
	public float getPercent() {
		return period;
	}

	/**
	 * Milliseconds until the production is ready, 0 once it is. A driver not yet signed stays at
	 * a full period.
	 */
	public float leftTime() {
		if (!role.isUnlocked()) {
			return period;
		}
		long left = start_time + period - System.currentTimeMillis();
		if (left < 0) {
			return 0;
		}
		// A clock set back must not make the wait longer than one period.
		return Math.min(left, period);
	}

	public boolean isFull() {
		return role.isUnlocked() && leftTime() <= 0;
	}

	/**
	 * Collects a ready production: pays it into the save and starts the next period. False when
	 * it is not ready or could not be paid (e.g. the item store is full).
	 */
	public boolean accept() {
		if (!isFull()) {
			return false;
		}
		int amount = RoleSkill.whole(role.getSkillValue(RoleSkill.KIND_PRODUCE));
		UserData user = UserData.instance();
		boolean paid;
		switch (produce_type) {
		case PRODUCE_GOLD:
			paid = user.addGold(amount);
			break;
		case PRODUCE_ITEM:
			paid = user.addItem(produce_item, amount);
			break;
		case PRODUCE_EXP:
			role.addExp(amount);
			paid = true;
			break;
		default:
			paid = false;
			break;
		}
		if (!paid) {
			return false;
		}
		restart();
		role.save();
		user.save();
		return true;
	}

	/**
	 * Name of the product, e.g. "金币".
	 */
	String getProductName() {
		switch (produce_type) {
		case PRODUCE_GOLD:
			return "金币";
		case PRODUCE_EXP:
			return "经验";
		case PRODUCE_ITEM:
			if (produce_item >= 0 && produce_item < ITEM_NAME.length) {
				return ITEM_NAME[produce_item];
			}
			break;
		}
		return "";
	}

	/**
	 * The period as text, e.g. "2小时" or "90分钟".
	 */
	String getPeriodText() {
		long minutes = period / 60000L;
		if (minutes % 60 == 0) {
			return (minutes / 60) + "小时";
		}
		return minutes + "分钟";
	}
}
