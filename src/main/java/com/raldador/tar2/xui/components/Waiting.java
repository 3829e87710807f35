package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

/**
 * The waiting spinner: turns once every total time, advanced by its owner's cycle.
 */
public class Waiting extends XNode
{
	private final XSprite	bar			= new XSprite(ResDefine.COMM.WAITING_BAR_TEX);
	private float			total_time	= 1.0f;
	private float			time		= 0;

	public Waiting()
	{
		addChild(bar);
	}

	public void setTotalTime(float seconds)
	{
		total_time = seconds;
	}

	public void cycle(float dt)
	{
		time = (time + dt) % total_time;
		bar.setRotation(360 * time / total_time);
	}
}
