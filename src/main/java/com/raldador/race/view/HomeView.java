/*
 * Shows the home-screen 2D states over a jPCT world that holds the car on display. The constructor
 * adds every cached car view object to the world, shows the user's selected car, then opens the
 * home state. Messages switch between the home, upgrade, arena and star-team states, hand over to
 * Select3DView, swap the shown car, or turn it with horizontal drags.
 */
package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.service.CarModelCache;
import com.raldador.tar2.data.ResDefine.UIMessage;
import com.raldador.tar2.xui.gamestate.XGSArena;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSStarTeam;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.UIHelper;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The home, the garage, the arena and the star team. Under them stands the 3D car, which a drag
 * turns.
 */
public class HomeView extends GameStateView
{
	private World		world		= new World();
	private Object3D	car			= null;
	/**
	 * Id of the car on the stand; it starts at -1, so the constructor's first showCar never
	 * returns early.
	 */
	private int			car_id		= -1;
	/**
	 * X of the last event in the current drag, or -1 when no drag is under way.
	 */
	private float		touch_x		= -1;

	public HomeView()
	{
		for (Object3D o : CarModelCache.instance().getCarViewOBJS())
			world.addObject(o);
		showCar(UserData.instance().getSelectCar());
		goHome();
	}

	private void goHome()
	{
		// the day's free gold-race ticket
		UIHelper.freshGoldModeTicket();
		XGSHome home = new XGSHome(this);
		home.init();
		setState(home);
	}

	/** Puts car carId on the stand. */
	private void showCar(int carId)
	{
		if (carId == car_id)
			return;
		if (car != null)
			car.setVisibility(false);
		car_id = carId;
		car = CarModelCache.instance().getCarModel(carId);
		car.setVisibility(true);
		world.addObject(car);
	}

	private void goUpgrade(int carId)
	{
		// A negative arg1 keeps the current selection, and the stand shows the selected car either
		// way.
		if (carId >= 0)
			UserData.instance().selectCar(carId);
		showCar(UserData.instance().getSelectCar());
		XGSUpgrade upgrade = new XGSUpgrade(this);
		upgrade.init();
		setState(upgrade);
		upgrade.addTeach();
	}

	@Override
	protected void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case UIMessage.HOME_GOTO_UPGRADE:
		case UIMessage.SUMMARY_GOTO_UPGRADE:
			goUpgrade(msg.arg1);
			break;
		case UIMessage.HOME_GOTO_BASE:
			goHome();
			break;
		case UIMessage.HOME_GOTO_ARENA:
			XGSArena arena = new XGSArena(this);
			arena.init();
			setState(arena);
			break;
		case UIMessage.HOME_GOTO_DRIVER_SELECT:
		case UIMessage.SUMMARY_GOTO_ROLETEAM:
			XGSStarTeam team = new XGSStarTeam(this);
			team.init();
			setState(team);
			break;
		case UIMessage.HOME_GOTO_MODE_SELECT:
		case UIMessage.DRIVER_GOTO_SELECT:
			RaceActivity.getInstance().changeGameState(new Select3DView());
			break;
		case XGSHome.MSG_CHANGE_CAR:
			showCar(msg.arg1);
			break;
		case UIMessage.HOME_CAR_VIEW_3D_TOUCH:
			XMotionEvent e = (XMotionEvent) msg.obj;
			// Action 1 ends the drag; resetting touch_x stops the next touch from turning the car
			// by the jump from the old position.
			if (e.getAction() == 1)
				touch_x = -1;
			else
			{
				// The first event of a drag only records x. Later events turn the car by the x
				// change times 0.01, so moving 50 pixels turns it 0.5.
				if (touch_x >= 0)
					car.rotateY((e.getX() - touch_x) * 0.01f);
				touch_x = e.getX();
			}
			break;
		}
	}
}
