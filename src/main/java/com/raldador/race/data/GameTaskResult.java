package com.raldador.race.data;

/**
 * Result of one race: filled by the race when it ends, then read by BeyondLayer and SummaryLayer.
 * Before a story race it also carries the stage's three star tasks.
 */
public class GameTaskResult {
	/** Level raced: below 100 a story stage, 1000..1999 a competition, 2000 and up the arena. */
	public int level = 0;
	/** Game mode of the race: 2 elimination, 4 crash, 5 gold race. */
	public int gameMode = 0;
	/** Finishing place, 1 = first. */
	public int rank = 0;
	/** Race time in milliseconds. */
	public int passGameTime = 0;
	public int gold = 0;
	public int score = 0;
	/** Cars destroyed in a crash race. */
	public int npcdestroyNum = 0;
	/** Experience each signed driver gets. */
	public int superstar_exp = 0;
	/** Task types (0..14) of the three star slots, in slot order. */
	public int[] taskIndexs = new int[3];
	public boolean is_first_pass = false;
	public boolean newRecord = false;
	/** Show the overtake board (BeyondLayer). */
	public boolean showBeyond = false;
	/** Leaderboard rank after this race and before it. */
	public int level_rank = 0;
	public int level_rank_old = 0;

	public GameTaskResult() {
	}
}
