/*
 * Robolectric tests that drive the arena screen through simulated taps on the landscape 854x480
 * layout, checking the starting rank, renaming, the rules layer, the challenge race and promotion
 * between arena classes. Each test builds its save with the static arena helper, which puts home
 * on screen, sends the arena message and asserts that the arena state is current. Tests then read
 * the saved user data to see what their taps changed.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 22: the arena, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ArenaTest
{
	/** A save past the first-driver choice, arena class and rank as given (rank 0 = none yet). */
	static Game arena(int arenaClass, int rank)
	{
		Game game = new Game();
		// Teach step 8 marks the first-driver choice as done, the flag CoverTest sees set once a
		// driver is signed; role 0 is then signed and made main so home has a driver.
		UserData.instance().setGameTeach(8);
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		UserData.instance().setUserArena(arenaClass);
		UserData.instance().setUserRank(rank);
		HomeView home = new HomeView();
		// Home is installed directly rather than reached through the cover, and gets half a second
		// before the arena message is sent.
		RaceActivity.getInstance().changeGameState(home);
		game.waitFor(0.5f);
		home.sendMessage(ResDefine.UIMessage.HOME_GOTO_ARENA, 0, 0, null);
		game.waitFor(1);
		assertTrue(game.state() instanceof XGSArena);
		return game;
	}

	@Test
	public void ranksRenameRulesAndChallenge()
	{
		Game game = arena(0, 0);
		int last = GameConfig.instance().getArenaCount(0);
		// A newcomer with rank 0 is placed at the bottom of class 0, so its rank equals that
		// class's entry count; with a count of 30 the rank reads 30.
		assertEquals("a newcomer starts last", last, UserData.instance().getUserInfo().getRank());
		assertEquals("我的车队", UserData.instance().getUserInfo().getUserName());

		game.tap(245, 327).waitFor(0.5f);
		String name = UserData.instance().getUserInfo().getUserName();
		assertNotEquals("我的车队", name);

		game.tap(75, 445).waitFor(0.5f);
		assertTrue(game.top() instanceof GameTaskExplainLayer);
		game.tap(200, 100).waitFor(0.5f);
		assertTrue(game.components().isEmpty());

		game.tap(785, 450).waitFor(1);
		assertTrue(game.view() instanceof GameView);
		assertEquals(0, UserData.instance().getComeFromFlag());
		int level = UserData.instance().getCurrentLevel();
		// The chosen stage must lie between 2000 and 2000 + last - 2; with last = 10 that is 2000
		// to 2008.
		assertTrue("an opponent above the player", level >= 2000 && level <= 2000 + last - 2);
		assertEquals(name, UserData.instance().getUserInfo().getUserName());
	}

	@Test
	public void backGoesHome()
	{
		Game game = arena(0, 5);
		game.tap(37, 35).waitFor(1);
		assertTrue(game.view() instanceof HomeView);
		assertTrue(game.state() instanceof XGSHome);
	}

	@Test
	public void theTopOfAnArenaIsPromotedAndTheChampionHasNoChallenge()
	{
		// Rank 1 in class 1 moves the player up to class 2 at that class's last rank.
		Game game = arena(1, 1);
		assertEquals(2, UserData.instance().getUserArena());
		assertEquals(GameConfig.instance().getArenaCount(2), UserData.instance().getUserInfo().getRank());

		// Rank 1 in class 4 keeps both class and rank, and the challenge button leaves the arena
		// state in place.
		game = arena(4, 1);
		assertEquals(4, UserData.instance().getUserArena());
		assertEquals(1, UserData.instance().getUserInfo().getRank());
		game.tap(785, 450).waitFor(1);
		assertTrue(game.state() instanceof XGSArena);
	}
}
