package com.raldador.race.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.Config;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The player's save: gold, items, cars, stages, timers and counters, gifts, VIP, tutorials, daily
 * tasks, arena and settings. Every value lives in the app's shared preferences under the
 * ResDefine.Config keys; a change is written at once, and save() waits until all changes are on
 * disk.
 */
public class UserData {
	/** Gold of a new save. */
	private static final int START_GOLD = 5000;
	/** Items of each kind in a new save. */
	private static final int START_ITEM = 3;

	private static UserData instance = null;

	/** Counts the post-race gift offers, to rotate them. */
	public static int giftIndex = 0;
	/** Counts the loading screens, to alternate their car picture. */
	public static int loadingCarIndex = 0;

	/** The competition window was shown in this run. */
	public boolean b_show = false;
	/** Car of a test drive. */
	public int car_id_try = 0;
	/** Daily activity reward tiers (data/taskgift_data.xd), index = reward id. */
	public ArrayList<DailyTasksGiftInfo> taskgift_lists = new ArrayList<DailyTasksGiftInfo>();

	private SharedPreferences prefs;
	private int current_level = 0;
	private int come_from_flag = 0;
	private UserInfo user_info = null;

	public static synchronized UserData instance() {
		if (instance == null) {
			instance = new UserData();
		}
		return instance;
	}

	private UserData() {
		Context context = RaceActivity.getInstance();
		prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);

