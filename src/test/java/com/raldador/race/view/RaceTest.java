/*
 * Each test builds a save on a fresh Game, switches straight to GameView with a chosen stage and
 * entry flag, then taps fixed 854x480 points and lets game time pass, checking the popup stack and
 * the UserData, GameConfig and RoleManager singletons. The race's private result and sim fields
 * are read by reflection to see the outcome and the race clock. Later races in a test make a new
 * GameView on the same Game, so upgrades, unlocks and saved scores carry over between them.
 */
package com.raldador.race.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GameBuyItemLayer2;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.componemer.PayTanKuang;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.BeyondLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftAllStarLayer;
import com.raldador.tar2.xui.components.GiftBase;
import com.raldador.tar2.xui.components.LoadingLayer;
import com.raldador.tar2.xui.components.SummaryLayer;
import com.raldador.tar2.xui.gamestate.XGSArena;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 27-30: the race, its pause menu and shops, and its result on the board and the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RaceTest
{
	/**
	 * Coordinates are in the 854x480 space that Game.tap scales to the real view.
	 */
	private static final float[]	START	= { 790, 440 };
	private static final float[]	PAUSE	= { 794, 40 };
	/**
	 * ITEM[i] is the button for item i: ITEM[0] takes one from getItemCount(0) and ITEM[2] opens
	 * the shop for item 2.
	 */
	private static final float[][]	ITEM	= { { 490, 440 }, { 635, 440 }, { 780, 440 } };

	/** A save past the first driver, with teach 12 done so the summary's buttons take taps. */
	private Game race(int level, int flag, boolean upgraded) throws Exception
	{
		// The Game comes first because its constructor resets the singletons; anything set before
		// it would be lost.
		Game game = new Game();
		UserData.instance().setGameTeach(8);
		UserData.instance().setGameTeach(12);
		// Role 1 is unlocked and made main driver on the fresh RoleManager.
		RoleManager.instance().getRole(1).unlock();
		RoleManager.instance().getRole(1).selectAsMain();
		if (upgraded)
			GameConfig.instance().getCarInfo(0).upgradeToMax();
		// Stage and entry flag are set before GameView is made so the new race picks them up.
		UserData.instance().setCurrentLevel(level);
		UserData.instance().setComeFromFlag(flag);
		RaceActivity.getInstance().changeGameState(new GameView());
		// Half a second lets the state change go through; the first test then sees the loading
		// popup on top.
		return game.waitFor(0.5f);
	}

	/** Lets the race run until the board or the summary shows. */
	private static ComponentBase runToEnd(Game game)
	{
		// Polls in 2 s steps, at most 100 times (200 s of game time), and stops as soon as the
		// summary or the board is on top.
		for (int i = 0; i < 100 && !(game.top() instanceof SummaryLayer || game.top() instanceof BeyondLayer); i++)
			game.waitFor(2);
		// May return some other popup, or null, if neither showed in time, so callers assert the
		// type.
		return game.top();
	}

	private static GameTaskResult result(Game game) throws Exception
	{
		Field f = GameView.class.getDeclaredField("result");
		f.setAccessible(true);
		// Reading the field throws IllegalArgumentException if the current view is not a GameView.
		return (GameTaskResult) f.get(game.view());
	}

	private static float raceTime(Game game) throws Exception
	{
		Field f = GameView.class.getDeclaredField("sim");
		f.setAccessible(true);
		return ((com.raldador.race.sim.RaceSim) f.get(game.view())).time;
	}

	@Test
	public void storyStageLoadsShowsItsTasksRacesAndSavesItsStars() throws Exception
	{
		Game game = race(0, 0, true);
		assertTrue(game.top() instanceof LoadingLayer);
		// Four seconds take the race past its loading popup to the task panel.
		game.waitFor(4);
		assertTrue(game.top() instanceof GameShowTaskLayer);
		// the race waits for the panel's start
		assertEquals(0, raceTime(game), 0.001f);
		// The tap on the panel's start sets the clock going; two seconds later it is past 1.
		game.tap(START[0], START[1]).waitFor(2);
		assertTrue(game.components().isEmpty());
		assertTrue(raceTime(game) > 1);
		int missiles = UserData.instance().getItemCount(0);
		game.tap(ITEM[0][0], ITEM[0][1]).waitFor(0.1f);
		assertEquals(missiles - 1, UserData.instance().getItemCount(0));
		// Gold is read after the item is used and before the finish, so the check below sees
		// exactly the race's reward added.
		int gold = UserData.instance().getGold();

		assertTrue(runToEnd(game) instanceof SummaryLayer);
		GameTaskResult r = result(game);
		assertTrue(r.rank >= 1 && r.passGameTime > 0);
		assertEquals(gold + r.gold, UserData.instance().getGold());
		// the first slot is finishing the race: met, saved, and the stage passed
		assertTrue(UserData.instance().isLevelStarIndex(0, 0));
		assertTrue(r.is_first_pass);
		assertEquals(r.score, UserData.instance().getLevelScore(0));
		int stars = UserData.instance().getLevelStar(0);
		assertTrue(stars >= 1);
		// If rank <= 3 and the race earned at least 20 gold, the stage must hold 3 stars; rank 2
		// with 25 gold expects 3, otherwise only the >= 1 above is checked.
		assertEquals(r.rank <= 3 && r.gold >= 20 ? 3 : stars, stars);
		// The next stage is only expected as reached when the pass earned two stars or more.
		if (stars >= 2)
			assertEquals(1, UserData.instance().getCrossNowStage());
		// One race and one missile used are counted for the daily tasks.
		assertEquals(1, UserData.instance().getDailyTaskUseRaceNum());
		assertEquals(1, UserData.instance().getDailyTaskUseMissileNum());
	}

	@Test
	public void pauseMenuContinuesRestartsGivesUpAndSwitchesControls() throws Exception
	{
		// The extra four seconds get past loading, as in the first test.
		Game game = race(0, 0, false).waitFor(4);
		game.tap(START[0], START[1]).waitFor(1);
		game.tap(PAUSE[0], PAUSE[1]).waitFor(0.5f);
		assertTrue(game.top() instanceof GamePauseLayer);
		float paused = raceTime(game);
		// Three seconds of game time pass while paused and the race clock must not move.
		game.waitFor(3);
		assertEquals(paused, raceTime(game), 0.001f);

		int mode = GameSettings.instance().getControlMode();
		// This toggle flips the control mode, so the mode is expected to be 0 or 1.
		game.tap(354, 90).waitFor(0.1f);
		assertEquals(1 - mode, GameSettings.instance().getControlMode());
		boolean music = UserData.instance().isMusicEnable();
		game.tap(293, 90).waitFor(0.1f);
		assertEquals(!music, UserData.instance().isMusicEnable());

		// Continue closes the menu; one second later the clock has gone on by more than half a
		// second.
		game.tap(592, 342).waitFor(1);
		assertTrue(game.components().isEmpty());
		assertTrue(raceTime(game) > paused + 0.5f);

		// restart, cancelled then confirmed: a new race loads
		GameStateView first = game.view();
		game.tap(PAUSE[0], PAUSE[1]).waitFor(0.5f);
		// Restart first asks for confirmation; the cancel at (293, 321) keeps the same view, and
		// confirming at (553, 321) builds a new one.
		game.tap(427, 342).waitFor(0.5f);
		game.tap(293, 321).waitFor(0.5f);
		assertSame(first, game.view());
		game.tap(427, 342).waitFor(0.5f);
		game.tap(553, 321).waitFor(0.5f);
		assertNotSame(first, game.view());
		assertTrue(game.top() instanceof LoadingLayer);

		// give up: back to the stage select, nothing saved
		game.waitFor(4).tap(START[0], START[1]).waitFor(1);
		// The back key opens the same pause menu as the pause button.
		game.back();
		assertTrue(game.top() instanceof GamePauseLayer);
		// Give up asks the same confirmation as restart, answered at the same point.
		game.tap(262, 342).waitFor(0.5f);
		game.tap(553, 321).waitFor(1);
		assertTrue(game.view() instanceof Select3DView);
		// Stage 0's score stays 0: a race given up saves nothing.
		assertEquals(0, UserData.instance().getLevelScore(0));
	}

	@Test
	public void itemsRunOutThenGoldBuysMoreAndMoneyIsRefused() throws Exception
	{
		// No start tap is needed here: the item button is pressed four seconds in, with the stock
		// emptied first.
		Game game = race(2000 + 5, 0, false);
		game.waitFor(4);
		// addItem with minus the current count empties items 0 and 2, so a tap on their buttons
		// opens a shop instead of using one.
		UserData.instance().addItem(0, -UserData.instance().getItemCount(0));
		UserData.instance().addItem(2, -UserData.instance().getItemCount(2));
		game.tap(ITEM[0][0], ITEM[0][1]).waitFor(0.5f);
		assertTrue(game.top() instanceof GameBuyItemLayer);
		// The race clock is frozen while the shop is open.
		float paused = raceTime(game);
		game.waitFor(1);
		assertEquals(paused, raceTime(game), 0.001f);
		assertEquals(5000, UserData.instance().getGold());
		game.tap(547, 352).waitFor(0.5f);
		// The buy spends all 5000 gold for 5 of item 0.
		assertEquals(5, UserData.instance().getItemCount(0));
		assertEquals(0, UserData.instance().getGold());
		assertTrue(game.components().isEmpty());
		assertTrue(raceTime(game) > paused);

		// without the gold for one, the money pack: unpaid, nothing granted, closed and on
		game.tap(ITEM[2][0], ITEM[2][1]).waitFor(0.5f);
		assertTrue(game.top() instanceof GameBuyItemLayer2);
		// The money pack is offered because no gold is left; the toast text is checked, item 2
		// stays at 0 and the panel stays open.
		game.tap(437, 353).waitFor(0.5f);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserData.instance().getItemCount(2));
		assertTrue(game.top() instanceof GameBuyItemLayer2);
		paused = raceTime(game);
		// Closing the panel lets the race clock run again.
		game.tap(720, 160).waitFor(0.5f);
		assertTrue(game.components().isEmpty());
		assertTrue(raceTime(game) > paused);
	}

	@Test
	public void arenaWinShowsTheBoardThenTheSummaryAndGoesBackToTheArena() throws Exception
	{
		Game game = race(2000 + 8, 0, true);
		// With rank 10 set before the race, a first place moves the player to rank 9; one win out
		// of one gives the win rate of 100.
		UserData.instance().setUserRank(10);
		ComponentBase end = runToEnd(game);
		assertEquals(1, result(game).rank);
		assertTrue(end instanceof BeyondLayer);
		assertEquals(9, UserData.instance().getUserInfo().getRank());
		assertEquals(100, UserData.instance().getWinrate());
		// After the board has shown for two seconds, the tap on (780, 435) moves on to the
		// summary.
		game.waitFor(2).tap(780, 435).waitFor(3);
		assertTrue(game.top() instanceof SummaryLayer);
		// the empty navigator slot offers the all-star gift: unpaid, then closed
		game.tap(800, 280).waitFor(1);
		assertTrue(game.top() instanceof GiftAllStarLayer);
		// The gift's buy button opens the payment popup, whose pay button at (410, 266) is
		// answered with the toast text checked below.
		game.tap(585, 317).waitFor(0.5f);
		assertTrue(game.top() instanceof PayTanKuang);
		game.tap(410, 266).waitFor(0.5f);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The first tap closes the payment popup and the second the gift, leaving the summary on
		// top.
		game.tap(703, 185).waitFor(0.5f);
		game.tap(572, 165).waitFor(1);
		assertTrue(game.top() instanceof SummaryLayer);
		assertTrue(UserData.instance().hasAllStarGift());
		// The top-left button leaves the summary for the arena on the home view.
		game.tap(37, 35).waitFor(1);
		assertTrue(game.view() instanceof HomeView);
		assertTrue(game.state() instanceof XGSArena);
	}

	@Test
	public void summaryRetriesAGoldRaceOnATicketAndOpensTheGarage() throws Exception
	{
		Game game = race(0, ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_GOLDRACE, false);
		// Teach 19 and one gold-mode ticket are set up before the race ends, so the summary's
		// retry can spend the ticket.
		UserData.instance().setGameTeach(19);
		UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 1);
		assertTrue(runToEnd(game) instanceof SummaryLayer);
		// A gold race saves its gold for the daily task but no stars for stage 0.
		assertEquals(5, result(game).gameMode);
		assertTrue(result(game).gold > 0);
		assertEquals(result(game).gold, UserData.instance().getDailyTaskGoldRaceGetGoldNum());
		assertEquals(0, UserData.instance().getLevelStar(0));
		game.waitFor(3);
		GameStateView first = game.view();
		// Retry makes a new GameView and spends the single ticket, 1 to 0.
		game.tap(715, 428).waitFor(1);
		assertNotSame(first, game.view());
		assertEquals(0, UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));

		assertTrue(runToEnd(game) instanceof SummaryLayer);
		// The garage button on the summary opens the upgrade state.
		game.waitFor(3).tap(75, 447).waitFor(1);
		assertTrue(game.state() instanceof XGSUpgrade);
	}

	@Test
	public void summaryOffersACarGiftThenRetriesTheStage() throws Exception
	{
		// stage 10 asks for second place, out of reach of the plain first car
		Game game = race(10, 0, false);
		// Stage 1 gets a score of 100 before this race.
		UserData.instance().setLevelScore(1, 100);
		game.waitFor(4).tap(START[0], START[1]);
		assertTrue(runToEnd(game) instanceof SummaryLayer);
		// Three seconds after the summary a gift popup is on top; its close at (713, 86) brings
		// the summary back with no gift bought.
		game.waitFor(3);
		assertTrue(game.top() instanceof GiftBase);
		game.tap(713, 86).waitFor(2);
		assertTrue(game.top() instanceof SummaryLayer);
		for (int gift = 0; gift < 3; gift++)
			assertFalse(UserData.instance().isGiftBuyed(gift));

		GameStateView first = game.view();
		// The stored level is changed to 7 before retry, yet the new race is on stage 10: retry
		// uses the stage just raced.
		UserData.instance().setCurrentLevel(7);
		game.tap(715, 428).waitFor(1);
		assertNotSame(first, game.view());
		assertEquals(10, UserData.instance().getCurrentLevel());
		assertTrue(game.top() instanceof LoadingLayer);
	}

	@Test
	public void upgradesAndTheTrialCarChangeTheResults() throws Exception
	{
		Game game = race(10, 3, false);
		runToEnd(game);
		game.waitFor(3);
		// Time and place of the plain car 0 are the baseline for the races below.
		float base = result(game).passGameTime;
		int base_place = result(game).rank;

		// The upgrade is made on the shared GameConfig, and a new GameView races with it on the
		// same Game.
		GameConfig.instance().getCarInfo(0).upgradeToMax();
		RaceActivity.getInstance().changeGameState(new GameView());
		runToEnd(game.waitFor(0.5f));
		game.waitFor(3);
		// The maxed car must be more than 5% faster; a 60 s baseline needs under 57 s.
		assertTrue(result(game).passGameTime + " vs " + base, result(game).passGameTime < base * 0.95f);
		assertTrue(result(game).rank <= base_place);

		// a test drive races the trial car, not the selected one
		UserData.instance().car_id_try = 6;
		RaceActivity.getInstance().changeGameState(new GameView());
		runToEnd(game.waitFor(0.5f));
		game.waitFor(3);
		// The trial car must beat the baseline by more than 20%; 60 s needs under 48 s.
		assertTrue(result(game).passGameTime + " vs " + base, result(game).passGameTime < base * 0.8f);

		// a gold race gathers more in its minute with a better car
		UserData.instance().unlockCar(6);
		GameConfig.instance().getCarInfo(6).upgradeToMax();
		UserData.instance().selectCar(6);
		// Flag 1 is used here for the gold race, where the gold collected is compared between
		// cars.
		UserData.instance().setComeFromFlag(1);
		RaceActivity.getInstance().changeGameState(new GameView());
		runToEnd(game.waitFor(0.5f));
		game.waitFor(3);
		int fast_gold = result(game).gold;
		UserData.instance().selectCar(1);
		UserData.instance().unlockCar(1);
		RaceActivity.getInstance().changeGameState(new GameView());
		runToEnd(game.waitFor(0.5f));
		game.waitFor(3);
		// Car 1, not upgraded here, must collect less gold than the maxed car 6.
		assertTrue(result(game).gold < fast_gold);

		// a car browsed in the garage but not owned races as the best owned one
		UserData.instance().selectCar(9);
		RaceActivity.getInstance().changeGameState(new GameView());
		runToEnd(game.waitFor(0.5f));
		game.waitFor(3);
		assertEquals(fast_gold, result(game).gold);
	}

	@Test
	public void firstThreeStarPassSignsTheStageDriverAndKeepsTheBest() throws Exception
	{
		// stage 2: finish, two item boxes, one missile hit; its driver is role 0
		Game game = race(2, 0, true).waitFor(4);
		// The stage's driver is still locked before the race.
		assertFalse(RoleManager.instance().getRole(0).isUnlocked());
		game.tap(START[0], START[1]).waitFor(0.3f);
		// The item tap comes without a wait, 0.3 s after the start.
		game.tap(ITEM[0][0], ITEM[0][1]);
		runToEnd(game);
		assertEquals(3, UserData.instance().getLevelStar(2));
		game.waitFor(1);
		assertTrue(RoleManager.instance().getRole(0).isUnlocked());
		assertTrue(game.top() instanceof GetPopLayer);
		// closing it makes the new driver the navigator; the experience is given once
		int need = RoleManager.instance().getRole(1).needExp();
		// Closing the popup leaves the summary on top with role 0 as second driver.
		game.tap(616, 89).waitFor(1);
		assertTrue(game.top() instanceof SummaryLayer);
		assertEquals(0, RoleManager.instance().getSecondDriver());
		assertEquals(need, RoleManager.instance().getRole(1).needExp());
		int best = UserData.instance().getLevelScore(2);

		// a later race keeps the stars and the best score
		UserData.instance().setLevelScore(2, best + 100000);
		UserData.instance().setCurrentLevel(2);
		RaceActivity.getInstance().changeGameState(new GameView());
		// 4.5 s here, as the new GameView is made directly without the half second race() adds.
		game.waitFor(4.5f).tap(START[0], START[1]);
		runToEnd(game);
		assertFalse(result(game).is_first_pass);
		assertFalse(result(game).newRecord);
		assertEquals(best + 100000, UserData.instance().getLevelScore(2));
		assertEquals(3, UserData.instance().getLevelStar(2));
	}

	@Test
	public void crashStageCountsCarsKnockedOverAgainUntilItsTimeIsUp() throws Exception
	{
		// stage 9 asks for 6 cars knocked over out of 5 opponents, on the car stage 4 gives
		Game game = race(9, 0, false);
		// Car 2 is set up after race() already made a GameView, so a second one is made to race
		// with it.
		UserData.instance().unlockCar(2);
		UserData.instance().selectCar(2);
		RaceActivity.getInstance().changeGameState(new GameView());
		game.waitFor(4.5f).tap(START[0], START[1]);
		runToEnd(game);
		// More than 5 knocked over, so at least one opponent was counted twice.
		assertTrue(result(game).npcdestroyNum > 5);
		assertEquals(3, UserData.instance().getLevelStar(9));
		// its car, 四号赛车, may now be bought
		game.waitFor(1);
		assertTrue(game.top() instanceof GetPopLayer);
	}
}
