/*
 * Loads gift records from data/car_gift_data.xd into the static giftinfo list at construction. It
 * answers which car, star count and item count a milestone level gives: levels 10, 15 and 30 read
 * records 0, 1 and 2, and any other level gives -1. initAddGiftList must run before getAddGift. It
 * keeps the indexes of records whose comma list of net ids contains ConfigUtils.NET_INDEX and
 * whose car id is above the current maximum car id, and getAddGift rotates through those indexes
 * by UserData.giftIndex.
 */
package com.raldador.tar2.xui.components;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

public class SummaryGiftManager {
	
	private int net_index = 0;
	
	/**
	 * Static fields, so each new instance replaces giftinfo and each initAddGiftList call replaces
	 * addGiftList for all users.
	 */
	public static ArrayList<Integer> addGiftList;//	--道具+星星列表
	public static ArrayList<GiftInfo> giftinfo;
	
	public SummaryGiftManager() {
		giftinfo = new ArrayList<GiftInfo>();
		XDReader reader = XDReader.create("data/car_gift_data.xd");
		if(reader!=null)
		{
			int length = reader.getRecordCount();
			for(int i=0;i<length;i++)
			{
				GiftInfo info = new GiftInfo(reader);
				Debug.logd("giftInfo", info.toString());
				giftinfo.add(info);
			}
			reader.close();
		}
	}
	
	public static class GiftInfo{
		public int ID;
		public int carID;
		public int starCount;
		public int itemCount;
		public String IDstr;
		/**
		 * Reads four ints and then a string, in the order the data file stores them.
		 */
		public GiftInfo(XDReader reader) {
			ID = reader.readInt();
			carID = reader.readInt();
			starCount = reader.readInt();
			itemCount = reader.readInt();
			IDstr = reader.readString();
		}
	}
	
	public int getGiftCarID(int level)
	{
		int retid = -1;
		if(level==10)
		{
			Debug.loge("SummaryGiftManager", "10id::"+giftinfo.get(0).carID);
			retid = giftinfo.get(0).carID;
		}
		else if(level ==15)
		{
			retid = giftinfo.get(1).carID;
		}
		else if(level ==30)
		{
			retid = giftinfo.get(2).carID;
		}
		return retid;
	}
	
	public int getMaxGiftCarID()
	{
		int maxid = giftinfo.get(giftinfo.size()-1).carID;
		return maxid;
	}
	
	public int getGiftStarNum(int level)
	{
		int retnum = -1;
		if(level==10)
		{
			retnum = giftinfo.get(0).starCount;
		}
		else if(level ==15)
		{
			retnum = giftinfo.get(1).starCount;
		}
		else if(level ==30)
		{
			retnum = giftinfo.get(2).starCount;
		}
		return retnum;
	}
	
	public int getGiftItemNum(int level)
	{
		int retnum = -1;
		if(level==10)
		{
			retnum = giftinfo.get(0).itemCount;
		}
		else if(level ==15)
		{
			retnum = giftinfo.get(1).itemCount;
		}
		else if(level ==30)
		{
			retnum = giftinfo.get(2).itemCount;
		}
		return retnum;
	}
		
	/**
	 * Limits addGiftIndex to one increment per instance.
	 */
	boolean add = false;
	//闯关100关以内可以加1
	public void addGiftIndex()
	{
		if(!add)
		{	
			// At level 100 or higher the index is not advanced, and add stays false.
			if(UserData.instance().getCurrentLevel() >= 100)
				return;
			
			UserData.giftIndex  ++;
			add = true;
		}
	}
	
	public void initAddGiftList()
	{
		net_index = ConfigUtils.NET_INDEX;
		int maxID = GameConfig.instance().getMaxCarID();
		addGiftList = new ArrayList<Integer>();
		for(int i=0;i<giftinfo.size();i++)
		{
			if(isAddToList(giftinfo.get(i).IDstr))
			{
				// Only cars above the highest car id from GameConfig are offered.
				if(maxID < giftinfo.get(i).carID)
					addGiftList.add(i);
			}
		}
	}
	
	public boolean isAddToList(String tempidstr)
	{
		boolean ret = false;
		// Each comma piece must parse as an int; a piece with spaces such as " 3" makes
		// Integer.parseInt throw NumberFormatException. For example, "1,3" with net_index 3
		// returns true.
		String[] idstr = tempidstr.split(",");
		Debug.logd("GiftInfo.addgiftindex", idstr.toString());
		for(int i=0;i<idstr.length;i++)
		{
			if(net_index == Integer.parseInt(idstr[i]))
			{
				ret =true; 
				break;
			}
		}
		return ret;
	}
	
	public int getAddGift(int showcartype)
	{
		int ret = -1;
		// From level 1000 on, the result is 2 only when the list is non-empty, the last car type
		// is still locked and showcartype is above 1; otherwise it is -1.
		if(UserData.instance().getCurrentLevel() >= 1000)
		{
			if(addGiftList ==null || addGiftList.size()<=0)
			{
				//要不要道具
			}
			else 
			{
				if(!GameConfig.instance().getCarInfo(GameConfig.instance().carTypes.size()-1).isUnlocked())
				{
					if(showcartype>1)
						ret = 2;
				}
			}
		}
		else
		{
			if(addGiftList !=null && addGiftList.size()!=0 && UserData.instance().getLevelScore(1)>0)
			{
				// Picks a record index by rotating giftIndex over the list. For example, list
				// [1,3] with giftIndex 5 gives 5%2=1, which returns 3.
				ret = addGiftList.get(UserData.giftIndex%addGiftList.size());
			}
		}
		return ret;
	}
	
}
