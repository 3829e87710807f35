package com.raldador.tar2.role;

/**
 * One skill of a driver. Its value is the base plus the gain per level times the driver's level.
 * The kinds: the amount each production gives, the coin bonus of a race in percent, the
 * experience bonus of a race in percent. A skill is enabled from its required level on (the
 * max-level skill from max level).
 */
public class RoleSkill {
	static final int KIND_PRODUCE = 0;
	static final int KIND_GOLD = 1;
	static final int KIND_EXP = 2;

	private Role role;
	private int kind;
	private float base;
	private float step;
	private int need_level;

	RoleSkill(Role role, int kind, float base, float step, int needLevel) {
		this.role = role;
		this.kind = kind;
		this.base = base;
		this.step = step;
		this.need_level = needLevel;
	}

	int getKind() {
		return kind;
	}

	/**
	 * Value at the driver's current level.
	 */
	float getValue() {
		return base + step * role.getLevel();
	}

	/**
	 * Whole amount of a value; the small margin keeps e.g. 1 + 0.1 × 10 from rounding down to 1.
	 */
	static int whole(float value) {
		return (int) (value + 0.001f);
	}

	public boolean isEnable() {
		return role.getLevel() >= need_level;
	}

	/**
	 * Text of the current value, e.g. "每2小时产出金币600" or "比赛金币+3.5%".
	 */
	@Override
	public String toString() {
		String text;
		switch (kind) {
		case KIND_PRODUCE:
			RoleProduce produce = role.getProduce();
			if (need_level > 0) {
				text = "每次产出" + produce.getProductName() + "+" + whole(getValue());
			} else {
				text = "每" + produce.getPeriodText() + "产出" + produce.getProductName() + whole(getValue());
			}
			break;
		case KIND_GOLD:
			text = "比赛金币+" + formatPercent(getValue());
			break;
		case KIND_EXP:
			text = "比赛经验+" + formatPercent(getValue());
			break;
		default:
			text = "";
			break;
		}
		if (need_level > 0) {
			text = "满级：" + text;
		}
		return text;
	}

	/**
	 * Text of what the next level adds, empty when nothing more is gained.
	 */
	public String toNextString() {
		if (step == 0 || role.isMaxLevel()) {
			return "";
		}
		if (kind == KIND_PRODUCE) {
			// Amounts are whole, so a small gain per level shows only where the whole amount grows.
			int now = whole(getValue());
			int next = whole(base + step * (role.getLevel() + 1));
			if (next == now) {
				return "";
			}
			return "下一级+" + (next - now);
		}
		return "下一级+" + formatPercent(step);
	}

	/**
	 * One decimal at most: 3.0 → "3%", 3.25 → "3.3%".
	 */
	private static String formatPercent(float value) {
		float rounded = Math.round(value * 10f) / 10f;
		if (rounded == (int) rounded) {
			return (int) rounded + "%";
		}
		return rounded + "%";
	}
}
