/*
 * Runs one race of the level and come-from flag that UserData holds when the view is built. A
 * phase field drives each frame: a loading layer for 3.5 seconds while the RaceSim is made, the
 * pre-race task layer on story stages, then sim.step with found items moved into UserData, until
 * sim.over triggers finish. The Hud is the 2D state; its buttons call pause and useItem, and the
 * popup layers answer through sendMessage and handleMessage to resume, restart or leave. finish
 * scores the race, updates gold, daily tasks and stage stars or arena rank, saves once, then shows
 * the overtake board or the summary.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;

import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.sim.RaceSim;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GameBuyItemLayer2;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.UIHelper;
import com.raldador.tar2.data.ResDefine.Config;
import com.raldador.tar2.data.ResDefine.UIMessage;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.BeyondLayer;
import com.raldador.tar2.xui.components.LoadingLayer;
import com.raldador.tar2.xui.components.SummaryLayer;

/**
 * The race of UserData's current level and come-from flag: the loading screen, the pre-race tasks
 * of a story stage, the race with its HUD, the pause menu and the in-race shops, then the result,
 * saved, on the overtake board or the summary.
 */
public class GameView extends GameStateView
{
	/**
	 * cycle steps the sim only in RUNNING, so TASKS and PAUSED freeze the race until
	 * GAME_PAUSE_GOON or GAME_USEITEM sets RUNNING again.
	 */
	private static final int	LOADING		= 0;
	private static final int	TASKS		= 1;
	private static final int	RUNNING		= 2;
	private static final int	PAUSED		= 3;
	private static final int	FINISHED	= 4;

	/** Seconds of a gold race. */
	private static final float	GOLD_TIME	= 60;
	/** Seconds of a crash stage, in which the car of the crash stage before meets each target. */
	private static final float	CRASH_TIME	= 180;

	/**
	 * Read once; a restart builds a new GameView, which reads UserData again.
	 */
	private final int			level;
	private final int			flag;
	/**
	 * Filled in stages: mode and task indexes here, race numbers in finish, and read by the task,
	 * pause and summary layers.
	 */
	private final GameTaskResult	result	= new GameTaskResult();
	private final Hud			hud;
	private RaceSim				sim;
	private LoadingLayer		loading;
	private float				load_time	= 0;
	private int					phase		= LOADING;

	public GameView()
	{
		level = UserData.instance().getCurrentLevel();
		flag = UserData.instance().getComeFromFlag();
		result.level = level;
		LevelInfo info = GameConfig.instance().getLevelInfo(level);
		// Gold races are mode 5, story levels below 100 with level info take its level_type, and
		// anything else is mode 1; an arena level such as 2003 gets 1.
		if (flag == ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_GOLDRACE)
			result.gameMode = 5;
		else if (level < 100 && info != null)
			result.gameMode = info.level_type;
		else
			result.gameMode = 1;
		// Entry 0 of level_task_info is skipped; each later entry i with a positive target stores
		// i - 1, until taskIndexs is full. For entries [x, 0, 3, 0, 20] the indexes are 1 and 3,
		// and saveStage reads each target back at index + 1.
		if (level < 100 && level < GameConfig.instance().map_tasks.size())
		{
			int j = 0;
			java.util.ArrayList<Integer> tasks = GameConfig.instance().map_tasks.get(level).level_task_info;
			for (int i = 1; i < tasks.size() && j < result.taskIndexs.length; i++)
			{
				if (tasks.get(i) > 0)
					result.taskIndexs[j++] = i - 1;
			}
		}
		hud = new Hud(this);
		hud.init();
		setState(hud);
		// Added as a component, so it sits on top and takes touches before the HUD buttons.
		loading = new LoadingLayer(level + 1);
		hud.addComponent(loading);
	}

	private boolean isStory()
	{
		return level < 100 && flag != ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_GOLDRACE;
	}

