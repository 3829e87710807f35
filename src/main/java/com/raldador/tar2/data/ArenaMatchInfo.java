package com.raldador.tar2.data;

/**
 * An arena opponent: team name, car and the two drivers. instance() holds the opponent that can be
 * challenged now; UserData keeps its own copy of the opponent last raced.
 */
public class ArenaMatchInfo {
	private static ArenaMatchInfo g_instance = null;

	private String vs_name = "";
	private int vs_car_id = 0;
	private int vs_main = 0;
	/**
	 * -1 when the opponent has no second driver.
	 */
	private int vs_sec = -1;

	public static synchronized ArenaMatchInfo instance() {
		if (g_instance == null) {
			g_instance = new ArenaMatchInfo();
		}
		return g_instance;
	}

	public ArenaMatchInfo() {
	}

	public void setMatchData(String name, int carId, int mainRoleId, int secRoleId) {
		vs_name = name;
		vs_car_id = carId;
		vs_main = mainRoleId;
		vs_sec = secRoleId;
	}

	public String getVSName() {
		return vs_name;
	}

	public int getVSCarId() {
		return vs_car_id;
	}

	public int getVSMain() {
		return vs_main;
	}

	public int getVSSec() {
		return vs_sec;
	}
}
