/*
 * Compile-time switches plus logging hooks; logd and loge have empty bodies, so messages passed to
 * them, including those from logToServer and checkObject, produce no output.
 */
package com.raldador.tools;

import com.raldador.lib.GLib;
import com.raldador.race.pay.RaldadorPay;

public class Debug
{
	public static final boolean		BUTTON_DEBUG		= false;
	public static final boolean		DEBUG				= false;

	public static final boolean		FREE				= false;

	public static final boolean		MI					= true;
	public static final boolean	   NONE_BAIDU_SDK			= false;// 是否屏蔽SDK
	public static final boolean		FPS_SHOW			= false;

	/**
	 * Not final because ScreenManager.init writes it at runtime from its CPU and screen-size
	 * check.
	 */
	public static boolean			LOW_DEVICES			= false;

	public static boolean			DEBUG_FOR_VIEW		= false;

	public static void checkObject(Object obj)
	{
		if (obj == null)
		{
			Exception e = new Exception();
			loge("RACE_DEBUG", "指定对象为空");
			e.printStackTrace();
		}
	}

	// for debug use
	public static void logTime(int tag)
	{
	}

	public static void logToServer(String tag)
	{
		// Only when the pay type equals 32 is the tag also reported through GLib.
		if ((RaldadorPay.PAY_TYPE == 32))
		{
			GLib.GLibCommunity.reportEmigrated(tag, 0, true);
		}
		loge(tag, tag);
	}

	public static void logd(String tag, String msg)
	{
	}

	public static void loge(String tag, String msg)
	{
	}
}
