package com.raldador.race.data;

import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The game's fixed tables: cars (data/car_data.xd), stages (data/map_data.xd), the stages' star
 * tasks (data/map_task_data.xd) and the arena ranks (data/arena_data.xd). Loaded once, on first
 * use.
 */
public class GameConfig {
	private static GameConfig instance = null;

	/** All cars by id; the last one is the secret car. */
	public ArrayList<CarInfo> carTypes = new ArrayList<CarInfo>();
	/** Story stages, index = stage. */
	public ArrayList<LevelInfo> maps = new ArrayList<LevelInfo>();
	/** Star tasks of the stages, index = stage. */
	public ArrayList<LevelTaskInfo> map_tasks = new ArrayList<LevelTaskInfo>();

	/** Arena ranks by arena class, each list in rank order. */
	private ArrayList<ArrayList<ArenaInfo>> arenas = new ArrayList<ArrayList<ArenaInfo>>();

	public static synchronized GameConfig instance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	private GameConfig() {
		XDReader r = XDReader.create("data/car_data.xd");
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++)
				carTypes.add(new CarInfo(r));
			r.close();
		}

		r = XDReader.create("data/map_data.xd");
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++)
				maps.add(new LevelInfo(r));
			r.close();
		}

		r = XDReader.create("data/map_task_data.xd");
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++)
				map_tasks.add(new LevelTaskInfo(r));
			r.close();
		}

		r = XDReader.create("data/arena_data.xd");
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++) {
				ArenaInfo info = new ArenaInfo(r);
				int arena_class = info.getArenaClass();
				if (arena_class < 0)
					continue;
				while (arenas.size() <= arena_class)
					arenas.add(new ArrayList<ArenaInfo>());
				arenas.get(arena_class).add(info);
			}
			r.close();
			for (ArrayList<ArenaInfo> list : arenas) {
				Collections.sort(list, new Comparator<ArenaInfo>() {
					@Override
					public int compare(ArenaInfo a, ArenaInfo b) {
						return Integer.compare(a.getRankIndex(), b.getRankIndex());
					}
				});
			}
		}
	}

	/**
	 * The car with that id, or null.
	 */
	public CarInfo getCarInfo(int carId) {
		for (CarInfo car : carTypes) {
			if (car.id == carId)
				return car;
		}
		return null;
	}

	/**
	 * Highest id among the player's cars, -1 when none is owned.
	 */
	public int getMaxCarID() {
		int max_id = -1;
		for (CarInfo car : carTypes) {
			if (car.isUnlocked())
				max_id = Math.max(max_id, car.id);
		}
		return max_id;
	}

	/**
	 * The stage, the same object as maps.get(level), or null outside the stages.
	 */
	public LevelInfo getLevelInfo(int level) {
		if (level < 0 || level >= maps.size())
			return null;
		return maps.get(level);
	}

	/**
	 * Number of ranks of an arena, which is also its last place.
	 */
	public int getArenaCount(int arenaClass) {
		if (arenaClass < 0 || arenaClass >= arenas.size())
			return 0;
		return arenas.get(arenaClass).size();
	}

	/**
	 * The entry of place index + 1 in an arena, or null when the arena has no such place.
	 */
	public ArenaInfo getArenaLevelInfo(int arenaClass, int index) {
		if (arenaClass < 0 || arenaClass >= arenas.size())
			return null;
		ArrayList<ArenaInfo> list = arenas.get(arenaClass);
		if (index < 0 || index >= list.size())
			return null;
		return list.get(index);
	}
}