	/** The race of the selected car, or of the trial car on a test drive. */
	private RaceSim createSim()
	{
		// Flag 3 takes car_id_try and skips the ownership check below.
		int car_id = flag == 3 ? UserData.instance().car_id_try : UserData.instance().getSelectCar();
		// the garage keeps a browsed car selected even when it isn't owned
		if (flag != 3 && !UserData.instance().isCarUnlocked(car_id))
			car_id = UIHelper.currentBestCarId();
		CarInfo car = GameConfig.instance().getCarInfo(car_id);
		int[] rows = car.getTotalAttrs();
		// getTotalAttrs gives acceleration, handling, top speed, 对抗速度.
		int[] attrs = { rows[2], rows[3], rows[0], rows[1] };
		if (result.gameMode == 5)
			return new RaceSim(attrs, 0, 0, 0, 1, GOLD_TIME);
		// Levels from 2000 are slot level - 2000 of the player's arena; the rival car comes from
		// the arena table or, when absent, from ArenaMatchInfo, and is passed as 5 * vs_car + 3,
		// so car 2 gives 13.
		if (level >= 2000)
		{
			int arena = UserData.instance().getUserArena();
			ArenaInfo vs = GameConfig.instance().getArenaLevelInfo(arena, level - 2000);
			int vs_car = vs != null ? vs.getCarId() : ArenaMatchInfo.instance().getVSCarId();
			return new RaceSim(attrs, 5 * vs_car + 3, 1, 2, 1, 0);
		}
		// Crash stages get CRASH_TIME; other stages pass 0 as the last argument and level % 100 as
		// the track, so level 7 gives 7.
		if (result.gameMode == 4)
			return new RaceSim(attrs, level % 100, 5, 0, 4, CRASH_TIME);
		return new RaceSim(attrs, level % 100, 5, 2, result.gameMode, 0);
	}

	@Override
	protected void cycle(float dt)
	{
		// Components such as the loading layer cycle before the phase logic runs.
		super.cycle(dt);
		if (phase == LOADING)
		{
			load_time += dt;
			// Built in the first loading frame rather than the constructor, then kept for the
			// race.
			if (sim == null)
				sim = createSim();
			// Progress grows 50 per second, e.g. 100 after 2 s.
			loading.setProgress((int) (load_time * 50));
			if (load_time >= 3.5f)
			{
				loading.removeFromParent();
				loading = null;
				// Test drives and non-story races skip the task layer and start at once.
				if (isStory() && flag != 3)
				{
					phase = TASKS;
					hud.addComponent(new GameShowTaskLayer(result, this, false, level));
				}
				else
					phase = RUNNING;
				// Sim now exists, so the HUD shows its start values before the first step.
				hud.fresh();
			}
		}
		else if (phase == RUNNING)
		{
			sim.step(dt);
			// Pickups of types 0 to 2 go into the store, then are zeroed so each is counted once.
			for (int type = 0; type < 3; type++)
			{
				if (sim.found[type] > 0)
				{
					UserData.instance().addItem(type, sim.found[type]);
					if (type == RaceSim.MISSILE)
						UserData.instance().addDailyTaskNum(Config.DAILY_TASK_HOLDMISSILENUM, sim.found[type]);
					sim.found[type] = 0;
				}
			}
			hud.fresh();
			// finish leaves RUNNING, so it runs once per race.
			if (sim.over)
				finish();
		}
	}

	/** Uses one item from the store, or offers to buy some when none is left. */
	void useItem(int type)
	{
		// Taps during loading, tasks, pause or after the finish do nothing.
		if (phase != RUNNING)
			return;
		if (UserData.instance().addItem(type, -1))
		{
			sim.useItem(type);
			if (type == RaceSim.MISSILE)
				UserData.instance().addDailyTaskNum(Config.DAILY_TASK_USEMISSILE, 1);
			hud.fresh();
			return;
		}
		// The race stays frozen while a shop is open; GAME_USEITEM resumes it. The shop is chosen
		// by whether gold covers the item price.
		phase = PAUSED;
		if (UserData.instance().getGold() >= ItemType.getItemPrice(type))
			hud.addComponent(new GameBuyItemLayer(this, type, null));
		else
			hud.addComponent(new GameBuyItemLayer2(this, type, null));
	}

	void pause()
	{
		if (phase != RUNNING)
			return;
		phase = PAUSED;
		hud.addComponent(new GamePauseLayer(this, result));
	}

	@Override
	public void onBackPressed()
	{
		// Back opens the pause menu while racing; otherwise it reaches Hud, whose handler is
		// empty.
		if (phase == RUNNING)
			pause();
		else
			super.onBackPressed();
	}

