package com.raldador.race.view;

import android.os.Message;

public class Select3DView extends GameStateView
{
	@Override
	protected void handleMessage(Message msg)
	{
	}
}
