/*
 * Plays story records as a dialog over a half-dark screen. Each record sets the portrait, speech
 * box, name box, name and text, on the left or right side. next() moves to the following record,
 * and stepping past the last one closes the layer and notifies the listener. A full tap moves on,
 * and the skip button closes at once.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The story and notice dialog: shows its records one after another, a tap going on to the next;
 * the skip button or the last tap closes it and tells the listener.
 */
public class StoryLayer extends ComponentBase implements XActionListener
{
	private final List<StoryInfo>	infos;
	private final XActionListener	listener;
	/**
	 * Starts at -1 so the first next() call in init shows record 0.
	 */
	private int						index	= -1;
	private XSprite					role, name_box, box;
	private XLabel					name, text;
	private XButton					skip;
	private XAnimationSprite		dianji;
	private boolean					touch_down	= false;

	/** A dialog showing info, or null when there is nothing to show. */
	public static StoryLayer create(StoryInfo info, XActionListener listener)
	{
		if (info == null)
			return null;
		List<StoryInfo> infos = new ArrayList<StoryInfo>();
		infos.add(info);
		return new StoryLayer(infos, listener);
	}

	/** A dialog playing every record of the story file at path, or null when it has none. */
	public static StoryLayer create(String path, XActionListener listener)
	{
		XDReader reader = XDReader.create(path);
		if (reader == null)
			return null;
		List<StoryInfo> infos = new ArrayList<StoryInfo>();
		// Runs getRecordCount times, and each StoryInfo takes the fields of one record from the
		// reader.
		for (int i = reader.getRecordCount(); i > 0; --i)
			infos.add(new StoryInfo(reader));
		reader.close();
		// A file without records gives null instead of a dialog that would close at once.
		return infos.isEmpty() ? null : new StoryLayer(infos, listener);
	}

	private StoryLayer(List<StoryInfo> infos, XActionListener listener)
	{
		this.infos = infos;
		this.listener = listener;
		init();
	}

	@Override
	public void init()
	{
		super.init();
		XColorRect mask = new XColorRect(0, 0, 854, 480, 0xff000000);
		mask.setAlpha(0.5f);
		addChild(mask);
		role = new XSprite();
		addChild(role);
		box = new XSprite();
		box.setPos(427, 390);
		addChild(box);
		name_box = new XSprite();
		addChild(name_box);
		name = new XLabel("", 24);
		addChild(name);
		text = new XLabel("", 22);
		text.setMaxWidth(640);
		text.setPos(110, 350);
		addChild(text);
		dianji = new XAnimationSprite(ResDefine.STORYLAYER.AM_DIANJI_BTN, ResDefine.STORYLAYER.DIANJI_BTN);
		dianji.setPos(770, 440);
		dianji.getAnimationElement().startAnimation(0);
		addChild(dianji);
		skip = XButton.createImgsButton(ResDefine.STORYLAYER.TIAOGUO_BTN);
		skip.setPos(854 - skip.getWidth() - 10, 10);
		skip.setActionListener(this);
		addChild(skip);
		// infos is never empty here, so this shows the first record.
		next();
	}

	private void next()
	{
		// Pre-increment: after the last record, index equals the size and the layer closes.
		if (++index >= infos.size())
		{
			close();
			return;
		}
		StoryInfo info = infos.get(index);
		// Side 1 is the right side; any other value is treated as the left side, 0.
		int side = info.getSide() == 1 ? 1 : 0;
		// The portrait is hidden for role indexes outside the ROLE table, such as -1.
		role.setVisible(info.getRole() >= 0 && info.getRole() < ResDefine.STORYLAYER.ROLE.length);
		if (role.getVisible())
		{
			role.setTexture(a5game.common.XTextureCache.getInstance().getBitmap(ResDefine.STORYLAYER.ROLE[info.getRole()]));
			// The portrait goes at x 150 or 704 and is raised by half its height from y 330.
			role.setPos(side == 0 ? 150 : 704, 330 - role.getHeight() / 2);
		}
		box.setTexture(a5game.common.XTextureCache.getInstance().getBitmap(ResDefine.STORYLAYER.CONVERSATION_BOX[side]));
		name_box.setTexture(a5game.common.XTextureCache.getInstance().getBitmap(ResDefine.STORYLAYER.NAME_BOX[side]));
		name_box.setPos(side == 0 ? 180 : 674, 330);
		name.setString(info.getName());
		// Centres the name on the name box.
		name.setPos(name_box.getPosX() - name.getWidth() / 2, 318);
		text.setString(info.getText());
	}

	private void close()
	{
		removeFromParent();
		if (listener != null)
			listener.actionPerformed(new XActionEvent(this));
	}

	public void actionPerformed(XActionEvent e)
	{
		if (e.getSource() == skip && index < infos.size())
		{
			// Moving index to the end makes the guard false, so a repeated skip event does not
			// close and notify twice.
			index = infos.size();
			close();
		}
	}

	@Override
	public void cycle(float dt)
	{
		dianji.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		// The skip button gets the touch first, so tapping it does not also advance the story.
		if (skip.handleEvent(e))
			return true;
		// A release advances only after a press inside this layer. A release whose press came
		// before the layer opened is ignored.
		if (e.getAction() == 0)
			touch_down = true;
		else if (e.getAction() == 1 && touch_down)
		{
			touch_down = false;
			next();
		}
		return true;
	}
}
