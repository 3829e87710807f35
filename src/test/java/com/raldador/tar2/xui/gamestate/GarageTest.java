/*
 * Robolectric tests of the garage, the XGSUpgrade state: browsing and spinning cars, upgrading,
 * one-key max level, buying, early unlock, test drives, selling and the upgrade tutorial. The
 * static garage helper builds a save, passes the cover into home and taps the car on its stand.
 * The float pairs below hold the screen points of the garage's fixed buttons, pressed through tap,
 * which waits half a second after each. Purchases that go through the payment layers end in a
 * failure toast, and the tests check that gold, levels and unlocks stay as they were.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.componemer.PayTanKuang;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.BuyGoldLayer;
import com.raldador.tar2.xui.components.CarMaxLevelLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftCar30;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.SaleCarFinish;
import com.raldador.tar2.xui.components.SaleCarLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.UpgradeEffectLayer;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 16-21: the garage, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GarageTest
{
	/**
	 * Screen points as {x, y} pairs in the 854x480 layout set by the Config qualifiers; a point
	 * can serve more than one button, as the sale test presses UPGRADE to reach the sale button.
	 */
	private static final float[]	BACK	= { 37, 35 }, GOLD = { 750, 20 }, LEFT = { 65, 230 }, RIGHT = { 795, 230 },
			UPGRADE = { 747, 448 }, MAX = { 636, 441 }, BUY = { 737, 441 }, UNLOCK = { 602, 440 }, TRY = { 767, 451 },
			SMS = { 609, 267 };

	/**
	 * A save past the first tutorials with the given car selected: from the cover to the home
	 * screen, then its garage button.
	 */
	static Game garage(int car, boolean tutorialDone)
	{
		Game game = new Game();
		UserData.instance().setGameTeach(8);
		// Steps 8 and 12 skip the driver choice and the gold-race tutorial; steps 10 and 20 belong
		// to the upgrade tutorial and stay unset when tutorialDone is false, so that tutorial
		// runs.
		UserData.instance().setGameTeach(12);
		if (tutorialDone)
		{
			UserData.instance().setGameTeach(10);
			UserData.instance().setGameTeach(20);
		}
		// The car is selected in the save before home is reached, so the garage opens on it.
		UserData.instance().selectCar(car);
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		// Seven seconds outlasts the intro, and the tap at the screen's centre leaves the cover
		// for home.
		game.waitFor(7).tap(427, 300).waitFor(1);
		assertTrue(game.state() instanceof XGSHome);
		game.tap(620, 220).waitFor(1); // the car on its stand
		assertTrue(game.state() instanceof XGSUpgrade);
		return game;
	}

	static void tap(Game game, float[] p)
	{
		game.tap(p[0], p[1]).waitFor(0.5f);
	}

	static CarInfo car(int id)
	{
		return GameConfig.instance().getCarInfo(id);
	}

	static float yaw(HomeView home)
	{
		// The third rotation component of the shown car model, read by reflection through
		// HomeTest; the browse test compares it before and after a drag.
		return ((float[]) HomeTest.field(HomeTest.shownCar(home), "rotation"))[2];
	}

	static Object field(Object o, Class<?> c, String name) throws Exception
	{
		// The field is looked up on class c rather than on o's runtime class, so a private field
		// of a superclass, such as XNode's parent, can be read.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void browsesCarsSpinsTheCarAndShowsBadgeAndSecretCar() throws Exception
	{
		Game game = garage(0, true);
		HomeView home = (HomeView) game.view();
		// partner-role badge of car 0
		game.tap(740, 132).waitFor(0.5f);
		assertTrue(game.top() instanceof GetPopLayer);
		game.top().removeFromParent();
		tap(game, RIGHT);
		assertEquals(1, UserData.instance().getSelectCar());
		// A horizontal drag must turn the car without counting as a tap on a browse arrow.
		float before = yaw(home);
		game.drag(300, 180, 480, 180).waitFor(0.2f);
		assertNotEquals(before, yaw(home), 0.001f);
		assertEquals("a drag is no tap", 1, UserData.instance().getSelectCar());
		tap(game, LEFT);
		tap(game, LEFT);
		// From car 1, two left steps give car 9, so a left step from car 0 wraps to the last car.
		assertEquals("wraps to the secret last car", 9, UserData.instance().getSelectCar());
		game.tap(370, 145).waitFor(0.5f);
		assertTrue(game.top() instanceof GetPopLayer);

		// with role 6 and car 8 signed, the last car offers itself in one pop-up on arrival
		game.top().removeFromParent();
		RoleManager.instance().getRole(6).unlock();
		UserData.instance().unlockCar(8);
		tap(game, RIGHT);
		tap(game, LEFT);
		assertEquals(1, game.components().size());
		assertTrue(game.top() instanceof GiftCar30);
	}

	@Test
	public void upgradesWithGoldElseOffersGoldUnpaid()
	{
		Game game = garage(0, true);
		int gold = UserData.instance().getGold();
		// The cost of part 0 going from level 0 to 1 is read before the tap; 5000 gold and a cost
		// of 800 would leave 4200.
		int cost = car(0).getUpgradeCost(0);
		tap(game, UPGRADE);
		assertEquals(gold - cost, UserData.instance().getGold());
		assertEquals(1, car(0).getCurrentLevel(0));
		assertEquals(1, UserData.instance().getDailyTaskUpgradeCarNum());
		assertTrue(game.top() instanceof UpgradeEffectLayer);
		game.waitFor(2);
		assertTrue(game.components().isEmpty());

		// Adding the negated balance brings gold to exactly zero, so the next upgrade cannot be
		// paid.
		UserData.instance().addGold(-UserData.instance().getGold());
		tap(game, UPGRADE);
		assertTrue(game.top() instanceof RemindBuyGoldLayer);
		game.tap(670, 330).waitFor(0.5f);
		// The payment choice may or may not appear; when it does, the SMS option is taken, and
		// either way the toast must report failure.
		if (game.top() instanceof PayTanKuang)
			tap(game, SMS);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserData.instance().getGold());
		assertEquals(1, car(0).getCurrentLevel(0));
	}

	@Test
	public void oneKeyMaxLevelIsUnpaid()
	{
		Game game = garage(0, true);
		tap(game, MAX);
		assertTrue(game.top() instanceof CarMaxLevelLayer);
		game.tap(427, 340).waitFor(0.5f);
		assertTrue(game.top() instanceof PayTanKuang);
		tap(game, SMS);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(car(0).isMaxLevel());
		// Index 0 is the first layer opened, as the daily-task test in HomeTest also relies on, so
		// the failed payment leaves the max-level offer open beneath.
		assertTrue("the offer stays open", game.components().get(0) instanceof CarMaxLevelLayer);
	}

	@Test
	public void buysAGoldCarAndOffersTheGiftForAnRmbCar()
	{
		// car 1 may be bought once stage 2 has three stars
		Game game = garage(1, true);
		UserData.instance().setLevelStar(1, 3);
		UserData.instance().addGold(20000);
		// The garage is reopened by message after the save changes, so its buttons are laid out
		// for the new stars and gold.
		game.view().sendMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, 1, 0, null);
		game.waitFor(1);
		int gold = UserData.instance().getGold();
		tap(game, BUY);
		assertTrue(car(1).isUnlocked());
		assertEquals(gold - car(1).cost, UserData.instance().getGold());
		// A gold purchase shows a story layer, removed directly so the next section starts with no
		// layers.
		assertTrue(game.top() instanceof StoryLayer);
		game.top().removeFromParent();

		// car 6 costs 10 yuan: its gift pack, unpaid
		UserData.instance().setLevelStar(24, 3);
		game.view().sendMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, 6, 0, null);
		game.waitFor(1);
		gold = UserData.instance().getGold();
		tap(game, BUY);
		// For car 6 the buy button opens its gift pack instead of spending gold, so gold is
		// checked for equality.
		assertTrue(game.top() instanceof GiftCar10);
		game.tap(579, 386).waitFor(0.5f);
		if (game.top() instanceof PayTanKuang)
			tap(game, SMS);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(car(6).isUnlocked());
		assertEquals(gold, UserData.instance().getGold());
	}

	@Test
	public void earlyUnlockIsUnpaidAndTheTestDriveIsFreeOnce() throws Exception
	{
		Game game = garage(1, true);
		tap(game, UNLOCK);
		assertTrue(game.top() instanceof GetPopLayer);
		game.tap(427, 367).waitFor(0.5f);
		if (game.top() instanceof PayTanKuang)
			tap(game, SMS);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(UserData.instance().isAdvanceUnlockCar(1));
		// Remaining layers are removed top first until none is left, so TRY reaches the garage's
		// own button.
		while (game.top() != null)
			game.top().removeFromParent();

		tap(game, TRY);
		game.waitFor(1);
		assertTrue(game.view() instanceof GameView);
		// Come-from flag 3 marks a test-drive race; the other tests see 0 for an arena challenge
		// and 1 for a gold race.
		assertEquals(3, UserData.instance().getComeFromFlag());
		assertEquals(1, UserData.instance().car_id_try);
		assertTrue(UserData.instance().isCarTryed(1));

		// Home is installed directly and the upgrade message sent, bringing the garage back on car
		// 1 with its test drive already used.
		HomeView home = new HomeView();
		RaceActivity.getInstance().changeGameState(home);
		game.waitFor(0.5f);
		home.sendMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, 1, 0, null);
		game.waitFor(1);
		tap(game, TRY);
		assertTrue("no second test drive", game.view() instanceof HomeView);
		// the greyed buy picture takes the used test drive's place
		XSprite pic = (XSprite) field(game.state(), XGSUpgrade.class, "pic_buy");
		assertTrue(pic.getVisible());
		assertNotNull(field(pic, XNode.class, "parent"));
	}

	@Test
	public void sellsAMaxedCarElseSaysItCannot() throws Exception
	{
		Game game = garage(0, true);
		UserData.instance().unlockCar(1);
		// Both cars are maxed so that each shows the sale button; car 0 is still refused.
		car(1).upgradeToMax();
		car(0).upgradeToMax();
		game.view().sendMessage(ResDefine.UIMessage.HOME_GOTO_UPGRADE, 0, 0, null);
		game.waitFor(1);
		tap(game, UPGRADE); // the sale button takes the upgrade button's place
		assertTrue("car 0 cannot be sold", game.components().isEmpty());
		// sec_note holds the refusal notice while it is shown and is cleared by the notice's OK.
		assertNotNull(field(game.state(), XGSUpgrade.class, "sec_note"));
		game.tap(427, 321).waitFor(0.5f); // the notice's OK
		assertNull(field(game.state(), XGSUpgrade.class, "sec_note"));
		tap(game, RIGHT);
		assertEquals(1, UserData.instance().getSelectCar());

		int gold = UserData.instance().getGold();
		tap(game, UPGRADE);
		assertTrue(game.top() instanceof SaleCarLayer);
		game.tap(427, 302).waitFor(0.5f);
		assertTrue(game.top() instanceof SaleCarFinish);
		assertFalse(car(1).isUnlocked());
		// Selling relocks car 1, resets its part 2 level to 0 and pays back the car's full cost.
		assertEquals(0, car(1).getCurrentLevel(2));
		assertEquals(gold + car(1).cost, UserData.instance().getGold());
		game.tap(427, 318).waitFor(0.5f);
		assertTrue(game.components().isEmpty());
		tap(game, BACK);
		assertTrue(game.state() instanceof XGSHome);
	}

	@Test
	public void upgradeTutorialLeadsToTheFirstUpgradeThenBack()
	{
		Game game = garage(0, false);
		// Without steps 10 and 20 the garage opens on a story layer; the tap at 98,390 then sets
		// step 10, and leaving with back sets step 20.
		assertTrue(game.top() instanceof StoryLayer);
		game.tap(427, 240).waitFor(1);
		assertTrue(game.components().isEmpty());
		tap(game, new float[] { 98, 390 }); // the pointed part
		assertTrue(UserData.instance().isGameTeach(10));
		tap(game, UPGRADE);
		assertEquals(1, car(0).getCurrentLevel(0));
		game.waitFor(2);
		tap(game, BACK);
		assertTrue(UserData.instance().isGameTeach(20));
		assertTrue(game.state() instanceof XGSHome);
	}

	@Test
	public void goldPacksGoThroughThePaymentChoiceUnpaid()
	{
		Game game = garage(0, true);
		int gold = UserData.instance().getGold();
		tap(game, GOLD);
		assertTrue(game.top() instanceof BuyGoldLayer);
		// The tap at 440,230 picks a gold pack, which leads on to the payment choice.
		game.tap(440, 230).waitFor(0.5f);
		assertTrue(game.top() instanceof PayTanKuang);
		game.tap(243, 267).waitFor(0.5f); // WeChat: not installed
		assertTrue(game.top() instanceof PayTanKuang);
		tap(game, new float[] { 427, 267 }); // Alipay
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, UserData.instance().getGold());
	}
}
