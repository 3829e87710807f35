/*
 * Robolectric tests of the start sequence: the intro that ignores taps, the first-run driver
 * choice, the settings layer, and the gift-code and close buttons. Each test starts a fresh Game
 * and waits out the intro, six or seven seconds of game time, before tapping the cover.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.data.UserData;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.SetupLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: the start, the cover's buttons and the choice of the first driver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class CoverTest
{
	@Test
	public void firstRunSignsADriverThenGoesHome()
	{
		Game game = new Game().waitFor(1);
		// Taps in the first second reach neither the close button nor the cover's start, so the
		// activity stays open and the cover state remains.
		game.tap(80, 30).tap(427, 300);
		assertFalse("the close button is not out yet", game.activity.isFinishing());
		assertTrue("the intro swallows taps", game.state() instanceof XGSCover);
		game.waitFor(6).tap(427, 300).waitFor(1);
		assertTrue(game.state() instanceof XGSFirstDriver);
		// the welcome story, then the drivers come in
		game.tap(427, 200).waitFor(1);
		assertTrue(game.components().isEmpty());
		game.tap(483, 447).waitFor(2);
		int main = RoleManager.instance().getMainDriver();
		assertTrue(main >= 0);
		assertTrue(RoleManager.instance().getRole(main).isUnlocked());
		// Teach step 8 is set once a driver is signed; the other tests set this same step to skip
		// the choice.
		assertTrue(UserData.instance().isGameTeach(8));
		assertTrue(game.view() instanceof HomeView);
	}

	@Test
	public void laterRunsGoStraightHome()
	{
		Game game = new Game();
		// With step 8 already in the save, the tap on the cover leads straight home.
		UserData.instance().setGameTeach(8);
		game.waitFor(7).tap(427, 300).waitFor(1);
		assertTrue(game.view() instanceof HomeView);
	}

	@Test
	public void settingsPanelSavesTheMusicSwitch()
	{
		Game game = new Game().waitFor(7);
		game.tap(107, 445).waitFor(0.5f);
		assertTrue(game.top() instanceof SetupLayer);
		assertTrue(UserData.instance().isMusicEnable());
		// The tap at 482,229 is the music switch, and the change is already in the save a tenth of
		// a second later.
		game.tap(482, 229).waitFor(0.1f);
		assertFalse(UserData.instance().isMusicEnable());
		// back leaves it open
		game.back();
		assertTrue(game.top() instanceof SetupLayer);
	}

	@Test
	public void giftCodeAndExitGoThroughTheChannel()
	{
		Game game = new Game().waitFor(7);
		game.tap(169, 445).waitFor(0.1f);
		// The gift-code button only shows the channel's toast and opens no layer.
		assertEquals("渠道无礼包码活动！", ShadowToast.getTextOfLatestToast());
		assertTrue(game.components().isEmpty());
		game.tap(60, 30).waitFor(0.1f);
		assertTrue(game.activity.isFinishing());
	}
}
