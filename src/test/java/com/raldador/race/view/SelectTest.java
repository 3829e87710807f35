package com.raldador.race.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.Game;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.componemer.PayTanKuang;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.QuickSelectLayer;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.Select3DUICell;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSSelect;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;

import a5game.common.XButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 23-26: the stage select, its quick select, item shop, recommended car and task panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SelectTest
{
	private static final float[]	LEFT	= { 50, 225 };
	private static final float[]	RIGHT	= { 810, 225 };
	private static final float[]	CARD	= { 400, 250 };
	private static final float[]	CAR		= { 700, 250 };
	private static final float[]	START	= { 740, 440 };
	private static final float[]	STARS	= { 730, 20 };
	/**
	 * ITEM[0] and ITEM[1] are checked against item counts 0 and 1; their x values are not in index
	 * order.
	 */
	private static final float[][]	ITEM	= { { 54, 445 }, { 240, 445 }, { 142, 445 } };
	private static final float[]	BUY		= { 547, 353 };

	/** A save past the first driver and the select tutorial, with these stars on stages 0, 1 ...; opens the select. */
	private static Game open(boolean taught, int... stars) throws Exception
	{
		// The Game comes first, as its constructor resets the singletons that the lines below
		// fill.
		Game game = new Game();
		UserData.instance().setGameTeach(8);
		// When taught is false, step 16 is left unset and the select's first visit runs its
		// tutorial.
		if (taught)
			UserData.instance().setGameTeach(16);
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		// stars[i] goes to stage i; with no stars given, no stage gets any.
		for (int i = 0; i < stars.length; i++)
			UserData.instance().setLevelStar(i, stars[i]);
		RaceActivity.getInstance().changeGameState(new Select3DView());
		// Two seconds let the select settle before the first check.
		return game.waitFor(2);
	}

	private static Object field(Object o, String name) throws Exception
	{
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The stage shown, checked against the one card that is visible. */
	private static int stage(Game game) throws Exception
	{
		int now = (Integer) field(game.state(), "stage_now");
		Select3DUICell[] cards = (Select3DUICell[]) field(game.state(), "stage_icon");
		// Every card is checked, so exactly the card at stage_now is visible.
		for (int i = 0; i < cards.length; i++)
			assertEquals("card " + i, i == now, cards[i].getVisible());
		return now;
	}

	private static boolean locked(Game game) throws Exception
	{
		XButton start = (XButton) field(game.state(), "startBtn");
		XButton back = (XButton) field(game.state(), "startBtn2");
		// Exactly one of the two buttons shows; the second one showing means the stage is locked.
		assertTrue(start.getVisible() != back.getVisible());
		return back.getVisible();
	}

	private static Game tap(Game game, float[] p, float wait)
	{
		return game.tap(p[0], p[1]).waitFor(wait);
	}

	@Test
	public void arrowsAndSwipesTurnBetweenStagesAndALockedCardTellsItsStory() throws Exception
	{
		// stages 0 and 1 have 4 stars in all: stage 2 is the furthest open
		Game game = open(true, 3, 1);
		assertTrue(game.state() instanceof XGSSelect);
		assertEquals(2, stage(game));
		assertFalse(locked(game));
		assertEquals(2, UserData.instance().getCrossNowStage());

		// LEFT goes back one stage; a drag to the right also goes back and a drag to the left goes
		// forward.
		tap(game, LEFT, 1.5f);
		assertEquals(1, stage(game));
		game.drag(300, 250, 600, 250).waitFor(1.5f);
		assertEquals(0, stage(game));
		game.drag(600, 250, 300, 250).waitFor(1.5f);
		assertEquals(1, stage(game));
		// Two taps on RIGHT reach stage 3, which the stars do not open.
		tap(game, RIGHT, 1.5f);
		tap(game, RIGHT, 1.5f);
		assertEquals(3, stage(game));
		assertTrue(locked(game));

		// the locked card tells why, then the globe turns back to the open stage
		tap(game, CARD, 0.5f);
		assertTrue(game.top() instanceof StoryLayer);
		tap(game, CARD, 2);
		assertNull(game.top());
		assertEquals(2, stage(game));
		// the return button on a locked stage does the same
		tap(game, RIGHT, 1.5f);
		// (700, 400) is the button shown instead of start on a locked stage.
		tap(game, new float[] { 700, 400 }, 2);
		assertEquals(2, stage(game));

		// exit, and back on the home screen
		game.back().waitFor(0.5f);
		assertTrue(game.view() instanceof HomeView);
		assertTrue(game.state() instanceof XGSHome);
	}

	@Test
	public void cardsShowTheirLockAndTheLastStageNeverOpens() throws Exception
	{
		// With 3 stars on every stage, the select opens on the second-to-last stage and every card
		// but the last shows as unlocked.
		int last = GameConfig.instance().maps.size() - 1;
		int[] stars = new int[last + 1];
		java.util.Arrays.fill(stars, 3);
		Game game = open(true, stars);
		Select3DUICell[] cards = (Select3DUICell[]) field(game.state(), "stage_icon");
		assertEquals(last - 1, stage(game));
		for (int i = 0; i <= last; i++)
			assertEquals("card " + i, i < last, cards[i].getIsUnclock());
		tap(game, RIGHT, 1.5f);
		assertEquals(last, stage(game));
		assertTrue(locked(game));
		// no arrow past the last stage
		assertFalse(((XButton) field(game.state(), "rightBtn")).getVisible());
		// A tap where the right arrow was leaves the last stage shown.
		tap(game, RIGHT, 1.5f);
		assertEquals(last, stage(game));
	}

	@Test
	public void aSecondTurnWhileTheGlobeTurnsIsIgnored() throws Exception
	{
		Game game = open(true, 3, 1);
		// The second tap comes while the first turn is still going, so only one stage is turned: 2
		// to 1, not 0.
		game.tap(LEFT[0], LEFT[1]);
		game.tap(LEFT[0], LEFT[1]).waitFor(1.5f);
		assertEquals(1, stage(game));
	}

	@Test
	public void quickSelectStartsTheCurrentStageOrThePickedOne() throws Exception
	{
		// on a new save the only open stage is picked from the start
		Game game = open(true);
		// The stars button opens the quick select; its start runs the stage already picked.
		tap(game, STARS, 1);
		assertTrue(game.top() instanceof QuickSelectLayer);
		tap(game, START, 0.5f);
		assertTrue(game.view() instanceof GameView);
		assertEquals(0, UserData.instance().getCurrentLevel());

		game = open(true, 3, 1);
		tap(game, STARS, 1);
		// a locked stage takes no tap; an open one turns the globe behind the panel
		tap(game, new float[] { 550, 190 }, 1.5f);
		assertEquals(2, stage(game));
		tap(game, new float[] { 660, 115 }, 1.5f);
		assertEquals(1, stage(game));
		assertTrue(game.top() instanceof QuickSelectLayer);
		// Flag 3 is set just before start, which resets it to 0.
		UserData.instance().setComeFromFlag(3);
		tap(game, START, 0.5f);
		assertTrue(game.view() instanceof GameView);
		assertEquals(1, UserData.instance().getCurrentLevel());
		assertEquals(0, UserData.instance().getComeFromFlag());
	}

	@Test
	public void itemsAreBoughtWithGoldAndTooLittleGoldOffersGoldUnpaid() throws Exception
	{
		Game game = open(true);
		int price = ItemType.getItemPrice(1);
		// addGold with the difference sets the gold to exactly 5 * price, which may mean a
		// negative amount.
		UserData.instance().addGold(5 * price - UserData.instance().getGold());
		tap(game, ITEM[1], 0.5f);
		assertTrue(game.top() instanceof GameBuyItemLayer);
		// The buy takes all of it for 5 of item 1, from 3 to 8, and the button labels show the new
		// counts.
		tap(game, BUY, 0.5f);
		assertNull(game.top());
		assertEquals(0, UserData.instance().getGold());
		assertEquals(8, UserData.instance().getItemCount(1));
		assertEquals("8", field(field(game.state(), "gas_num"), "text"));
		assertEquals("3", field(field(game.state(), "missile_num"), "text"));

		// no gold left: the shop offers gold, and the payment is answered unpaid
		tap(game, ITEM[0], 0.5f);
		// With no gold left, buying item 0 opens the gold offer instead.
		tap(game, BUY, 0.5f);
		assertTrue(game.top() instanceof RemindBuyGoldLayer);
		// The offer opens the payment popup, whose pay button is answered with the toast text
		// checked below.
		tap(game, new float[] { 670, 330 }, 0.5f);
		assertTrue(game.top() instanceof PayTanKuang);
		tap(game, new float[] { 410, 266 }, 0.5f);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Each close steps back one popup: payment, then the gold offer, then the item shop.
		tap(game, new float[] { 703, 185 }, 0.5f);
		assertTrue(game.top() instanceof RemindBuyGoldLayer);
		tap(game, new float[] { 713, 141 }, 0.5f);
		assertTrue(game.top() instanceof GameBuyItemLayer);
		tap(game, new float[] { 306, 353 }, 0.5f);
		assertNull(game.top());
		// The refused payment changes neither gold nor item 0, still at 3.
		assertEquals(0, UserData.instance().getGold());
		assertEquals(3, UserData.instance().getItemCount(0));
		assertEquals("3", field(field(game.state(), "missile_num"), "text"));
	}

	@Test
	public void theRecommendedCarIsTriedOnceThenShownInTheGarage() throws Exception
	{
		// stage 2 recommends car 1, which opens at stage 2; stage 1 has no 3 stars: a trial
		Game game = open(true, 2, 2);
		assertEquals(2, stage(game));
		assertFalse(GameConfig.instance().getCarInfo(1).isUnlocked());
		// An untried recommended car starts a trial race on the shown stage: flag 3, car_id_try 1,
		// level 2, and the car marked as tried.
		tap(game, CAR, 0.5f);
		assertTrue(game.view() instanceof GameView);
		assertEquals(3, UserData.instance().getComeFromFlag());
		assertEquals(1, UserData.instance().car_id_try);
		assertEquals(2, UserData.instance().getCurrentLevel());
		assertTrue(UserData.instance().isCarTryed(1));

		// tried already: the garage opens on that car
		RaceActivity.getInstance().changeGameState(new Select3DView());
		game.waitFor(2);
		tap(game, CAR, 1);
		assertTrue(game.view() instanceof HomeView);
		assertTrue(game.state() instanceof XGSUpgrade);
		assertEquals(1, UserData.instance().getSelectCar());
	}

	@Test
	public void startAndTheTaskPanelOpenTheRace() throws Exception
	{
		Game game = open(true, 3, 1);
		// A tap on an open stage's card opens its task panel; (615, 97) opens the explanation,
		// (220, 100) goes back and (226, 92) closes the panel.
		tap(game, CARD, 1);
		assertTrue(game.top() instanceof GameShowTaskLayer);
		tap(game, new float[] { 615, 97 }, 0.5f);
		assertTrue(game.top() instanceof GameTaskExplainLayer);
		tap(game, new float[] { 220, 100 }, 0.5f);
		assertTrue(game.top() instanceof GameShowTaskLayer);
		tap(game, new float[] { 226, 92 }, 0.5f);
		assertNull(game.top());
		tap(game, CARD, 1);
		// Flag 1 is set before start, which resets it to 0 and races the shown stage 2.
		UserData.instance().setComeFromFlag(1);
		tap(game, START, 0.5f);
		assertTrue(game.view() instanceof GameView);
		assertEquals(2, UserData.instance().getCurrentLevel());
		assertEquals(0, UserData.instance().getComeFromFlag());

		game = open(true, 3, 1);
		// Start on the select itself races the stage shown, here 1 after one turn left.
		tap(game, LEFT, 1.5f);
		tap(game, START, 0.5f);
		assertTrue(game.view() instanceof GameView);
		assertEquals(1, UserData.instance().getCurrentLevel());
	}

	@Test
	public void theFirstVisitPointsAtStartAndTakesNoOtherTap() throws Exception
	{
		Game game = open(false);
		assertTrue(UserData.instance().isGameTeach(16));
		// During the first visit the stars button and LEFT do nothing: no popup opens and stage 0
		// stays shown, while start still opens the race.
		tap(game, STARS, 0.5f);
		tap(game, LEFT, 0.5f);
		assertNull(game.top());
		assertEquals(0, stage(game));
		tap(game, START, 0.5f);
		assertTrue(game.view() instanceof GameView);
	}
}
