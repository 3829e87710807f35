/*
 * Checks the save data and config tables through UserData, GameConfig and UIHelper, under
 * Robolectric on an 854x480 landscape mdpi screen. Each test first builds a new Game, and then
 * reads UserData.instance() or GameConfig.instance(). Timers are wall-clock milliseconds, so
 * setting one to now minus 1 makes it due at once. The last test builds a second Game after save()
 * to read the save back.
 */
package com.raldador.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The save and the tables that every screen rests on, through UIHelper where it reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class DataTest
{
	@Test
	public void goldTicketRefillsOnlyWhenItsTimeHasComeAndNoneIsLeft()
	{
		new Game();
		UserData u = UserData.instance();
		// The ticket refills only when both hold: the timer has passed and the count is 0. The
		// calls below try count 0 not due, count 0 due, and count 3 due.
		int ticket = ResDefine.STORE.GOLD_MODE_TICKET, timer = ResDefine.STORE.TIME_GOLD_MODE_ID;
		UIHelper.freshGoldModeTicket();
		assertEquals(1, u.getCountValue(ticket));
		// A refill also pushes the timer into the future, so the next call at count 0 finds it not
		// yet due.
		assertTrue(u.getTimeCount(timer) > System.currentTimeMillis());
		u.setCountValue(ticket, 0);
		UIHelper.freshGoldModeTicket();
		assertEquals("not yet due", 0, u.getCountValue(ticket));
		u.setTimeCount(timer, System.currentTimeMillis() - 1);
		UIHelper.freshGoldModeTicket();
		assertEquals(1, u.getCountValue(ticket));
		u.setCountValue(ticket, 3);
		u.setTimeCount(timer, System.currentTimeMillis() - 1);
		UIHelper.freshGoldModeTicket();
		assertEquals("no refill over a held ticket", 3, u.getCountValue(ticket));
	}

	@Test
	public void freeLuckComesBackAfterItsInterval()
	{
		new Game();
		assertTrue(UIHelper.luckFreeEnable());
		UIHelper.freshLuckFreeMode();
		assertFalse(UIHelper.luckFreeEnable());
		// One millisecond in the past is enough to make the free luck available again.
		UserData.instance().setTimeCount(ResDefine.STORE.TIME_FREE_LUCK_ID,
				System.currentTimeMillis() - 1);
		assertTrue(UIHelper.luckFreeEnable());
	}

	@Test
	public void upgradesSpendGoldUpToTheMaxLevel()
	{
		new Game();
		UserData u = UserData.instance();
		CarInfo car = GameConfig.instance().getCarInfo(0);
		int cost = car.getUpgradeCost(0);
		assertTrue(cost > 0 && UIHelper.isEnableUpgradeCost(0));
		int gold = u.getGold();
		assertTrue(car.upgrade(0));
		assertEquals(gold - cost, u.getGold());
		assertEquals(1, car.getCurrentLevel(0));
		// Adding minus the whole balance brings gold to exactly 0, which the below-zero check
		// allows.
		u.addGold(-u.getGold());
		assertFalse(UIHelper.isEnableUpgradeCost(0));
		assertFalse("no upgrade on credit", car.upgrade(1));
		// This reaches the top level with no gold at all. The gold added afterwards shows that a
		// maxed car still refuses upgrades, and its next cost reads 0.
		car.upgradeToMax();
		u.addGold(1000000);
		assertTrue(car.isMaxLevel());
		assertEquals(0, car.getUpgradeCost(2));
		assertFalse(car.upgrade(2));
		assertFalse(UIHelper.isEnableUpgradeCost(0));
	}

	@Test
	public void goldNeverGoesBelowZeroAndTheSaveOutlivesTheProcess()
	{
		new Game();
		UserData u = UserData.instance();
		int gold = u.getGold();
		// One more than the balance is refused, and gold stays unchanged.
		assertFalse(u.addGold(-gold - 1));
		assertEquals(gold, u.getGold());
		u.addGold(123);
		u.unlockCar(2);
		u.save();
		// A second Game reloads the save, so these values must come from what save() wrote.
		new Game();
		assertEquals(gold + 123, UserData.instance().getGold());
		assertTrue(UserData.instance().isCarUnlocked(2));
	}
}
