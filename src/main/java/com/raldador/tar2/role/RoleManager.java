package com.raldador.tar2.role;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.app.RaceActivity;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * All star drivers, by id 0..getRoleCount()-1, read from data/role_data.xd, and the two seats of
 * the player's team: the main driver (驾驶员) and the second driver (领航员). The player's part (who
 * is signed, experience, production timers, the seats) is kept in the save, next to UserData's.
 */
public class RoleManager {
	private static final String ROLE_DATA = "data/role_data.xd";

	private static final String KEY_UNLOCKED = "role_unlocked_";
	private static final String KEY_EXP = "role_exp_";
	private static final String KEY_PRODUCE_TIME = "role_produce_time_";
	private static final String KEY_MAIN_DRIVER = "role_main_driver";
	private static final String KEY_SECOND_DRIVER = "role_second_driver";

	private static RoleManager g_instance = null;

	private ArrayList<Role> roles = new ArrayList<Role>();
	private int main_driver = -1;
	private int second_driver = -1;

	/**
	 * The table is read on first use; while it could not be read (no activity yet), the next call
	 * tries again.
	 */
	public static synchronized RoleManager instance() {
		if (g_instance == null || g_instance.roles.isEmpty()) {
			g_instance = new RoleManager();
		}
		return g_instance;
	}

	private RoleManager() {
		XDReader r = XDReader.create(ROLE_DATA);
		if (r == null) {
			Debug.loge("RoleManager", "没有找到 " + ROLE_DATA);
			return;
		}
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++) {
			roles.add(new Role(this, r));
		}
		r.close();
		load();
	}

	private SharedPreferences getSave() {
		RaceActivity activity = RaceActivity.getInstance();
		if (activity == null) {
			return null;
		}
		// The same preferences file as UserData's save.
		return activity.getSharedPreferences(activity.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}

	private void load() {
		SharedPreferences save = getSave();
		if (save == null) {
			return;
		}
		for (Role role : roles) {
			int id = role.getRoleId();
			role.setState(save.getBoolean(KEY_UNLOCKED + id, false), save.getInt(KEY_EXP + id, 0),
					save.getLong(KEY_PRODUCE_TIME + id, 0));
		}
		main_driver = checkSeat(save.getInt(KEY_MAIN_DRIVER, -1));
		second_driver = checkSeat(save.getInt(KEY_SECOND_DRIVER, -1));
		if (second_driver == main_driver) {
			second_driver = -1;
		}
	}

	/**
	 * A stored seat is kept only for a signed driver that exists.
	 */
	private int checkSeat(int id) {
		Role role = getRole(id);
		if (role == null || !role.isUnlocked()) {
			return -1;
		}
		return id;
	}

	/**
	 * Writes one driver's state into the save.
	 */
	void saveRole(Role role) {
		SharedPreferences save = getSave();
		if (save == null) {
			return;
		}
		int id = role.getRoleId();
		save.edit().putBoolean(KEY_UNLOCKED + id, role.isUnlocked())
				.putInt(KEY_EXP + id, role.getExp())
				.putLong(KEY_PRODUCE_TIME + id, role.getProduce().getStartTime())
				.commit();
	}

	private void saveSeats() {
		SharedPreferences save = getSave();
		if (save == null) {
			return;
		}
		save.edit().putInt(KEY_MAIN_DRIVER, main_driver).putInt(KEY_SECOND_DRIVER, second_driver)
				.commit();
	}

	/**
	 * Null for an id outside 0..getRoleCount()-1, e.g. an empty seat's -1.
	 */
	public Role getRole(int id) {
		if (id < 0 || id >= roles.size()) {
			return null;
		}
		return roles.get(id);
	}

	public int getRoleCount() {
		return roles.size();
	}

	/**
	 * Role id of the main driver, -1 while the seat is empty.
	 */
	public int getMainDriver() {
		return main_driver;
	}

	/**
	 * Role id of the second driver, -1 while the seat is empty.
	 */
	public int getSecondDriver() {
		return second_driver;
	}

	/**
	 * Puts the driver in the main seat. When it sat in the second seat, the former main driver
	 * takes that seat.
	 */
	synchronized void setMainDriver(int id) {
		if (id == main_driver) {
			return;
		}
		if (id == second_driver) {
			second_driver = main_driver;
		}
		main_driver = id;
		saveSeats();
	}

	/**
	 * Puts the driver in the second seat. The main driver moves there only when a second driver
	 * can take the main seat in exchange, so the main seat never becomes empty.
	 */
	synchronized void setSecondDriver(int id) {
		if (id == second_driver) {
			return;
		}
		if (id == main_driver) {
			if (second_driver < 0) {
				return;
			}
			main_driver = second_driver;
		}
		second_driver = id;
		saveSeats();
	}
}
