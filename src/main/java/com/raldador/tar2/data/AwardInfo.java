package com.raldador.tar2.data;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.XDReader;

/**
 * One prize of the daily login, the lucky draw or a gold cup. The item type says what it is:
 * -1 gold, 0 missile, 1 speed boost, 2 shield, 10 + role id a star driver, -(car id) - 2 a car
 * (car 0 is -2, car 5 is -7). Records of data/daily_award_data.xd, daily_award_after_data.xd,
 * lucky_data.xd, luncky_car_data.xd and luncky_role_data.xd hold three fields: item type, count,
 * picture scale in the daily login cell. The name and picture follow from the type.
 */
public class AwardInfo {
	private static final String[] ITEM_NAME = {"追踪导弹", "极速前进", "防御护盾"};

	public String name = "";
	public String img_path = "";

	private int item_type = -1;
	private int count = 0;
	private float daily_scale = 1.0f;

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	public AwardInfo(XDReader r) {
		item_type = r.readInt();
		count = r.readInt();
		daily_scale = r.readFloat();
		describe();
	}

	/**
	 * Fills name and img_path from the item type.
	 */
	private void describe() {
		if (item_type == -1) {
			name = "金币";
			img_path = ResDefine.LUCKVIEW.LUCK_JINBI;
		} else if (item_type >= 0 && item_type < ITEM_NAME.length) {
			name = ITEM_NAME[item_type];
			img_path = ResDefine.LUCKVIEW.ITEM_PIC[item_type];
		} else if (item_type >= 10) {
			Role role = RoleManager.instance().getRole(item_type - 10);
			if (role != null) {
				name = role.getName();
				img_path = role.getRolePic();
			}
		} else if (item_type < -1) {
			CarInfo car = GameConfig.instance().getCarInfo(-item_type - 2);
			if (car != null) {
				name = car.name;
				img_path = car.beyondPic;
			}
		}
	}

	public int getItemType() {
		return item_type;
	}

	public int getCount() {
		return count;
	}

	public float getDailyScale() {
		return daily_scale;
	}

	/**
	 * Pays the prize into the player's save: adds the gold or items, signs the driver or unlocks
	 * the car. False when nothing could be given (item store full, driver or car already owned,
	 * unknown type); nothing changes then.
	 */
	public boolean giveItToPlayer() {
		UserData user = UserData.instance();
		boolean given = false;
		if (item_type == -1) {
			given = user.addGold(count);
		} else if (item_type >= 0 && item_type < ITEM_NAME.length) {
			given = user.addItem(item_type, count);
		} else if (item_type >= 10) {
			Role role = RoleManager.instance().getRole(item_type - 10);
			if (role != null && !role.isNPC() && !role.isUnlocked()) {
				role.unlock();
				given = true;
			}
		} else if (item_type < -1) {
			int carId = -item_type - 2;
			if (GameConfig.instance().getCarInfo(carId) != null && !user.isCarUnlocked(carId)) {
				user.unlockCar(carId);
				given = true;
			}
		}
		if (given) {
			user.save();
		}
		return given;
	}
}
