/*
 * Static helpers over the GameConfig and UserData singletons. They pick car ids by unlock state or
 * grade, check whether any upgrade is affordable, and roll the gold-mode ticket and free-luck
 * timers forward. The timer methods compare stored millisecond timestamps with
 * System.currentTimeMillis and persist changes through UserData.save.
 */
package com.raldador.tools;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.StoryLayer;

public class UIHelper {
	/**
	 * Returns the highest unlocked car id, or -1 when none is unlocked; ids are compared by value,
	 * not by their order in the config.
	 */
	public static int currentBestCarId(){
		GameConfig gconfig = GameConfig.instance();
		UserData udata = UserData.instance();
		int bestId = -1;
		for (CarInfo car : gconfig.carTypes){
			if (udata.isCarUnlocked(car.id))
			bestId = Math.max(bestId, car.id);
		}
		return bestId;
	}
	
	public static void freshGoldModeTicket(){
		// refresh gold mode count
		int goldModeTimeId = ResDefine.STORE.TIME_GOLD_MODE_ID;
		int goldTicketId = ResDefine.STORE.GOLD_MODE_TICKET;
		UserData userdata = UserData.instance();
		long time = userdata.getTimeCount(goldModeTimeId);
		long systime = System.currentTimeMillis();
		int goldTicketCount = userdata.getCountValue(goldTicketId);
		long nextCountDownTime = userdata.getNextDayTime();
		// A negative stored time is treated as unset: grant one ticket and start the countdown to
		// the next day.
		if (time < 0){
			userdata.setCountValue(goldTicketId, 1);
			userdata.setTimeCount(goldModeTimeId, nextCountDownTime);
		}else if (time < systime &&goldTicketCount <= 0){
			userdata.setTimeCount(goldModeTimeId,  nextCountDownTime);
			userdata.setCountValue(goldTicketId, 1);
		} else if (time < systime)
			userdata.setTimeCount(goldModeTimeId,  nextCountDownTime);
		userdata.save();
	}
	
	public static void freshLuckFreeMode(){
		int freeLuckTimeId = ResDefine.STORE.TIME_FREE_LUCK_ID;
		UserData userData = UserData.instance();
		long systime = System.currentTimeMillis();
		// luckFreeEnable stays false until LUCK_TIME_INTERVAL milliseconds from now have passed.
		userData.setTimeCount(freeLuckTimeId, systime + ResDefine.BaseRes.LUCK_TIME_INTERVAL);
		userData.save();
	}
	
	public static int getCarLevelMaxId(int grade){
		GameConfig gconfig = GameConfig.instance();
		int res = -1;
		for (CarInfo car : gconfig.carTypes){
			CarInfo info = gconfig.getCarInfo(car.id);
			if (info.getCarGrade() == grade){
				res = Math.max(car.id,res);
			}
		}
		return res;
	}
	
	/**
	 * -1 marks not found, so the first matching car seeds the minimum.
	 */
	public static int getCarLevelMinId(int grade){
		GameConfig gconfig = GameConfig.instance();
		int res = -1;
		for (CarInfo car : gconfig.carTypes){
			CarInfo info = gconfig.getCarInfo(car.id);
			if (info.getCarGrade() == grade){
				if (res < 0)
					res = car.id;
				else
					res = Math.min(car.id,res);
			}
		}
		return res;
	}
	
	public static boolean isEnableUpgradeCost(int carId){
		GameConfig gconfig = GameConfig.instance();
		CarInfo info = gconfig.getCarInfo(carId);
		if (info != null && !info.isMaxLevel()){
			// Returns true if any of the four upgrade slots has a positive cost within the
			// player's gold; zero or negative costs are ignored.
			for (int i = 0 ;i < 4; ++i){
				int cost = info.getUpgradeCost(i);
				
				Debug.logd("RACE_HOME_UPGRADERED", "cost:" + cost + " user_gold:" + UserData.instance().getGold());
				
				if (cost <= UserData.instance().getGold() && cost > 0)
					return true;
			}
			return false;
		}
		else
			return false;
	}
	
	public static boolean luckFreeEnable(){
		int freeLuckTimeId = ResDefine.STORE.TIME_FREE_LUCK_ID;
		long time = UserData.instance().getTimeCount(freeLuckTimeId);
		return time <= System.currentTimeMillis();
	}

	
	public static StoryLayer payStoryTipsHelper(int id){
		if (id < 0)
			return null;

		StoryLayer layer = StoryLayer.create(GameSettings.instance().getStoryTips(id), new XActionListener() {
			
			@Override
			public void actionPerformed(XActionEvent event) {
			
			}
		});
		return layer;
		
	}
}
