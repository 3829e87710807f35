package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 * One star driver (明星车手), a record of data/role_data.xd. Fields in record order:
 * id, name, npc (0/1), i_frome_flag, unlock level, get_from, intro,
 * role picture, name picture, team picture, head picture, first_img, first_name,
 * first_x, main_x, main_scale_x, sec_x, sec_scale_x, select_x, select_scale_x,
 * arena_m_x, arena_m_scaleX, arena_s_x, arena_s_scaleX, upgrade_x,
 * beyond_x, beyond_y, luck_x, luck_y,
 * produce type, produce item, produce period in minutes, produce amount and its gain per level,
 * coin bonus % and its gain per level, experience bonus % and its gain per level,
 * max-level skill kind and value.
 * Levels count from 0 (the screens add 1) up to MAX_LEVEL.
 */
public class Role {
	/**
	 * Highest level. Level n needs 100 × (n + 1) experience to reach level n + 1.
	 */
	static final int MAX_LEVEL = 29;

	/**
	 * How the driver is signed: 0 as a VIP (超级玩家) gift, 1 with the all-star gift, 2 by three
	 * stars on stage getUnlockLevel().
	 */
	public int i_frome_flag = 2;
	/**
	 * Text telling how to sign the driver.
	 */
	public String get_from = "";
	/**
	 * Picture and name picture on the first-driver screen, and the picture's x there.
	 */
	public String first_img = "";
	public String first_name = "";
	public float first_x = 0;
	/**
	 * Home screen: x and horizontal flip (1 or -1) as main driver and as second driver.
	 */
	public int main_x = 137;
	public int main_scale_x = 1;
	public int sec_x = 267;
	public int sec_scale_x = 1;
	/**
	 * Stage select: x offset (×3) and horizontal flip of the stage reward picture.
	 */
	public int select_x = 0;
	public int select_scale_x = 1;
	/**
	 * Arena panel: x and horizontal flip as main driver and as second driver.
	 */
	public float arena_m_x = 0;
	public float arena_m_scaleX = 1;
	public float arena_s_x = 0;
	public float arena_s_scaleX = 1;
	/**
	 * Garage partner badge: x of the picture.
	 */
	public float upgrade_x = 0;
	/**
	 * Offset of the team picture in ranking rows.
	 */
	public int beyond_x = 0;
	public int beyond_y = 0;
	/**
	 * Offset of the picture in a lucky-draw cell.
	 */
	public int luck_x = 0;
	public int luck_y = 0;

	private RoleManager manager;

	private int role_id;
	private String name;
	private boolean npc;
	private int unlock_level;
	private String role_intr;
	private String role_pic;
	private String name_pic;
	private String team_pic;
	private String head_img;

	private Vector<RoleSkill> skills = new Vector<RoleSkill>();
	private RoleProduce produce;

	private boolean unlocked = false;
	/**
	 * Experience gathered since level 0, at most getMaxExp().
	 */
	private int exp = 0;

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	Role(RoleManager manager, XDReader r) {
		this.manager = manager;
		role_id = r.readInt();
		name = r.readString();
		npc = r.readInt() != 0;
		i_frome_flag = r.readInt();
		unlock_level = r.readInt();
		get_from = r.readString();
		role_intr = r.readString();

		role_pic = r.readString();
		name_pic = r.readString();
		team_pic = r.readString();
		head_img = r.readString();
		first_img = r.readString();
		first_name = r.readString();

		first_x = r.readFloat();
		main_x = r.readInt();
		main_scale_x = r.readInt();
		sec_x = r.readInt();
		sec_scale_x = r.readInt();
		select_x = r.readInt();
		select_scale_x = r.readInt();
		arena_m_x = r.readFloat();
		arena_m_scaleX = r.readFloat();
		arena_s_x = r.readFloat();
		arena_s_scaleX = r.readFloat();
		upgrade_x = r.readFloat();
		beyond_x = r.readInt();
		beyond_y = r.readInt();
		luck_x = r.readInt();
		luck_y = r.readInt();

		int produceType = r.readInt();
		int produceItem = r.readInt();
		int produceMinutes = r.readInt();
		produce = new RoleProduce(this, produceType, produceItem, produceMinutes);
		float produceBase = r.readFloat();
		float produceStep = r.readFloat();
		float goldBase = r.readFloat();
		float goldStep = r.readFloat();
		float expBase = r.readFloat();
		float expStep = r.readFloat();
		int maxKind = r.readInt();
		float maxValue = r.readFloat();

		skills.add(new RoleSkill(this, RoleSkill.KIND_PRODUCE, produceBase, produceStep, 0));
		skills.add(new RoleSkill(this, RoleSkill.KIND_GOLD, goldBase, goldStep, 0));
		skills.add(new RoleSkill(this, RoleSkill.KIND_EXP, expBase, expStep, 0));
		skills.add(new RoleSkill(this, maxKind, maxValue, 0, MAX_LEVEL));
	}

