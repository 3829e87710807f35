package com.raldador.race.view;

import android.os.Message;

public class HomeView extends GameStateView
{
	@Override
	protected void handleMessage(Message msg)
	{
	}
}
