package com.raldador.race.data;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tools.XDReader;

/**
 * One car: its record of data/car_data.xd plus the player's unlock and upgrade state, which
 * UserData keeps.
 *
 * Record fields in order: id, name, name picture, side-view picture, grade (0..4 = C, B, A, S,
 * SSS), price, paid in yuan (0/1), unlock stage (1-based, 0 = none), can be sold (0/1), partner
 * role id (-1 = none), star level at full upgrade (in half stars), top level of each part, the four
 * attributes (top speed, 对抗速度, acceleration, handling), then for each part (engine, tyre,
 * exhaust, suspension): price of the first level, price rise per level and the gain of each
 * attribute per level.
 */
public class CarInfo {
	/** Rows of the attribute box show attributes 2, 3, 0, 1 (see CarAttrBox). */
	private static final int[] ROW_ATTR = { 2, 3, 0, 1 };
	private static final int PART_COUNT = 4;
	private static final int ATTR_COUNT = 4;

	public int id;
	/** Display name. */
	public String name;
	/** Picture of the car's name. */
	public String carName;
	/** Picture of the car seen from the side. */
	public String beyondPic;
	/** Price: gold, or yuan when needRMB(). */
	public int cost;

	private int grade;
	private boolean need_rmb;
	private int unlock_level;
	private boolean sale;
	private int match_role_id;
	private int star_max;
	private int max_level;
	private int[] attrs = new int[ATTR_COUNT];
	private int[] part_cost = new int[PART_COUNT];
	private int[] part_cost_step = new int[PART_COUNT];
	private int[][] part_gain = new int[PART_COUNT][ATTR_COUNT];

	/**
	 * Reads one record from the reader's current position.
	 */
	public CarInfo(XDReader r) {
		id = r.readInt();
		name = r.readString();
		carName = r.readString();
		beyondPic = r.readString();
		grade = r.readInt();
		cost = r.readInt();
		need_rmb = r.readInt() != 0;
		unlock_level = r.readInt();
		sale = r.readInt() != 0;
		match_role_id = r.readInt();
		star_max = r.readInt();
		max_level = r.readInt();
		for (int i = 0; i < ATTR_COUNT; i++)
			attrs[i] = r.readInt();
		for (int p = 0; p < PART_COUNT; p++) {
			part_cost[p] = r.readInt();
			part_cost_step[p] = r.readInt();
			for (int i = 0; i < ATTR_COUNT; i++)
				part_gain[p][i] = r.readInt();
		}
	}

	/** 0..4 = C, B, A, S, SSS. */
	public int getCarGrade() {
		return grade;
	}

	public boolean isUnlocked() {
		return UserData.instance().isCarUnlocked(id);
	}

	/** Bought with money (through its gift pack) instead of gold. */
	public boolean needRMB() {
		return need_rmb;
	}

	public boolean isSale() {
		return sale;
	}

	/** 1-based stage whose three stars allow buying the car; 0 = no condition. */
	public int getUnlockLevel() {
		return unlock_level;
	}

	/** Best partner role, -1 = none. */
	public int getMatchRoleId() {
		return match_role_id;
	}

	/** Yuan charged for upgrading every part to the top at once. */
	public int getMaxLevelPrice() {
		return RaldadorPay.FEE_MONEY[RaldadorPay.FEE_CAR_MAXLEVEL];
	}

	/** Current level of a part, 0 = not upgraded. */
	public int getCurrentLevel(int part) {
		if (part < 0 || part >= PART_COUNT)
			return 0;
		int level = UserData.instance().getCarPartLevel(id, part);
		return Math.max(0, Math.min(level, max_level));
	}

	public boolean isAttrMax(int part) {
		return getCurrentLevel(part) >= max_level;
	}

	public boolean isMaxLevel() {
		for (int p = 0; p < PART_COUNT; p++) {
			if (!isAttrMax(p))
				return false;
		}
		return true;
	}

	/**
	 * Gold for the next level of a part; 0 when the part is at the top or does not exist.
	 */
	public int getUpgradeCost(int part) {
		if (part < 0 || part >= PART_COUNT || isAttrMax(part))
			return 0;
		return part_cost[part] + part_cost_step[part] * getCurrentLevel(part);
	}

	/**
	 * Spends the gold of the next level and raises the part by one. False, and nothing changes,
	 * when the part is at the top or the gold is short.
	 */
	public boolean upgrade(int part) {
		if (part < 0 || part >= PART_COUNT || isAttrMax(part))
			return false;
		if (!UserData.instance().addGold(-getUpgradeCost(part)))
			return false;
		UserData.instance().setCarPartLevel(id, part, getCurrentLevel(part) + 1);
		return true;
	}

	/** Sets every part to its top level. */
	public void upgradeToMax() {
		for (int p = 0; p < PART_COUNT; p++)
			UserData.instance().setCarPartLevel(id, p, max_level);
	}

	/**
	 * Attribute gains of the next level of a part, in the rows of the attribute box; zeros for no
	 * part (-1) or a part at the top.
	 */
	public int[] getDeltaValue(int part) {
		int[] delta = new int[ATTR_COUNT];
		if (part < 0 || part >= PART_COUNT || isAttrMax(part))
			return delta;
		for (int row = 0; row < ATTR_COUNT; row++)
			delta[row] = part_gain[part][ROW_ATTR[row]];
		return delta;
	}

	/**
	 * Current attributes with the upgrades, in the rows of the attribute box.
	 */
	public int[] getTotalAttrs() {
		int[] total = new int[ATTR_COUNT];
		for (int row = 0; row < ATTR_COUNT; row++) {
			int attr = ROW_ATTR[row];
			int value = attrs[attr];
			for (int p = 0; p < PART_COUNT; p++)
				value += part_gain[p][attr] * getCurrentLevel(p);
			total[row] = value;
		}
		return total;
	}

	/**
	 * Star level in half stars, growing with the part levels up to getMaxUpgradeLevel().
	 */
	public int getUpgradeLevel() {
		if (max_level <= 0)
			return star_max;
		int sum = 0;
		for (int p = 0; p < PART_COUNT; p++)
			sum += getCurrentLevel(p);
		return sum * star_max / (PART_COUNT * max_level);
	}

	public int getMaxUpgradeLevel() {
		return star_max;
	}
}
