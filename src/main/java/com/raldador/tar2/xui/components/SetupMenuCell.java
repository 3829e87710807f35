/*
 * A settings-panel tab built from one of three icons, picked by index 0 to 2. Its size is the
 * icon's size, and setLight or setDark switches the icon's dark mode.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

/**
 * A tab of the settings panel: 0 help, 1 service, 2 settings; lit when selected.
 */
public class SetupMenuCell extends XNode
{
	/**
	 * The order of entries fixes the meaning of the constructor index; an index outside 0..2
	 * throws.
	 */
	private static final String[]	ICONS	= { ResDefine.COVERVIEW.FENGMIAN_HELP_BTN,
			ResDefine.COVERVIEW.FENGMIAN_KEFU0_BTN, ResDefine.COVERVIEW.FENGMIAN_SHEZHI0_BTN };
	private final XSprite			icon;

	public SetupMenuCell(int index)
	{
		icon = new XSprite(ICONS[index]);
		addChild(icon);
	}

	public float getCellWidth()
	{
		return icon.getWidth();
	}

	public float getCellHeight()
	{
		return icon.getHeight();
	}

	public void setLight()
	{
		icon.darkMode(false);
	}

	public void setDark()
	{
		icon.darkMode(true);
	}
}
