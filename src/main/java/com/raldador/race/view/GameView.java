package com.raldador.race.view;

import android.os.Message;

public class GameView extends GameStateView
{
	@Override
	protected void handleMessage(Message msg)
	{
	}
}
