/*
 * Runs a lucky-draw overlay with eight prize cells on a LuckBox. makeAwards fills the cells from
 * the lucky data and puts a random car or driver the player lacks into cells 7 and 3. start()
 * charges a free spin or gold, updates the saved counters and spins the box to a random cell not
 * yet taken. The spin ends as an event with no source and id 1 on this listener, which runs won().
 * won() shows the prize and refills the ring once all eight cells are taken. While a spin runs or
 * a GetDialog is open, button taps are ignored.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.LUCKVIEW;
import com.raldador.tar2.data.ResDefine.STORE;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.UIHelper;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Random;

/**
 * 领地夺宝: eight prizes on the ring, one spin for free every 6 hours, else for gold. Each prize can
 * be won once; when all are won the ring is filled again.
 */
public class LuckLayer extends ComponentBase implements XActionListener
{
	/** Gold for a spin that is not free. */
	public static final int LUCK_PRICE = 10000;

	private XActionListener	listener;
	private XButtonGroup	buttons		= new XButtonGroup();
	private XButton			btn_start	= null;
	private XButton			btn_close	= null;
	private XSprite			text_free	= null;
	private XLabel			label_price	= null;
	private LuckBox			box			= null;
	private AwardInfo[]		awards		= null;
	private GetDialog		dialog		= null;
	/**
	 * True from start() until the spin-end event, and it blocks the start and close buttons in the
	 * meantime.
	 */
	private boolean			b_spinning	= false;
	/**
	 * Index into awards of the cell the current spin stops on, chosen in start() and read in
	 * won().
	 */
	private int				award_id	= -1;
	private Random			rnd			= new Random();

	public LuckLayer(GameStateView view, XActionListener listener)
	{
		this.listener = listener;
		init();
	}

	/**
	 * The items and gold of the lucky data, with a car the player has not got yet in cell 7 and a
	 * driver not signed yet in cell 3, while there are such.
	 */
	private AwardInfo[] makeAwards()
	{
		// Reads eight records in a row from one reader, with each AwardInfo taking its own fields
		// in turn.
		AwardInfo[] list = new AwardInfo[8];
		XDReader r = XDReader.create(LUCKVIEW.DATA_ITEM_LUCK);
		for (int i = 0; i < 8; i++)
			list[i] = new AwardInfo(r);
		// A cell is replaced only when pick finds something unowned; otherwise the item read from
		// the data stays.
		AwardInfo car = pick(LUCKVIEW.DATA_CAR_LUCK);
		if (car != null)
			list[7] = car;
		AwardInfo role = pick(LUCKVIEW.DATA_ROLE_LUCK);
		if (role != null)
			list[3] = role;
		return list;
	}

	private AwardInfo pick(String path)
	{
		ArrayList<AwardInfo> left = new ArrayList<AwardInfo>();
		XDReader r = XDReader.create(path);
		for (int i = 0; i < r.getRecordCount(); i++)
		{
			AwardInfo a = new AwardInfo(r);
			// A type below -1 is a car with id -type-2, so -3 is car 1. Any other type is a driver
			// at index type-10, so 12 is role 2.
			boolean owned = a.getItemType() < -1 ? UserData.instance().isCarUnlocked(-a.getItemType() - 2)
					: RoleManager.instance().getRole(a.getItemType() - 10).isUnlocked();
			if (!owned)
				left.add(a);
		}
		// Returns null when the player already owns every entry; otherwise it picks uniformly
		// among the rest.
		return left.isEmpty() ? null : left.get(rnd.nextInt(left.size()));
	}

	@Override
	public void init()
	{
		super.init();
		XLayerColor colorLayer = new XLayerColor(0x7f000000);
		addChild(colorLayer);

		awards = makeAwards();
		box = new LuckBox(awards, this);
		box.setPos(screenCenterX(), screenCenterY() - 30);
		addChild(box);

		XSprite title = new XSprite(LUCKVIEW.LUCK_DUOBAO);
		title.setPos(screenCenterX(), 30);
		addChild(title);

		btn_start = XButton.createImgsButton(LUCKVIEW.LUCK_KAISHI_BTN);
		// The layout assumes a 480-pixel-high screen here and an 854-pixel-wide one for the close
		// button.
		btn_start.setPos(screenCenterX() - btn_start.getWidth() / 2, 480 - btn_start.getHeight() - 8);
		btn_start.setActionListener(this);
		buttons.addButton(btn_start);
		addChild(btn_start);

		text_free = new XSprite(LUCKVIEW.LUCK_MIANFEI);
		text_free.setPos(screenCenterX() + 180, btn_start.getPosY() + btn_start.getHeight() / 2);
		addChild(text_free);
		label_price = new XLabel(LUCK_PRICE + "金币", 24);
		label_price.setPos(screenCenterX() + 110, btn_start.getPosY() + 14);
		addChild(label_price);

		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setPos(854 - btn_close.getWidth() - 10, 10);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.5f);
		buttons.addButton(btn_close);
		addChild(btn_close);

