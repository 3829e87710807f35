/*
 * Starts on the cover state; its messages first swap in the first-driver state inside this same
 * view, then replace the whole screen with a new HomeView.
 */
package com.raldador.race.view;

import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.data.ResDefine.UIMessage;
import com.raldador.tar2.xui.gamestate.XGSCover;
import com.raldador.tar2.xui.gamestate.XGSFirstDriver;

/**
 * The cover, and on the first run the choice of the first driver.
 */
public class CoverView extends GameStateView
{
	public CoverView()
	{
		XGSCover cover = new XGSCover(this);
		cover.init();
		setState(cover);
	}

	@Override
	protected void handleMessage(Message msg)
	{
		if (msg.what == UIMessage.COVER_GOTO_CHOOSEROLE)
		{
			// The view stays current, so the first-driver state's messages also arrive here.
			XGSFirstDriver first = new XGSFirstDriver(this, null);
			first.init();
			setState(first);
		}
		else if (msg.what == UIMessage.COVER_EXIT_FIRSTDRIVER)
		{
			RaceActivity.getInstance().changeGameState(new HomeView());
		}
	}
}