		XDReader r = XDReader.create(ResDefine.DAILYTASKS.DAILYTASKGIFT_FILE);
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++)
				taskgift_lists.add(new DailyTasksGiftInfo(r));
			r.close();
		}
	}

	/** Waits until every change is written. */
	public void save() {
		prefs.edit().commit();
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	private void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	private void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	// ---------------------------------------------------------------- gold and items

	public int getGold() {
		return prefs.getInt(Config.GOLD_KEY, START_GOLD);
	}

	/**
	 * Adds gold (a negative amount spends it), up to Config.GOLD_MAX. False, and nothing changes,
	 * when the gold would go below zero.
	 */
	public synchronized boolean addGold(int amount) {
		long gold = (long) getGold() + amount;
		if (gold < 0)
			return false;
		if (gold > Config.GOLD_MAX)
			gold = Config.GOLD_MAX;
		putInt(Config.GOLD_KEY, (int) gold);
		return true;
	}

	/** Items: 0 missile, 1 speed boost, 2 shield. */
	public int getItemCount(int type) {
		return prefs.getInt(Config.ITEM_COUNT_KEY + type, START_ITEM);
	}

	/**
	 * Adds items (a negative count uses them), up to Config.ITEM_MAX. False, and nothing changes,
	 * when the count would go below zero or is already at the top.
	 */
	public synchronized boolean addItem(int type, int count) {
		int old_count = getItemCount(type);
		int new_count = old_count + count;
		if (new_count < 0)
			return false;
		if (count > 0 && old_count >= Config.ITEM_MAX)
			return false;
		if (new_count > Config.ITEM_MAX)
			new_count = Config.ITEM_MAX;
		putInt(Config.ITEM_COUNT_KEY + type, new_count);
		return true;
	}

	// ---------------------------------------------------------------- cars

	/** Owned cars are bits of one int; car 0 is owned from the start. */
	private int getUnlockedCars() {
		return prefs.getInt(Config.UNLOCKED_CAR_KEY, 1);
	}

	public boolean isCarUnlocked(int carId) {
		if (carId < 0 || carId > 30)
			return false;
		return (getUnlockedCars() & (1 << carId)) != 0;
	}

	public synchronized void unlockCar(int carId) {
		if (carId < 0 || carId > 30)
			return;
		putInt(Config.UNLOCKED_CAR_KEY, getUnlockedCars() | (1 << carId));
	}

	/** The car is no longer owned (sold); its parts start again from level 0. */
	public synchronized void lockCar(int carId) {
		if (carId < 0 || carId > 30)
			return;
		putInt(Config.UNLOCKED_CAR_KEY, getUnlockedCars() & ~(1 << carId));
		for (int part = 0; part < 4; part++)
			setCarPartLevel(carId, part, 0);
	}

	public int getSelectCar() {
		return prefs.getInt(Config.SELECT_CAR_KEY, 0);
	}

	public void selectCar(int carId) {
		putInt(Config.SELECT_CAR_KEY, carId);
	}

	/** The car's one free test drive is used. */
	public boolean isCarTryed(int carId) {
		return prefs.getBoolean(Config.CAR_TRY_KEY + carId, false);
	}

	public void setCarTryed(int carId) {
		putBoolean(Config.CAR_TRY_KEY + carId, true);
	}

	/** The car may be bought before its stage has three stars (paid early unlock). */
	public boolean isAdvanceUnlockCar(int carId) {
		if (carId < 0 || carId > 30)
			return false;
		return (prefs.getInt(Config.CAR_ADVANCE_UNLOCK, 0) & (1 << carId)) != 0;
	}

	public synchronized void setAdvanceUnlockCar(int carId) {
		if (carId < 0 || carId > 30)
			return;
		putInt(Config.CAR_ADVANCE_UNLOCK, prefs.getInt(Config.CAR_ADVANCE_UNLOCK, 0) | (1 << carId));
	}

	int getCarPartLevel(int carId, int part) {
		return prefs.getInt(Config.CAR_UPGRADE_KEY + carId + "_" + part, 0);
	}

	void setCarPartLevel(int carId, int part, int level) {
		putInt(Config.CAR_UPGRADE_KEY + carId + "_" + part, level);
	}

	// ---------------------------------------------------------------- stages

	/** Stars (0..3) earned on a stage. */
	public int getLevelStar(int level) {
		return prefs.getInt(Config.LEVEL_STAR_KEY + level, 0);
	}

	public void setLevelStar(int level, int star) {
		putInt(Config.LEVEL_STAR_KEY + level, star);
	}

	/** Best score of a stage; above 0 once the stage is cleared. */
	public int getLevelScore(int level) {
		return prefs.getInt(Config.LEVEL_SCORE_KEY + level, 0);
	}

	public void setLevelScore(int level, int score) {
		putInt(Config.LEVEL_SCORE_KEY + level, score);
	}

	/** The star task in slot taskPos (0..2) of the stage has been met. */
	public boolean isLevelStarIndex(int level, int taskPos) {
		return (prefs.getInt(Config.LEVEL_STAR_INDEX_KEY + level, 0) & (1 << taskPos)) != 0;
	}

	public synchronized void setLevelStarIndex(int level, int taskPos) {
		putInt(Config.LEVEL_STAR_INDEX_KEY + level,
				prefs.getInt(Config.LEVEL_STAR_INDEX_KEY + level, 0) | (1 << taskPos));
	}

	public int getLevelTotalStar() {
		int total = 0;
		int count = GameConfig.instance().maps.size();
		for (int i = 0; i < count; i++)
			total += getLevelStar(i);
		return total;
	}

	/**
	 * Furthest open stage. A stage opens once the one before has a star and the stars of all
	 * stages reach its unlock condition. The last stage never opens.
	 */
	public int getCrossNowStage() {
		ArrayList<LevelInfo> maps = GameConfig.instance().maps;
		int last = maps.size() - 1;
		int total = getLevelTotalStar();
		int stage = 0;
		while (stage + 1 < last && getLevelStar(stage) > 0
				&& total >= maps.get(stage + 1).unlock_condition)
			stage++;
		return stage;
	}

	/** Level of the next race: below 100 a stage, 1000..1999 a competition, 2000 and up the arena. */
	public int getCurrentLevel() {
		return current_level;
	}

	public void setCurrentLevel(int level) {
		current_level = level;
	}

	/** ResDefine.GameComeFromFlag: 0 normal, 1 gold race, 2 prologue, 3 test drive. */
	public int getComeFromFlag() {
		return come_from_flag;
	}

	public void setComeFromFlag(int flag) {
		come_from_flag = flag;
	}

	/** Stored result (ms) of competition race index. */
	public long getCombatVsResult(int index) {
		return prefs.getLong(Config.COMBAT_SCORE + index, 0);
	}

	// ---------------------------------------------------------------- timers and counters

	/** Stored time (ms) of a ResDefine.STORE timer; -1 when never set. */
	public long getTimeCount(int timerId) {
		return prefs.getLong(Config.COMM_TIME_COUNT_KEY + timerId, -1);
	}

	public void setTimeCount(int timerId, long timeMs) {
		putLong(Config.COMM_TIME_COUNT_KEY + timerId, timeMs);
	}

	/** A ResDefine.STORE counter, 0 when never set. */
	public int getCountValue(int countId) {
		return prefs.getInt(Config.COMM_COUNT_KEY + countId, 0);
	}

	public void setCountValue(int countId, int value) {
		putInt(Config.COMM_COUNT_KEY + countId, value);
	}

	/** Start of tomorrow, local time, in ms. */
	public long getNextDayTime() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	// ---------------------------------------------------------------- daily login

	/** Time from which the daily login reward is due again. */
	public long getDailyLastTime() {
		return prefs.getLong(Config.GET_NEXTDAY_KEY, 0);
	}

	/** Today's login reward is taken: the next is due tomorrow. */
	public void setDailyLastTime() {
		putLong(Config.GET_NEXTDAY_KEY, getNextDayTime());
	}

	/** Daily login rewards taken so far. */
	public int getDays() {
		return prefs.getInt(Config.GET_DAYS_KEY, 0);
	}

	public synchronized void addDays() {
		putInt(Config.GET_DAYS_KEY, prefs.getInt(Config.GET_DAYS_KEY, 0) + 1);
	}

	// ---------------------------------------------------------------- daily tasks

	/**
	 * The daily task counts and claimed rewards belong to one day: on the first use of a new day
	 * they start again from zero.
	 */
	private synchronized void checkTaskDay() {
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
		if (prefs.getInt(Config.DAILY_TASK_DAYS, -1) == today)
			return;
		SharedPreferences.Editor edit = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("daily_task_") && !key.equals(Config.DAILY_TASK_DAYS))
				edit.remove(key);
		}
		edit.putInt(Config.DAILY_TASK_DAYS, today);
		edit.apply();
	}

	private int getTaskCount(String key) {
		checkTaskDay();
		return prefs.getInt(key, 0);
	}

	public int getDailyTaskMapWinNum(int map) {
		return getTaskCount(Config.DAILY_TASK_MAPWINNUM + map);
	}

	public int getDailyTaskGameTypeJoinNum(int gameType) {
		return getTaskCount(Config.DAILY_TASK_GAMETYPEJOINNUM + gameType);
	}

	public int getDailyTaskHoldMissileNum() {
		return getTaskCount(Config.DAILY_TASK_HOLDMISSILENUM);
	}

	public int getDailyTaskUseMissileNum() {
		return getTaskCount(Config.DAILY_TASK_USEMISSILE);
	}

	public int getDailyTaskUseRaceNum() {
		return getTaskCount(Config.DAILY_TASK_USERACENUM);
	}

	public int getDailyTaskRotateFlyNum() {
		return getTaskCount(Config.DAILY_TASK_ROTATEFLYNUM);
	}

	public int getDailyTaskPerfectDriverNum() {
		return getTaskCount(Config.DAILY_TASK_PERFECTDRIVERNUM);
	}

	public int getDailyTaskPerfectDriftNum() {
		return getTaskCount(Config.DAILY_TASK_PERFECTDRIFTNUM);
	}

	public int getDailyTaskGetItemBoxNum() {
		return getTaskCount(Config.DAILY_TASK_GETITEMBOXNUM);
	}

	public int getDailyTaskGoldRaceGetGoldNum() {
		return getTaskCount(Config.DAILY_TASK_GOLDRACEGETGOLDNUM);
	}

	public int getDailyTaskCombatSpeedItemNum() {
		return getTaskCount(Config.DAILY_TASK_COMBATSPEEDITEMNUM);
	}

	public int getDailyTaskDestroyCarNum() {
		return getTaskCount(Config.DAILY_TASK_DESTROYCARNUM);
	}

	public int getDailyTaskIndianaNum() {
		return getTaskCount(Config.DAILY_TASK_INDIANANUM);
	}

	public int getDailyTaskUpgradeCarNum() {
		return getTaskCount(Config.DAILY_TASK_UPGRADECARNUM);
	}

	public synchronized void addDailyTaskUpgradeCarNum(int n) {
		putInt(Config.DAILY_TASK_UPGRADECARNUM, getTaskCount(Config.DAILY_TASK_UPGRADECARNUM) + n);
	}

	/** Adds n to today's daily task counter key (a Config.DAILY_TASK_ key, with its suffix). */
	public synchronized void addDailyTaskNum(String key, int n) {
		putInt(key, getTaskCount(key) + n);
	}

	/** Today's activity reward rewardIndex (index of taskgift_lists) is taken. */
	public boolean isDailyTaskActiveReward(int rewardIndex) {
		return (getTaskCount(Config.DAILY_TASK_ACTIVEREWARD) & (1 << rewardIndex)) != 0;
	}

	public synchronized void setDailyTaskReward(int rewardIndex) {
		putInt(Config.DAILY_TASK_ACTIVEREWARD,
				getTaskCount(Config.DAILY_TASK_ACTIVEREWARD) | (1 << rewardIndex));
	}

	// ---------------------------------------------------------------- gifts, VIP, flags

	/** ResDefine.STORE.GIFT_10 / GIFT_15 / GIFT_30 bought. */
	public boolean isGiftBuyed(int giftId) {
		return prefs.getBoolean(Config.GIFT_BUY_KEY + giftId, false);
	}

	public void setGiftBuyed(int giftId) {
		putBoolean(Config.GIFT_BUY_KEY + giftId, true);
	}

	/**
	 * The all-star gift still has something to give: a driver it lists (data/star_gift_data.xd)
	 * is not signed yet.
	 */
	public boolean hasAllStarGift() {
		XDReader r = XDReader.create("data/star_gift_data.xd");
		if (r == null)
			return false;
		boolean has = false;
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++) {
			r.readInt();
			Role role = RoleManager.instance().getRole(r.readInt());
			if (role != null && !role.isNPC() && !role.isUnlocked()) {
				has = true;
				break;
			}
		}
		r.close();
		return has;
	}

	public boolean isVip() {
		return prefs.getBoolean(Config.VIP_KEY, false);
	}

	/** Called only when the VIP purchase has been paid. */
	public void unlockVip() {
		putBoolean(Config.VIP_KEY, true);
	}

	/** ResDefine.GameTeach tutorial done. */
	public boolean isGameTeach(int teachId) {
		return prefs.getBoolean(Config.GAME_TEACH_KEY + teachId, false);
	}

	public void setGameTeach(int teachId) {
		putBoolean(Config.GAME_TEACH_KEY + teachId, true);
	}

	/** One-time button flags (ResDefine.STORE.VS, DUOBAO, VS_ACTION, DUOBAO_ACTION, DUOBAO_OFF). */
	public boolean isBtnGeted(int id) {
		return prefs.getBoolean(Config.BTN_AM_KEY + id, false);
	}

	public void setBtnGeted(int id) {
		putBoolean(Config.BTN_AM_KEY + id, true);
	}

	public boolean isMusicEnable() {
		return prefs.getBoolean(Config.SOUND_CONFIG, true);
	}

	public void setMusicEnable(boolean on) {
		putBoolean(Config.SOUND_CONFIG, on);
	}

	// ---------------------------------------------------------------- arena and user

	/** Arena class, 0 at the start up to 4 at the top. */
	public int getUserArena() {
		return prefs.getInt(Config.USER_ARENA_KEY, 0);
	}

	public void setUserArena(int arena) {
		putInt(Config.USER_ARENA_KEY, arena);
	}

	/** Arena races run. */
	public int getJoinGameNum() {
		return prefs.getInt(Config.JOINGAMETOTAL_KEY, 0);
	}

	/** Counts an arena race run, and won when win. */
	public synchronized void addJoinGame(boolean win) {
		putInt(Config.JOINGAMETOTAL_KEY, getJoinGameNum() + 1);
		if (win)
			putInt(Config.JOINGAMEWIN_KEY, prefs.getInt(Config.JOINGAMEWIN_KEY, 0) + 1);
	}

	/** Arena races won, in percent of those run. */
	public int getWinrate() {
		int total = getJoinGameNum();
		if (total <= 0)
			return 0;
		return prefs.getInt(Config.JOINGAMEWIN_KEY, 0) * 100 / total;
	}

	/**
	 * The player's ranking row: arena rank (0 = none yet), team name (null until set), the sum of
	 * the stages' best scores as reputation and the main driver.
	 */
	public synchronized UserInfo getUserInfo() {
		if (user_info == null)
			user_info = new UserInfo(0, null, 0, -1);
		user_info.rank = prefs.getInt(Config.USER_RANK_KEY, 0);
		user_info.name = prefs.getString(Config.USER_NAME_KEY, null);
		int reputation = 0;
		int count = GameConfig.instance().maps.size();
		for (int i = 0; i < count; i++)
			reputation += getLevelScore(i);
		user_info.reputation = reputation;
		user_info.roleId = RoleManager.instance().getMainDriver();
		return user_info;
	}

	public void setUserName(String name) {
		putString(Config.USER_NAME_KEY, name);
	}

	public void setUserRank(int rank) {
		putInt(Config.USER_RANK_KEY, rank);
	}

	/**
	 * The opponent of the last arena race, kept apart from the one ArenaMatchInfo.instance() is
	 * offering now. Before any arena race it is a team of the name pool with car 0.
	 */
	public ArenaMatchInfo getArenaMatchInfo() {
		ArenaMatchInfo info = new ArenaMatchInfo();
		String name = prefs.getString(Config.VS_ARENA_NAME_KEY, null);
		if (name == null)
			name = NameConfig.instance().getRandomName();
		info.setMatchData(name, prefs.getInt(Config.VS_ARENA_CAR_KEY, 0),
				prefs.getInt(Config.VS_ARENA_MAIN_KEY, 0), prefs.getInt(Config.VS_ARENA_SEC_KEY, 1));
		return info;
	}

	public void setArenaMatchInfo(ArenaMatchInfo info) {
		putString(Config.VS_ARENA_NAME_KEY, info.getVSName());
		putInt(Config.VS_ARENA_CAR_KEY, info.getVSCarId());
		putInt(Config.VS_ARENA_MAIN_KEY, info.getVSMain());
		putInt(Config.VS_ARENA_SEC_KEY, info.getVSSec());
	}
}