	/**
	 * Sets the saved state when the save is read.
	 */
	void setState(boolean unlocked, int exp, long produceStart) {
		this.unlocked = unlocked && !npc;
		this.exp = Math.max(0, Math.min(exp, getMaxExp()));
		produce.setStartTime(produceStart);
	}

	void save() {
		manager.saveRole(this);
	}

	int getExp() {
		return exp;
	}

	/**
	 * Experience from level 0 up to the start of the given level.
	 */
	private static int expToLevel(int level) {
		return 50 * level * (level + 1);
	}

	public int getRoleId() {
		return role_id;
	}

	public String getName() {
		return name;
	}

	public String getRoleIntr() {
		return role_intr;
	}

	/**
	 * Full-body picture.
	 */
	public String getRolePic() {
		return role_pic;
	}

	public String getNamePic() {
		return name_pic;
	}

	/**
	 * Picture shown on team cards and ranking rows.
	 */
	public String getCarTeamPic() {
		return team_pic;
	}

	public String getHeadImg() {
		return head_img;
	}

	/**
	 * Stage index whose three stars sign this driver, -1 when no stage does.
	 */
	public int getUnlockLevel() {
		return unlock_level;
	}

	/**
	 * NPC drivers only ever drive for opponents; they can never be signed.
	 */
	public boolean isNPC() {
		return npc;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	/**
	 * Signs the driver and starts its production. Saved at once.
	 */
	public void unlock() {
		if (npc || unlocked) {
			return;
		}
		unlocked = true;
		produce.restart();
		save();
	}

	public boolean isMainDriver() {
		return manager.getMainDriver() == role_id;
	}

	public boolean isSecondDriver() {
		return manager.getSecondDriver() == role_id;
	}

	/**
	 * Appoints the signed driver as main driver (驾驶员). Saved at once.
	 */
	public void selectAsMain() {
		if (unlocked) {
			manager.setMainDriver(role_id);
		}
	}

	/**
	 * Appoints the signed driver as second driver (领航员). Saved at once.
	 */
	public void selectAsSecond() {
		if (unlocked) {
			manager.setSecondDriver(role_id);
		}
	}

	public int getLevel() {
		int level = 0;
		while (level < MAX_LEVEL && exp >= expToLevel(level + 1)) {
			level++;
		}
		return level;
	}

	public boolean isMaxLevel() {
		return getLevel() >= MAX_LEVEL;
	}

	/**
	 * Experience span of the current level; at max level that of the last level.
	 */
	public int getNextExp() {
		int level = Math.min(getLevel(), MAX_LEVEL - 1);
		return expToLevel(level + 1) - expToLevel(level);
	}

	/**
	 * Experience still missing to the next level, 0 at max level.
	 */
	public int needExp() {
		int level = getLevel();
		if (level >= MAX_LEVEL) {
			return 0;
		}
		return expToLevel(level + 1) - exp;
	}

	/**
	 * Experience from level 0 to max level.
	 */
	public int getMaxExp() {
		return expToLevel(MAX_LEVEL);
	}

	/**
	 * Adds experience, levelling up as far as it reaches (never past max level). Saved at once.
	 */
	public void addExp(int add) {
		if (add <= 0) {
			return;
		}
		exp = (int) Math.min((long) exp + add, getMaxExp());
		save();
	}

	/**
	 * [0] produce amount, [1] coin bonus in percent, [2] experience bonus in percent, [3] the
	 * max-level skill (enabled from max level).
	 */
	public Vector<RoleSkill> getSkills() {
		return skills;
	}

	/**
	 * Sum of the enabled skills of one kind at the current level.
	 */
	float getSkillValue(int kind) {
		float value = 0;
		for (RoleSkill skill : skills) {
			if (skill.getKind() == kind && skill.isEnable()) {
				value += skill.getValue();
			}
		}
		return value;
	}

	/**
	 * Race bonuses in percent: [0] experience, [1] coins.
	 */
	public float[] getSummaryAdditionValue() {
		return new float[] {getSkillValue(RoleSkill.KIND_EXP), getSkillValue(RoleSkill.KIND_GOLD)};
	}

	/**
	 * The driver's timed production.
	 */
	public RoleProduce getProduce() {
		return produce;
	}
}
