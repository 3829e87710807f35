package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One place of one arena, a record of data/arena_data.xd: arena class (0..4), place (1 = top),
 * the car the opponent in that place drives.
 */
public class ArenaInfo {
	/**
	 * Display names of the arena classes 0..4.
	 */
	public static String[] ARENA_NAME = {"新手赛", "晋级赛", "精英赛", "大师赛", "车神赛"};

	private int arena_class = 0;
	private int rank = 1;
	private int car_id = 0;

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	public ArenaInfo(XDReader r) {
		arena_class = r.readInt();
		rank = r.readInt();
		car_id = r.readInt();
	}

	public int getArenaClass() {
		return arena_class;
	}

	/**
	 * Index of the place within its arena, 0 for the top place.
	 */
	public int getRankIndex() {
		return rank - 1;
	}

	public int getCarId() {
		return car_id;
	}
}