		freshFree();
	}

	private float screenCenterX()
	{
		return ScreenManager.sharedScreenManager().getCenterX();
	}

	private float screenCenterY()
	{
		return ScreenManager.sharedScreenManager().getCenterY();
	}

	private boolean isFree()
	{
		// The spin is free when the helper allows it or when no spin has been counted yet in
		// LUCK_TIME.
		return UIHelper.luckFreeEnable() || UserData.instance().getCountValue(STORE.LUCK_TIME) == 0;
	}

	private void freshFree()
	{
		text_free.setVisible(isFree());
		label_price.setVisible(!isFree());
	}

	private void start()
	{
		if (isFree())
		{
			UIHelper.freshLuckFreeMode();
		}
		else if (!UserData.instance().addGold(-LUCK_PRICE))
		{
			// When addGold refuses the charge, the buy-gold prompt gets the shortfall, so 3000
			// gold gives 7000. Returning here leaves the counters untouched and does not spin.
			getXGS().addComponent(new RemindBuyGoldLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e)
				{
				}
			}, LUCK_PRICE - UserData.instance().getGold()));
			return;
		}
		UserData ud = UserData.instance();
		// Counting the spin here makes the zero-count test in isFree fail from now on.
		ud.setCountValue(STORE.LUCK_TIME, ud.getCountValue(STORE.LUCK_TIME) + 1);
		ud.setCountValue(STORE.LUCK_CONSUME, ud.getCountValue(STORE.LUCK_CONSUME) + 1);
		ud.addDailyTaskNum(ResDefine.Config.DAILY_TASK_INDIANANUM, 1);
		ud.save();

		// The winning cell is drawn only from cells not yet taken, so no prize is won twice before
		// a refill.
		ArrayList<Integer> left = new ArrayList<Integer>();
		for (int i = 0; i < 8; i++)
			if (!box.isGetted(i))
				left.add(i);
		b_spinning = true;
		award_id = left.get(rnd.nextInt(left.size()));
		box.startLottery(award_id);
		// Runs after the count update, so the free label and price label reflect the new state.
		freshFree();
	}

	/** The spin has stopped on a prize: pay it and show it. */
	private void won()
	{
		b_spinning = false;
		// The box records the cell won before the callback below tests isGetted on all eight
		// cells.
		box.getAward();
		AwardInfo award = awards[award_id];
		XActionListener next = new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent e)
			{
				if (dialog != null)
					dialog.removeFromParent();
				dialog = null;
				boolean all = true;
				for (int i = 0; i < 8; i++)
					all &= box.isGetted(i);
				if (all)
				{
					// The ring is rebuilt only after the prize window closes, and only when no
					// cell is left.
					awards = makeAwards();
					box.freshAward(awards);
				}
			}
		};
		// Item types of 10 and above are drivers, shown by a star popup with role index type-10.
		// Other prizes use a GetDialog, which takes touches and blocks the buttons until it
		// closes.
		if (award.getItemType() >= 10)
		{
			getXGS().addComponent(new StarPopWindow(award.getItemType() - 10, next));
		}
		else
		{
			dialog = GetDialog.createAward(award, next);
			addChild(dialog);
		}
	}

	@Override
	public void actionPerformed(XActionEvent e)
	{
		// Checked before the busy guard, because the spin-end event arrives while b_spinning is
		// still true.
		if (e.getSource() == null && e.getId() == 1)
		{
			won();
		}
		else if (b_spinning || dialog != null)
		{
			return;
		}
		else if (e.getSource() == btn_start)
		{
			start();
		}
		else if (e.getSource() == btn_close)
		{
			// The owner is told with an event of id -1.
			removeFromParent();
			if (listener != null)
				listener.actionPerformed(new XActionEvent(-1));
		}
	}

	@Override
	public void cycle(float dt)
	{
		buttons.cycle();
		box.cycle(dt);
		if (dialog != null)
			dialog.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e)
	{
		// An open dialog gets every touch, and returning true keeps touches from reaching anything
		// under the layer.
		if (dialog != null)
			dialog.handleEvent(e);
		else
			buttons.handleEvent(e);
		return true;
	}
}
