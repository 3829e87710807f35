/*
 * Shows every non-NPC driver as a card in a horizontal row that the player can drag within limits.
 * A card event opens that driver's info layer, and closing that layer rebuilds the cards. Touches
 * go first to open components and buttons, then to dragging. A release after a drag of more than
 * 10 pixels is swallowed so it does not count as a card tap.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.view.MotionEvent;

import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DriverCell;
import com.raldador.tar2.xui.components.DriverInforLayer;

import java.util.ArrayList;

/**
 * 明星车队: a card per star driver in a row that drags sideways; a card opens the driver's page.
 */
public class XGSStarTeam extends XGSGameStateBase
{
	/**
	 * Horizontal distance between neighbouring cards, in pixels.
	 */
	private static final int		CELL_SPACE	= 160;

	private XButtonGroup			buttons		= new XButtonGroup();
	private XButton					btn_back	= null;
	private XNode					row			= null;
	private ArrayList<DriverCell>	cells		= new ArrayList<DriverCell>();
	/**
	 * Finger x at the last move, used for the drag step.
	 */
	private float					drag_x		= 0;
	/**
	 * Finger x at the press, used to tell a drag from a tap.
	 */
	private float					down_x		= 0;

	public XGSStarTeam(GameStateView parent)
	{
		super(parent);
	}

	@Override
	public void init()
	{
		super.init();
		XSprite bg = new XSprite(ResDefine.DRIVERVIEW.GUIDE_BG);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);
		row = new XNode();
		row.init();
		row.setPos(100, screen.getCenterY() + 20);
		addChild(row);
		fresh();

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		btn_back.setPos(7, 7);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
	}

	/** Builds the cards again from the roles' state. */
	public void fresh()
	{
		// Old cards are removed first, so repeated calls do not stack duplicates.
		for (DriverCell c : cells)
			c.removeFromParent();
		cells.clear();
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++)
		{
			Role role = RoleManager.instance().getRole(i);
			if (role.isNPC())
				continue;
			DriverCell cell = new DriverCell(role, this);
			// Cards are placed by count, not by role index, so NPCs leave no gaps: roles NPC, A, B
			// give x 0 and 160.
			cell.setPos(cells.size() * CELL_SPACE, 0);
			cells.add(cell);
			row.addChild(cell);
		}
	}

	@Override
	public void actionPerformed(XActionEvent e)
	{
		if (e.getSource() == btn_back)
		{
			parent.sendMessage(ResDefine.UIMessage.HOME_GOTO_BASE, 0, 0, null);
		}
		else if (e.getSource() == null && e.getId() >= 0 && e.getId() < RoleManager.instance().getRoleCount())
		{
			addComponent(new DriverInforLayer(RoleManager.instance().getRole(e.getId()), new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event)
				{
					// Rebuilds the cards after the driver page closes, so any change to a driver
					// shows here.
					fresh();
				}
			}));
		}
	}

	@Override
	public void cycle(float dt)
	{
		super.cycle(dt);
		buttons.cycle();
		for (DriverCell c : cells)
			c.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		if (super.handleEvent(e) || buttons.handleEvent(e))
			return true;
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			down_x = e.getX();
			drag_x = e.getX();
		}
		else if (e.getAction() == MotionEvent.ACTION_MOVE)
		{
			// The row's x is kept between min and 100. On an 854-wide screen, eight cards give min
			// -366 and five cards give 100, which means no scrolling.
			float min = Math.min(100, screen.getWidth() - 100 - (cells.size() - 1) * CELL_SPACE);
			row.setPosX(Math.max(min, Math.min(100, row.getPosX() + e.getX() - drag_x)));
			drag_x = e.getX();
			return true;
		}
		else if (Math.abs(e.getX() - down_x) > 10)
		{
			return true;
		}
		for (DriverCell c : cells)
			c.handleEvent(e);
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Back acts as the back button only when no component is open over the state.
		if (components.isEmpty())
			actionPerformed(new XActionEvent(btn_back));
	}
}