	/** The control mode switches before this returns: the pause menu reads it right after. */
	@Override
	public void sendMessage(int what, int arg1, int arg2, Object obj)
	{
		// Handled at once instead of posted; mode 1 becomes 0 and any other value becomes 1.
		if (what == UIMessage.GAME_CHANGEOPERATION)
		{
			GameSettings settings = GameSettings.instance();
			settings.setControlMode(settings.getControlMode() == 1 ? 0 : 1);
			return;
		}
		super.sendMessage(what, arg1, arg2, obj);
	}

	@Override
	protected void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case UIMessage.GAME_PAUSE_GOON:
			// Ignored in LOADING and FINISHED, so a late message cannot restart a finished race.
			if (phase == TASKS || phase == PAUSED)
				phase = RUNNING;
			break;
		case UIMessage.GAME_USEITEM:
			hud.fresh();
			if (phase == PAUSED)
				phase = RUNNING;
			break;
		case UIMessage.GAME_RESTART_MSG:
			// The new view rereads UserData's level and flag.
			RaceActivity.getInstance().changeGameState(new GameView());
			break;
		case UIMessage.GAME_GIVEUPGAME:
			leave();
			break;
		case UIMessage.SUMMARY_GOTO_ARENA:
			HomeView home = new HomeView();
			// Queued on the new home screen and handled once it starts.
			home.addNextMessage(UIMessage.HOME_GOTO_ARENA, 0, 0, null);
			RaceActivity.getInstance().changeGameState(home);
			break;
		}
	}

	/** Gives up: back to the arena, the stage select or home. */
	private void leave()
	{
		// Arena races go through this view's own handler to reach the arena; normal story stages
		// return to the stage select; the rest go home.
		if (level >= 2000)
			sendMessage(UIMessage.SUMMARY_GOTO_ARENA, 0, 0, null);
		else if (isStory() && flag == ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_NORMAL)
			RaceActivity.getInstance().changeGameState(new Select3DView());
		else
			RaceActivity.getInstance().changeGameState(new HomeView());
	}

	/** Fills the result, saves it and shows the overtake board or the summary. */
	private void finish()
	{
		phase = FINISHED;
		UserData data = UserData.instance();
		RoleManager roles = RoleManager.instance();
		float gold_bonus = 0, exp_bonus = 0;
		// Both drivers' percent bonuses add up: index 1 for gold, index 0 for experience; an empty
		// seat adds nothing.
		for (int id : new int[] { roles.getMainDriver(), roles.getSecondDriver() })
		{
			Role role = roles.getRole(id);
			if (role != null)
			{
				gold_bonus += role.getSummaryAdditionValue()[1];
				exp_bonus += role.getSummaryAdditionValue()[0];
			}
		}
		result.rank = sim.rank;
		result.passGameTime = (int) (sim.time * 1000);
		// Gold 200 with a 15 percent bonus gives 230.
		result.gold = Math.round(sim.gold * (1 + gold_bonus / 100));
		result.npcdestroyNum = sim.destroyed;
		result.score = sim.gold + sim.drifts * 50 + sim.flips * 80 + sim.pads * 30 + sim.crashes * 60
				+ sim.missileHits * 100;
		// Finished non-gold races add a time bonus and a place bonus: a 90000 ms run in second
		// place adds 5000 - 1800 + 300 * 4 = 4400.
		if (sim.finished && result.gameMode != 5)
			result.score += Math.max(0, 5000 - result.passGameTime / 50) + 300 * (6 - sim.rank);
		// Score 4000 with a 10 percent bonus gives (30 + 20) * 1.1 = 55.
		result.superstar_exp = Math.round((30 + result.score / 200) * (1 + exp_bonus / 100));
		data.addGold(result.gold);

		data.addDailyTaskNum(Config.DAILY_TASK_USERACENUM, 1);
		// The counter is picked by offsetting the base by the mode, with arena races using offset
		// 6.
		data.addDailyTaskNum(Config.DAILY_TASK_GAMETYPEJOINNUM + (level >= 2000 ? 6 : result.gameMode), 1);
		data.addDailyTaskNum(Config.DAILY_TASK_GETITEMBOXNUM, sim.boxes);
		data.addDailyTaskNum(Config.DAILY_TASK_PERFECTDRIFTNUM, sim.drifts);
		data.addDailyTaskNum(Config.DAILY_TASK_PERFECTDRIVERNUM, sim.perfectDrives);
		data.addDailyTaskNum(Config.DAILY_TASK_ROTATEFLYNUM, sim.flips);
		data.addDailyTaskNum(Config.DAILY_TASK_DESTROYCARNUM, sim.destroyed);
		if (result.gameMode == 5)
			data.addDailyTaskNum(Config.DAILY_TASK_GOLDRACEGETGOLDNUM, result.gold);

		if (isStory())
			saveStage();
		else if (level >= 2000)
		{
			boolean win = sim.rank == 1;
			data.addJoinGame(win);
			int old_rank = data.getUserInfo().getRank();
			result.level_rank = result.level_rank_old = old_rank;
			// A win takes slot level - 2000 + 1 when there is no rank yet or it is better: rank 5
			// and a win at level 2002 give rank 3 and the overtake board.
			if (win && (old_rank <= 0 || level - 2000 + 1 < old_rank))
			{
				result.level_rank = level - 2000 + 1;
				result.showBeyond = true;
				data.setUserRank(result.level_rank);
				data.setArenaMatchInfo(ArenaMatchInfo.instance());
			}
		}
		// One save after gold, tasks and stage or rank are all updated.
		data.save();

		// When create gives null, the summary is shown instead.
		BeyondLayer beyond = BeyondLayer.create(result, this);
		if (beyond != null)
			hud.addComponent(beyond);
		else
			hud.addComponent(new SummaryLayer(result, this));
	}

	/** Stars met (kept from earlier races too), best score, first pass and the map's win count. */
	private void saveStage()
	{
		UserData data = UserData.instance();
		java.util.ArrayList<Integer> targets = GameConfig.instance().map_tasks.get(level).level_task_info;
		int stars = 0;
		// A star slot is marked only on a finished race, but stars counts marks from earlier races
		// too, and the stored count only rises, so a worse run never loses a star.
		for (int i = 0; i < result.taskIndexs.length; i++)
		{
			if (sim.finished && isTaskMet(result.taskIndexs[i], targets.get(result.taskIndexs[i] + 1)))
				data.setLevelStarIndex(level, i);
			if (data.isLevelStarIndex(level, i))
				stars++;
		}
		if (stars > data.getLevelStar(level))
			data.setLevelStar(level, stars);
		int old_score = data.getLevelScore(level);
		// First pass and record need a finished run with a star; a record needs an earlier stored
		// score to beat.
		if (sim.finished && stars > 0)
		{
			result.is_first_pass = old_score <= 0;
			result.newRecord = old_score > 0 && result.score > old_score;
			if (result.score > old_score)
				data.setLevelScore(level, result.score);
		}
		if (sim.finished && sim.rank == 1)
			data.addDailyTaskNum(Config.DAILY_TASK_MAPWINNUM + level, 1);
	}

	private boolean isTaskMet(int task, int target)
	{
		// Place and time (milliseconds) must be at most the target, the other counters at least;
		// an unknown index counts as not met.
		switch (task)
		{
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSGAME:
			return true;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_NO1:
			return sim.rank <= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSGAMEINTIME:
			return result.passGameTime <= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETGOLD:
			return result.gold >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETSPEEDITEM:
			return sim.pads >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETITEMBOX:
			return sim.boxes >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_USEMISSILE:
			return sim.missileHits >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_HOLDMISSILE:
			return sim.blocked >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_DESTORYCAR:
			return sim.crashes >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_FLYROTATE:
			return sim.flips >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PERfECTDRIVE:
			return sim.perfectDrives >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PERFECTDRIFT:
			return sim.drifts >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_CANGQIONG:
			return sim.sky >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_USEGAS:
			return sim.boostsUsed >= target;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSDESTORYGAME:
			return sim.destroyed >= target;
		}
		return false;
	}

	/**
	 * The race's 2D layer: place, lap, time, gold and distance, the pause button and the three
	 * item buttons with the counts in the store.
	 */
	static class Hud extends XGSGameStateBase
	{
		/**
		 * In item type order 0 to 2, matching useItem(i) and getItemCount(i).
		 */
		private static final String[]	ITEM_PICS	= { ResDefine.GameTeachRes.GAME_FEIDAN_N_BTN,
				ResDefine.GameTeachRes.GAME_JIASU_N_BTN, ResDefine.GameTeachRes.GAME_HUDUN_N_BTN };

		private final GameView			view;
		private final XButtonGroup		buttons		= new XButtonGroup();
		private final XButton[]			items		= new XButton[3];
		private final XLabel[]			item_counts	= new XLabel[3];
		private XButton					btn_pause;
		private XLabel					label_place, label_lap, label_time, label_gold;
		private XColorRect				marker;

		Hud(GameView view)
		{
			super(view);
			this.view = view;
		}

		@Override
		public void init()
		{
			super.init();
			// Drawn in 854x480 space; GameStateView scales it to the view.
			addChild(new XColorRect(0, 0, 854, 480, 0xFF303840));
			addChild(new XColorRect(0, 200, 854, 80, 0xFF505860));
			addChild(new XColorRect(60, 300, 734, 8, 0xFF909090));
			// Moved along the grey bar by fresh.
			marker = new XColorRect(56, 294, 16, 20, 0xFFFFC000);
			addChild(marker);
			label_place = label(20, 16);
			label_lap = label(20, 52);
			label_time = label(220, 16);
			label_gold = label(220, 52);

			btn_pause = XButton.createNoImgButton(854 - 110, 10, 100, 60);
			btn_pause.addChild(new XColorRect(0, 0, 100, 60, 0xFF707880));
			XLabel txt = new XLabel("暂停", 28, 3);
			txt.setPos(50, 30);
			btn_pause.addChild(txt);
			btn_pause.setActionListener(this);
			addChild(btn_pause);
			buttons.addButton(btn_pause);
			for (int i = 0; i < 3; i++)
			{
				items[i] = XButton.createImgsButton(ITEM_PICS[i]);
				// Right-aligned 145 apart: x 419, 564 and 709; the counts sit 30 above.
				items[i].setPos(854 - 145 * (3 - i), 480 - 20 - items[i].getHeight());
				items[i].setActionListener(this);
				addChild(items[i]);
				buttons.addButton(items[i]);
				item_counts[i] = label(854 - 145 * (3 - i), 480 - 50 - items[i].getHeight());
			}
		}

		private XLabel label(float x, float y)
		{
			XLabel l = new XLabel("", 26);
			l.setPos(x, y);
			addChild(l);
			return l;
		}

		void fresh()
		{
			// Counts refresh even during loading, before the sim exists.
			for (int i = 0; i < 3; i++)
				item_counts[i].setString("x" + UserData.instance().getItemCount(i));
			RaceSim sim = view.sim;
			if (sim == null)
				return;
			// A race with laps shows place and lap, a crash stage its destroyed count, and
			// otherwise it is a gold race.
			label_place.setString(sim.laps > 0 ? "名次 " + sim.getPlace() : sim.crash ? "撞击赛" : "淘金赛");
			label_lap.setString(sim.laps > 0 ? "圈数 " + sim.getLap() + "/" + sim.laps
					: sim.crash ? "破坏 " + sim.destroyed + "台" : "");
			// With a limit it shows the time left, never below 0; otherwise the elapsed time.
			float time = sim.timeLimit > 0 ? Math.max(0, sim.timeLimit - sim.time) : sim.time;
			label_time.setString((sim.timeLimit > 0 ? "剩余 " : "时间 ") + UICV.formatTime((int) (time * 1000)));
			label_gold.setString("金币 " + sim.gold);
			// Lap races use distance over length, timed ones time over limit; clamped to 1, half
			// way puts the marker at 56 + 363 = 419.
			float part = sim.laps > 0 ? sim.getDistance() / sim.getLength() : sim.time / sim.timeLimit;
			marker.setPosX(56 + 726 * Math.min(1, part));
		}

		@Override
		public boolean handleEvent(XMotionEvent e)
		{
			// Popup layers get the touch first; the HUD buttons only get what they leave.
			if (super.handleEvent(e))
				return true;
			return buttons.handleEvent(e);
		}

		@Override
		public void actionPerformed(XActionEvent e)
		{
			if (e.getSource() == btn_pause)
				view.pause();
			for (int i = 0; i < 3; i++)
			{
				if (e.getSource() == items[i])
					view.useItem(i);
			}
		}

		/**
		 * Empty, so back outside racing does nothing.
		 */
		@Override
		public void onBackPressed()
		{
		}
	}
}
