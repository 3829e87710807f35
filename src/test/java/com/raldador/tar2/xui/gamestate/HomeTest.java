/*
 * Robolectric tests of the home screen and what it opens: the cover prompt, the three races, the
 * luck draw, daily tasks and login, VIP, gift packs, new-function intros and the star team. The
 * home and seenHome helpers make or reuse a Game, set the save's teach steps, sign role 0 and
 * install a new HomeView. Reflection helpers read private fields of states, layers and scene
 * nodes, while press and buy fire a layer's listener directly for buttons with no fixed screen
 * place. Payments fail unless HomePaid.install is called, and unpaid calls HomePaid.remove after
 * each test.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.raldador.race.app.Game;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.HomePaid;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.CoverView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.Select3DView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.tar2.componemer.PayTanKuang;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.STORE;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DailyTaskLiwuShow;
import com.raldador.tar2.xui.components.DailyTasksLayer;
import com.raldador.tar2.xui.components.DriverInforLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftAllStarLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftLevelMax;
import com.raldador.tar2.xui.components.LuckLayer;
import com.raldador.tar2.xui.components.NewFunctionLayer;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tar2.xui.components.VipLayer;
import com.threed.jpct.Object3D;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-15: the home screen and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class HomeTest
{
	/**
	 * Shared by the helpers and the tests; home() creates it only when it is still null, so a test
	 * may edit the save on a fresh Game before home is shown.
	 */
	private Game game;

	@After
	public void unpaid()
	{
		HomePaid.remove();
	}

	/** The game started, then a save where the first driver is signed; home is shown. */
	private XGSHome home()
	{
		if (game == null)
			game = new Game();
		UserData.instance().setGameTeach(8);
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		// A new HomeView is installed on each call, so a second call rebuilds home from the
		// current save, as the daily-login test does to see whether the layer comes back.
		RaceActivity.getInstance().changeGameState(new HomeView());
		game.waitFor(1);
		return (XGSHome) game.state();
	}

	/** Home once the gold-race tutorial is seen. */
	private XGSHome seenHome()
	{
		// Always a fresh Game, so the steps set here and in home() apply to it.
		game = new Game();
		UserData.instance().setGameTeach(12);
		return home();
	}

	static Object field(Object o, String name)
	{
		try
		{
			// The field is sought on o's class and then each superclass in turn, and the first
			// match is returned; when even the topmost class lacks it, the NoSuchFieldException
			// escapes the loop and, like any reflection failure, becomes an AssertionError.
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
			{
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				}
				catch (NoSuchFieldException e)
				{
					if (c.getSuperclass() == null)
						throw e;
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** A field of the scene node itself (subclasses may have fields of the same name). */
	static Object nodeField(XNode node, String name)
	{
		try
		{
			Field f = XNode.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(node);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The node and all it holds, depth first. */
	static List<XNode> tree(XNode node)
	{
		List<XNode> all = new ArrayList<XNode>();
		all.add(node);
		// Each child's whole subtree is added before the next child's, so the list is in
		// pre-order.
		for (Object child : (List<?>) nodeField(node, "children"))
			all.addAll(tree((XNode) child));
		return all;
	}

	/** The alpha a node is drawn at: its own times its parents', 0 when it or a parent is hidden. */
	static float shownAlpha(XNode node)
	{
		float alpha = 1;
		for (XNode n = node; n != null; n = (XNode) nodeField(n, "parent"))
			alpha *= n.getVisible() ? (Float) nodeField(n, "alpha") : 0;
		return alpha;
	}

	/** The car on the stand: the one car model that the view's 3D world holds and shows. */
	static Object3D shownCar(HomeView home)
	{
		// objects is the object list of the view's 3D world; each car type's cached model is
		// checked for being in it and visible.
		List<?> objects = (List<?>) field(field(home, "world"), "objects");
		Object3D shown = null;
		for (int i = 0; i < GameConfig.instance().carTypes.size(); ++i)
		{
			Object3D car = CarModelCache.instance().getCarModel(i);
			if (objects.contains(car) && (Boolean) field(car, "visible"))
			{
				// A second visible model fails here, so the result is the single car shown, or
				// null when none is.
				assertNull("one car on the stand", shown);
				shown = car;
			}
		}
		return shown;
	}

	/** Presses a button that has no fixed place on the screen. */
	private void press(Object listener, String button)
	{
		((XActionListener) listener).actionPerformed(new XActionEvent(field(listener, button)));
		// The listener got an event whose source is the named button field; the second's wait lets
		// any layer it opens appear.
		game.waitFor(1);
	}

	/** Buys through the popup's buy command by SMS; the channel answers. */
	private void buy(ComponentBase popup)
	{
		// GiftAllStarLayer is bought through its btn_buy field; any other popup is sent an event
		// with command 11 as its buy command.
		if (popup instanceof GiftAllStarLayer)
			press(popup, "btn_buy");
		else
			((XActionListener) popup).actionPerformed(new XActionEvent(11));
		game.waitFor(1);
		// The payment choice may not show; when it does, its SMS button is pressed by field.
		if (game.top() instanceof PayTanKuang)
			press(game.top(), "duanxinBtn");
	}

	private void buyUnpaid(ComponentBase popup)
	{
		buy(popup);
		// Without HomePaid installed the channel answers with failure; the payment layer, if still
		// up, is closed by its exit button, and the popup must still be open.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		if (game.top() instanceof PayTanKuang)
			press(game.top(), "exitBtn");
		assertTrue(game.components().contains(popup));
	}

	@Test
	public void homeShowsAndBackAsksForTheCover()
	{
		XGSHome home = seenHome();
		// The model on the stand must be the cache's model for the selected car.
		assertSame(CarModelCache.instance().getCarModel(UserData.instance().getSelectCar()), shownCar((HomeView) game.view()));
		// The gold-race reminder is shown exactly when tickets remain.
		assertEquals(UserData.instance().getCountValue(STORE.GOLD_MODE_TICKET) > 0,
				((XSprite) field(home, "remind_gold_game")).getVisible());
		game.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("返回封面", ((ShadowAlertDialog) Shadow.extract(dialog)).getTitle().toString());
		// Cancelling the cover prompt must hand input back to home, which the daily-tasks tap then
		// shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.waitFor(0.5f).tap(180, 33).waitFor(0.5f);
		assertTrue("input is back after cancel", game.top() instanceof DailyTasksLayer);
		game.top().removeFromParent();
		game.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.waitFor(0.5f);
		assertTrue(game.view() instanceof CoverView);
	}

	@Test
	public void classicRaceOpensTheStageSelect()
	{
		seenHome();
		game.tap(800, 440).waitFor(1);
		assertTrue(game.view() instanceof Select3DView);
	}

	@Test
	public void goldRaceSpendsATicketOrOffersThemUnpaid()
	{
		seenHome();
		// seenHome's save starts with one free ticket for the day; it is set to zero so the gold
		// button offers tickets instead.
		assertEquals("the day's free ticket", 1, UserData.instance().getCountValue(STORE.GOLD_MODE_TICKET));
		UserData.instance().setCountValue(STORE.GOLD_MODE_TICKET, 0);
		game.tap(560, 430).waitFor(1);
		assertTrue(game.top() instanceof GoldTicketTips);
		buyUnpaid(game.top());
		assertEquals(0, UserData.instance().getCountValue(STORE.GOLD_MODE_TICKET));
		// This tap closes the ticket offer, leaving no layers.
		game.tap(735, 127).waitFor(1);
		assertTrue(game.components().isEmpty());
		UserData.instance().setCountValue(STORE.GOLD_MODE_TICKET, 1);
		game.tap(560, 430).waitFor(1);
		// With one ticket the gold button starts a race with come-from flag 1 and uses the ticket
		// up.
		assertTrue(game.view() instanceof GameView);
		assertEquals(1, UserData.instance().getComeFromFlag());
		assertEquals(0, UserData.instance().getCountValue(STORE.GOLD_MODE_TICKET));
	}

	@Test
	public void competitionIsNotOpen()
	{
		seenHome();
		game.tap(380, 430).waitFor(1);
		assertEquals("争霸赛即将开启，敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void luckDrawIsFreeEverySixHoursElseCostsGold()
	{
		game = new Game();
		UserData.instance().setGameTeach(12);
		// A stage-5 score with button flags 3 and 4 already set skips the new-function intro that
		// luckIntroThenGoldTutorial sees, so the first tap opens the luck layer.
		UserData.instance().setLevelScore(5, 1);
		UserData.instance().setBtnGeted(3);
		UserData.instance().setBtnGeted(4);
		home();
		game.tap(280, 33).waitFor(1);
		LuckLayer luck = (LuckLayer) game.top();
		int gold = UserData.instance().getGold();
		int items = items();
		int cars = countCars();
		int roles = countRoles();
		// Fifteen seconds lets the wheel stop and its prize be given.
		game.tap(427, 444).waitFor(15);
		// The next free spin must be more than 21,000,000 ms away, just under six hours of
		// 21,600,000 ms.
		assertTrue(UserData.instance().getTimeCount(STORE.TIME_FREE_LUCK_ID) > System.currentTimeMillis() + 21000000L);
		// Any one of gold, the item total, signed cars or signed roles going up counts as a prize.
		assertTrue("the prize is paid", UserData.instance().getGold() > gold || items() > items || countCars() > cars
				|| countRoles() > roles);
		while (game.top() != luck)
			game.top().removeFromParent();
		// A prize dialog, when shown, is closed by its OK before the paid spin.
		if (field(luck, "dialog") != null)
			game.tap(427, 383).waitFor(1);
		// the next spin is paid in gold: with too little, the gold shop is offered
		UserData.instance().addGold(LuckLayer.LUCK_PRICE - 1 - UserData.instance().getGold());
		game.tap(427, 444).waitFor(1);
		assertTrue(game.top() instanceof RemindBuyGoldLayer);
		// Only the free spin is counted so far; the refused spin adds nothing.
		assertEquals(1, UserData.instance().getDailyTaskIndianaNum());
		game.top().removeFromParent();
		UserData.instance().addGold(1);
		game.tap(427, 444).waitFor(15);
		assertEquals(2, UserData.instance().getDailyTaskIndianaNum());
		assertTrue(UserData.instance().getGold() <= 10000);
	}

	private int items()
	{
		// The sum of the item counts at indices 0, 1 and 2.
		return UserData.instance().getItemCount(0) + UserData.instance().getItemCount(1) + UserData.instance().getItemCount(2);
	}

	private int countCars()
	{
		int n = 0;
		for (int i = 0; i < GameConfig.instance().carTypes.size(); i++)
			n += UserData.instance().isCarUnlocked(i) ? 1 : 0;
		return n;
	}

	private int countRoles()
	{
		int n = 0;
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++)
			n += RoleManager.instance().getRole(i).isUnlocked() ? 1 : 0;
		return n;
	}

	@Test
	public void dailyTasksGiveTheActivityGiftAndJump()
	{
		seenHome();
		// Two upgrades and one spin put in the save supply the activity points for the first gift.
		UserData.instance().addDailyTaskUpgradeCarNum(2);
		UserData.instance().addDailyTaskNum(ResDefine.Config.DAILY_TASK_INDIANANUM, 1);
		// the activity bar fills to the first gift (25 points), which pops up
		game.tap(180, 33).waitFor(1);
		assertTrue(game.components().get(0) instanceof DailyTasksLayer);
		assertTrue(game.top() instanceof DailyTaskLiwuShow);
		int gold = UserData.instance().getGold();
		press(game.top(), "btn_get");
		// The first activity gift pays 3000 gold and marks reward 0 as taken, then only the task
		// list is left on top.
		assertEquals(gold + 3000, UserData.instance().getGold());
		assertTrue(UserData.instance().isDailyTaskActiveReward(0));
		assertTrue(game.top() instanceof DailyTasksLayer);
		// the first card's go button: a race task goes to the stage select
		game.tap(207, 392).waitFor(1);
		assertTrue(game.view() instanceof Select3DView);
	}

	@Test
	public void dailyTaskCardsPageByThree()
	{
		seenHome();
		game.tap(180, 33).waitFor(1);
		DailyTasksLayer layer = (DailyTasksLayer) game.top();
		// task_box's first field is the index of the leftmost shown card; one right press moves it
		// from 0 to 3, two more stop at 6 with the right button hidden, and a left press goes back
		// to 3.
		Object box = field(layer, "task_box");
		press(layer, "btn_right");
		assertEquals(3, field(box, "first"));
		press(layer, "btn_right");
		press(layer, "btn_right");
		assertEquals(6, field(box, "first"));
		assertFalse(((XSprite) field(layer, "btn_right")).getVisible());
		press(layer, "btn_left");
		assertEquals(3, field(box, "first"));
	}

	@Test
	public void dailyLoginGivesTodaysAwardOnceADay()
	{
		game = new Game();
		UserData.instance().setGameTeach(12);
		// With a score on stage 4 rather than 5, home opens on the daily login layer.
		UserData.instance().setLevelScore(4, 1);
		home();
		assertTrue(game.top() instanceof DailyLoginLayer);
		int gold = UserData.instance().getGold();
		// a later day's cell does nothing
		game.tap(427 - 55, 240 - 60).waitFor(1);
		assertEquals(gold, UserData.instance().getGold());
		// Today's cell lies 165 left of and 60 above the centre, and pays 2000 gold.
		game.tap(427 - 165, 240 - 60).waitFor(1);
		assertEquals(gold + 2000, UserData.instance().getGold());
		// the award pop-up, faded in, says what was won
		List<String> shown = new ArrayList<String>();
		// Only labels drawn at full alpha count, so text that is hidden or still fading in is left
		// out.
		for (XNode n : tree(game.top()))
			if (n instanceof XLabel && shownAlpha(n) > 0.99f)
				shown.add((String) field(n, "text"));
		assertTrue(shown.toString(), shown.contains("金币") && shown.contains(" x 2000"));
		// The stored last-login time lies ahead of now; after the OK, rebuilding home must not
		// bring the layer back, and the day count is 1.
		assertTrue(UserData.instance().getDailyLastTime() > System.currentTimeMillis());
		game.tap(427, 383).waitFor(1);
		assertFalse(game.components().stream().anyMatch(c -> c instanceof DailyLoginLayer));
		home();
		assertFalse(game.components().stream().anyMatch(c -> c instanceof DailyLoginLayer));
		assertEquals(1, UserData.instance().getDays());
	}

	@Test
	public void vipIsSoldUnpaidOrGivesItsDailyGold()
	{
		XGSHome home = seenHome();
		game.tap(276, 25).waitFor(1);
		assertTrue(game.top() instanceof VipLayer);
		buyUnpaid(game.top());
		assertFalse(UserData.instance().isVip());
		game.top().removeFromParent();
		UserData.instance().unlockVip();
		// Once VIP is held, the home VIP button gives a GetPopLayer in place of the sale layer.
		press(home, "btn_vip");
		assertTrue(game.top() instanceof GetPopLayer);
	}

	@Test
	public void carGiftIsSoldUnpaid()
	{
		seenHome();
		game.tap(790, 120).waitFor(1);
		assertTrue(game.top() instanceof GiftCar10);
		buyUnpaid(game.top());
		assertFalse(UserData.instance().isGiftBuyed(STORE.GIFT_10));
		((GiftCar10) game.top()).actionPerformed(new XActionEvent(10));
		game.waitFor(1);
		assertTrue(game.components().isEmpty());
	}

	@Test
	public void paidCarGiftTellsAndOpensTheGarageOnTheCar()
	{
		seenHome();
		// With HomePaid installed the purchase goes through, unlocking the car that
		// SummaryGiftManager links to the 10 gift.
		HomePaid.install();
		game.tap(790, 120).waitFor(1);
		buy(game.top());
		int car = new SummaryGiftManager().getGiftCarID(10);
		assertTrue(UserData.instance().isCarUnlocked(car));
		assertFalse(game.top() instanceof GiftCar10);
		// the purchase note, then the garage on the new car
		game.tap(427, 240).waitFor(1);
		assertTrue(game.state() instanceof XGSUpgrade);
		assertEquals(car, UserData.instance().getSelectCar());
	}

	@Test
	public void luckIntroThenGoldTutorial()
	{
		game = new Game();
		// A stage-5 score with no teach or button flags brings the new-function intro first, and
		// dismissing it sets button flags 3 and 4.
		UserData.instance().setLevelScore(5, 1);
		home();
		assertTrue(game.top() instanceof NewFunctionLayer);
		game.tap(427, 240).waitFor(2);
		assertTrue(UserData.instance().isBtnGeted(3));
		assertTrue(UserData.instance().isBtnGeted(4));
		// then the gold-race story and its pointer, which only the gold button passes
		game.tap(427, 400).waitFor(1);
		assertTrue(UserData.instance().isGameTeach(12));
		// teach holds the pointer; while it is set, the classic race button at 800,440 must leave
		// home in place.
		assertNotNull(field(game.state(), "teach"));
		game.tap(800, 440).waitFor(1);
		assertTrue(game.view() instanceof HomeView);
		game.tap(560, 430).waitFor(1);
		// Whether tickets remain decides between the ticket offer and a race.
		assertTrue(game.top() instanceof GoldTicketTips || game.view() instanceof GameView);
	}

	@Test
	public void starTeamAppointsAndSellsLevelMaxUnpaid()
	{
		seenHome();
		RoleManager.instance().getRole(1).unlock();
		game.tap(200, 300).waitFor(1);
		assertTrue(game.state() instanceof XGSStarTeam);
		game.tap(300, 250).waitFor(1);
		DriverInforLayer infor = (DriverInforLayer) game.top();
		press(infor, "btn_appoint");
		press(infor, "btn_copilot");
		// After appoint then copilot, the tapped driver, role 1, is the second driver.
		assertEquals(1, RoleManager.instance().getSecondDriver());
		int level = RoleManager.instance().getRole(1).getLevel();
		press(infor, "btn_max_level");
		assertTrue(game.top() instanceof GiftLevelMax);
		buyUnpaid(game.top());
		// The failed max-level purchase leaves role 1's level as it was.
		assertEquals(level, RoleManager.instance().getRole(1).getLevel());
		while (game.top() != null)
			game.top().removeFromParent();
		game.tap(60, 30).waitFor(1);
		assertTrue(game.state() instanceof XGSHome);
	}

	@Test
	public void lockedDriversTellHowToSign()
	{
		seenHome();
		game.tap(200, 300).waitFor(1);
		// driver 3 signs with three stars on a stage: its page leads to the stage select
		game.tap(420, 250).waitFor(1);
		DriverInforLayer infor = (DriverInforLayer) game.top();
		assertEquals(2, RoleManager.instance().getRole(2).i_frome_flag);
		press(infor, "btn_get_from");
		assertTrue(game.view() instanceof Select3DView);
		// driver 10 comes with the all-star gift, which stays unpaid
		seenHome();
		game.tap(200, 300).waitFor(1);
		// Command 9 opens role index 9's page without a tap on the team screen.
		game.state().actionPerformed(new XActionEvent(9));
		game.waitFor(1);
		press(game.top(), "btn_get_from");
		assertTrue(game.top() instanceof GiftAllStarLayer);
		buyUnpaid(game.top());
		assertFalse(RoleManager.instance().getRole(9).isUnlocked());
	}

	@Test
	public void luckRedDotGoesOnceTheFreeSpinIsUsed()
	{
		game = new Game();
		UserData.instance().setGameTeach(12);
		UserData.instance().setLevelScore(5, 1);
		// All of flags 1 to 4 set keep the new-function intros away.
		for (int flag = 1; flag <= 4; flag++)
			UserData.instance().setBtnGeted(flag);
		XGSHome home = home();
		game.tap(280, 33).waitFor(1);
		// The luck layer is closed and reopened before the free spin.
		game.tap(800, 35).waitFor(1);
		game.tap(280, 33).waitFor(1);
		game.tap(427, 444).waitFor(15);
		while (game.top() != null)
			game.top().removeFromParent();
		// After fresh(), the free-spin dot must be hidden, and so must any other child of the luck
		// button but spriteNew.
		home.fresh();
		for (Object child : (java.util.List<?>) field(home.btn_luck, "children"))
			assertFalse("a free-spin dot stays lit", child == field(home, "remind_luck") ? ((XSprite) child).getVisible()
					: child != field(home, "spriteNew") && ((XSprite) child).getVisible());
	}
}
