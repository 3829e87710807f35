package com.raldador.race.service;

import android.app.Activity;

import com.raldador.race.app.RaceActivity;
import com.threed.jpct.SimpleVector;

import java.util.Random;

public class Utils
{
	private static final Random	random	= new Random();

	public static Activity getActivity()
	{
		return RaceActivity.getInstance();
	}

	/** True if (x, y) lies in the rectangle given by its corners. */
	public static boolean isPointInRect(int x, int y, int left, int top, int right, int bottom)
	{
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	/** A new vector from + (to - from) * t. */
	public static SimpleVector lerp(SimpleVector from, SimpleVector to, float t)
	{
		return new SimpleVector(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t,
				from.z + (to.z - from.z) * t);
	}

	public static float randomInRange(float min, float max)
	{
		return min + random.nextFloat() * (max - min);
	}

	/** A random int from min to max, both included. */
	public static int randomInRange(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}

	public static int clamp(int min, int max, int value)
	{
		return Math.max(min, Math.min(max, value));
	}
}
