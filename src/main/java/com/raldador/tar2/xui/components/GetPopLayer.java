/*
 * Shows a modal popup announcing a car, a driver, a daily VIP gold reward, a car-unlock offer or a
 * secret car, each built by one static factory. Every factory sets fields first, then calls init()
 * to build the shared frame (dim overlay, centred panel, close button, optional title, spinning
 * glow), then a variant method that adds content and buttons to the panel, then show(). The order
 * matters: init() reads b_title and title_path, and the variant methods draw on bg, which init()
 * creates. Button taps reach actionPerformed, which matches the source button to close the popup,
 * pay to unlock a car, jump to a home screen or claim gold.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

/**
 * 获得某物品的弹出窗口
 */
public class GetPopLayer extends ComponentBase implements XActionListener
{
	/**
	 * Panel sprite that holds all popup content as children, so scaling it in show() scales the
	 * whole box while the dim overlay stays put.
	 */
	private XSprite					bg							= null;
	private XSprite					title						= null;
	/**
	 * Every clickable button is added here so that cycle(), handleEvent() and show() can drive and
	 * enable them together.
	 */
	private XButtonGroup			buttons						= new XButtonGroup();

	XButton							btn_close					= null;

	private String					title_path					= null;						// 盒子的顶部标题

	XActionListener					listener					= null;
	/**
	 * -1 means the popup is not about a driver; actionPerformed tests role_id >= 0 to decide
	 * whether closing notifies the listener and whether the check button opens the role screen.
	 */
	private int						role_id						= -1;

	private int						car_id						= -1;

	private XButton					btn_check					= null;
	private XButton					btn_get						= null;
	private XButton					btn_unlock					= null;

	// 是否播放顶条和声音
	private boolean					b_title						= true;
	/**
	 * The sound plays when the panel starts scaling in; initVip can also switch it off.
	 */
	private boolean					b_sound						= true;

	/**
	 * Only createRole sets this, so only that popup makes the driver the second driver when none
	 * is chosen yet.
	 */
	private boolean					b_appoint					= false;

	//秘密战队
	private XButton					btn_sure					= null;

	// 车
	public static GetPopLayer createCar(int car_id)
	{
		GetPopLayer layer = new GetPopLayer();
		layer.car_id = car_id;
		layer.title_path = ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_BG;
		// init() must run before initCar(), because initCar() adds its sprites to bg.
		layer.init();

		layer.initCar();

		layer.show();

		return layer;
	}

	// 车锁
	public static GetPopLayer createUnlockCar(int car_id, XActionListener listener)
	{
		GetPopLayer layer = new GetPopLayer();
		layer.title_path = ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TITLE;
		layer.car_id = car_id;
		layer.listener = listener;
		// Unlocking is an offer rather than a gain, so the gain sound is turned off.
		layer.b_sound = false;
		layer.init();

		layer.initUnlockCar();

		layer.show();

		return layer;
	}

	// 秘密车
	public static GetPopLayer createSecretCar()
	{
		GetPopLayer layer = new GetPopLayer();
		layer.title_path = ResDefine.UPGRADEVIEW.CARPORT_2JI_TITLE;
		layer.b_sound = false;
		layer.init();

		layer.initSecretCar();

		layer.show();

		return layer;
	}

	// 车手
	public static GetPopLayer createRole(int role_id, XActionListener listener)
	{
		GetPopLayer layer = new GetPopLayer();
		layer.role_id = role_id;
		layer.listener = listener;
		layer.title_path = ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_BG;
		// Lets the check button assign this driver as second driver if that slot is empty.
		layer.b_appoint = true;
		layer.init();

		layer.initRole();

		layer.show();

		return layer;
	}

	// 车手
	public static GetPopLayer createMatchRole(int role_id)
	{
		GetPopLayer layer = new GetPopLayer();
		layer.role_id = role_id;
		// init() then skips the title sprite, so title stays null for this popup.
		layer.b_title = false;
		layer.b_sound = false;
		layer.init();

		layer.initMatchRole();

		layer.show();

		return layer;
	}

	// VIP免费领取
	public static GetPopLayer createVip(XActionListener listener)
	{
		GetPopLayer layer = new GetPopLayer();
		layer.listener = listener;
		layer.title_path = ResDefine.VIPVIEW.GIFT_VIPLINGQU_TEXT;
		layer.init();

		layer.initVip();

		layer.show();

		return layer;
	}

	private void initRole()
	{
		// 显示角色
		if (role_id >= 0 && role_id <= RoleManager.instance().getRoleCount() - 1)
		{
			XSprite role_pic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
			role_pic.setAnchorPoint(0.5f, 0.f);
			role_pic.setPos(0, -137);
			// The clip spans the picture's full width, centred on its x anchor, and 215 units down
			// from its top edge, so only the upper part of the driver is drawn.
			role_pic.setClipRect(new Rect(-(int) (role_pic.getWidth() * 0.5f), 0, (int) (role_pic.getWidth() * 0.5f),
					215));
			role_pic.setScale(0.7f);
			bg.addChild(role_pic);

			// 检查按钮
			btn_check = XButton.createImgsButton(ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_TEXT);
			btn_check.setActionListener(this);
			// x = -width/2 centres the button on the panel. y puts its bottom edge 45 above the
			// panel's bottom; with a panel 400 high and a button 60 high, y = 200 - 60 - 45 = 95.
			btn_check.setPos(-btn_check.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_check.getHeight() - 45);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
		}
	}

	private void initCar()
	{
		// 显示车
		if (car_id >= 0 && car_id <= GameConfig.instance().carTypes.size() - 1)
		{
			// 名字
			XSprite name_pic = new XSprite(GameConfig.instance().getCarInfo(car_id).carName);
			name_pic.setAnchorPoint(0.f, 0.f);
			name_pic.setPos(-bg.getWidth() * 0.5f + 57, -bg.getHeight() * 0.5f + 50);
			bg.addChild(name_pic);

			// 主图
			XSprite car_pic = new XSprite(GameConfig.instance().getCarInfo(car_id).beyondPic);
			bg.addChild(car_pic);

			// 检查按钮
			btn_check = XButton.createImgsButton(ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_TEXT);
			btn_check.setActionListener(this);
			btn_check.setPos(-btn_check.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_check.getHeight() - 45);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
		}
	}

	private void initMatchRole()
	{
		// 显示角色
		if (role_id >= 0 && role_id <= RoleManager.instance().getRoleCount() - 1)
		{
			XSprite role_pic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
			role_pic.setAnchorPoint(0.5f, 0.f);
			role_pic.setPos(0, -137);

			// Same framing as initRole, but the clip stops 180 down, to leave room for the star
			// picture at y 50.
			role_pic.setClipRect(new Rect(-(int) (role_pic.getWidth() * 0.5f), 0, (int) (role_pic.getWidth() * 0.5f),
					180));
			role_pic.setScale(0.75f);
			bg.addChild(role_pic);

			// 明星
			XSprite mingxing_pic = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MINGXING);
			mingxing_pic.setPos(0, 50);
			bg.addChild(mingxing_pic);

			// 检查按钮
			btn_check = XButton.createImgsButton(ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_TEXT);
			btn_check.setActionListener(this);
			btn_check.setPos(-btn_check.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_check.getHeight() - 45);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
		}
	}

	private void initVip()
	{
		// 标题需要改变(居中格式)
		title.setPosX(-25);

		// VIP
		XSprite vip_pic = new XSprite(ResDefine.VIPVIEW.GIFT_VIPLINGQU_JINBI);
		vip_pic.setPos(0, -33);
		bg.addChild(vip_pic);

		// 20000
		XSprite text_20000 = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_20000);
		text_20000.setPos(vip_pic.getPosX(), vip_pic.getPosY() + 90);
		bg.addChild(text_20000);

		// The reward can be claimed once now is at or past the stored next-claim time, which
		// btn_get's handler moves forward to the next day.
		if (System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID))
		{
			// 领取按钮
			btn_get = XButton.createImgsButton(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
			btn_get.setActionListener(this);
			btn_get.setPos(-btn_get.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_get.getHeight() - 45);
			buttons.addButton(btn_get);
			bg.addChild(btn_get);
		} else
		{
			// Before that time a greyed, non-clickable sprite stands in its place and the btn_get
			// field stays null, so actionPerformed can never match it. This sprite is placed by
			// its centre, hence the half-height offset that lines it up with the button.
			XSprite btn_get = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
			btn_get.setPos(0, bg.getHeight() * 0.5f - btn_get.getHeight() * 0.5f - 45);
			btn_get.darkMode(true);
			btn_get.setColor(Color.argb(255, 123, 123, 123));
			bg.addChild(btn_get);
		}

		// The gain sound plays only when the reward can actually be claimed.
		b_sound = b_sound
				&& System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID);
	}

	private void initSecretCar()
	{
		// 隐藏关闭按钮
		btn_close.setVisible(false);

		XSprite text_sprite = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_2JI_TXT);
		text_sprite.setPos(-60, -85);
		bg.addChild(text_sprite);

		XSprite car_pic = new XSprite(GameConfig.instance().getCarInfo(8).beyondPic);
		car_pic.setPos(-60, 20);
		bg.addChild(car_pic);

		XSprite role_spr = new XSprite(RoleManager.instance().getRole(6).getRolePic());
		role_spr.setAnchorPoint(0.5f, 1.f);
		float role_scale = 0.45f;
		role_spr.setScale(role_scale);
		// A negative x scale mirrors the driver horizontally while keeping the 0.45 size.
		role_spr.setScaleX(-role_scale);
		role_spr.setPos(86, 79);
		bg.addChild(role_spr);

		// 确定按钮
		btn_sure = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUEDING_BTN);
		btn_sure.setActionListener(this);
		btn_sure.setPos(-btn_sure.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_sure.getHeight() - 45);
		buttons.addButton(btn_sure);
		bg.addChild(btn_sure);
	}

	private void initUnlockCar()
	{
		if (car_id >= 0 && car_id <= GameConfig.instance().carTypes.size() - 1)
		{
			// 车
			XSprite car_pic = new XSprite(GameConfig.instance().getCarInfo(car_id).beyondPic);
			car_pic.setPos(0, -30);
			bg.addChild(car_pic);

			//文字
			XSprite text_pic = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TXT);
			text_pic.setPos(0, 50);
			bg.addChild(text_pic);

			// 解锁按钮
			btn_unlock = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BTN);
			btn_unlock.setActionListener(this);
			btn_unlock.setPos(-btn_unlock.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_unlock.getHeight() - 45);
			buttons.addButton(btn_unlock);
			bg.addChild(btn_unlock);

		}

	}

	@Override
	public void init()
	{
		super.init();

		// Full-screen black at 60% opacity, added to this layer rather than to bg, so it dims the
		// game at once and does not scale in.
		XColorRect bg_Rect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(bg_Rect);

		bg_Rect.setAlpha(0.6f);

		// 背景色框
		bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
		// bg sits at the screen centre, so children placed at (0, 0) appear centred and offsets
		// are relative to the panel centre.
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		// 关闭
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		// Top-right corner of the panel, 33 in from the right and 21 down from the top; the
		// enlarged touch range makes the small X easier to hit.
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() - 33, -bg.getHeight() * 0.5f + 21);
		btn_close.setTouchRangeScale(1.5f);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		// 标题头
		if (b_title)
		{
			title = new XSprite(title_path);
			// Places the title centre 0.4 of its height below the panel's top edge, so most of it
			// hangs over the panel top.
			title.setPos(0, -bg.getHeight() * 0.5f + title.getHeight() * 0.4f);
			bg.addChild(title);
		}

		// 光
		XSprite guang_pic = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
		guang_pic.setPos(0, -30);
		bg.addChild(guang_pic);
		// The glow turns by 10 every 0.15 seconds without end.
		guang_pic.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10)));
	}

	private void show()
	{
		// The panel starts at zero scale, and the buttons stay disabled so no tap lands during the
		// entrance.
		bg.setScale(0);

		buttons.setEnableOnAllButtons(false);

		// After a 0.1 second pause the panel grows to full size over 0.2 seconds, and buttons are
		// re-enabled only when that scale motion finishes.
		XMotion motion_delay = new XDelayTime(0.1f);
		motion_delay.setDelegate(new XMotionDelegate()
		{

			@Override
			public void onMotionFinish(XMotion motion1, XMotionNode node)
			{

				XMotion motion = new XScaleTo(0.2f, 1);
				motion.setDelegate(new XMotionDelegate()
				{
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node)
					{
						buttons.setEnableOnAllButtons(true);
					}
				});

				bg.runMotion(motion);

				if (b_sound)
				{
					SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
				}

			}
		});

		bg.runMotion(motion_delay);
	}

	@Override
	public void cycle(float fDelay)
	{
		super.cycle(fDelay);

		if (buttons != null)
		{
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event)
	{
		if (super.handleEvent(event))
		{
			return true;
		}
		if (buttons != null)
		{
			if (buttons.handleEvent(event))
			{
				return true;
			}
		}
		// Always true, so the popup is modal and every touch stops here instead of reaching views
		// underneath.
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent event)
	{
		if(event.getSource() == btn_close)
		{
			// Only driver popups notify the listener on close; the unlock and VIP popups close
			// without calling it.
			if (role_id >= 0)
			{
				// 触发一次开启
				if(listener != null)
				{
					listener.actionPerformed(null);
				}
			}

			// 关闭销毁
			removeFromParent();
		}else if(event.getSource() == btn_unlock)
		{
			// 车锁解锁
			RaldadorPay.getInstance().pay(14, new RaldaDorPayCallback()
			{
				
				@Override
				public void onSuccess(int id)
				{
					// 提前解锁该车
					UserData.instance().setAdvanceUnlockCar(car_id);
					
					if(listener != null)
					{
						listener.actionPerformed(null);
					}
					
					removeFromParent();
				}
			
				@Override
				public void onFaild(int id)
				{
				
				}
				
			}, getXGS());
		}else if (event.getSource() == btn_check)
		{
			// 跳转
			if (car_id >= 0 && car_id < GameConfig.instance().carTypes.size())
			{
				HomeView view = new HomeView();
				view.addNextMessage(ResDefine.UIMessage.SUMMARY_GOTO_UPGRADE, car_id, 0, null);
				RaceActivity.getInstance().changeGameState(view);

			}
			if (role_id >= 0 && role_id < RoleManager.instance().getRoleCount())
			{
				// A negative second-driver id means the slot is empty; createMatchRole leaves
				// b_appoint false, so its popup only navigates.
				if (RoleManager.instance().getSecondDriver() < 0 && b_appoint)
				{
					// 没有副驾驶员，则先直接获得
					RoleManager.instance().getRole(role_id).selectAsSecond();
				}

				HomeView view = new HomeView();
				view.addNextMessage(ResDefine.UIMessage.SUMMARY_GOTO_ROLETEAM, role_id, 0, null);
				RaceActivity.getInstance().changeGameState(view);
			}
		}else if (event.getSource() == btn_get)
		{
			// Adds 20000 gold, pushes the next claim to the next day's time, saves, notifies the
			// listener and closes. A reopened VIP popup then shows the greyed button until that
			// time.
			UserData.instance().addGold(20000);

			UserData.instance().setTimeCount(ResDefine.STORE.TIME_VIP_GET_ID, UserData.instance().getNextDayTime());

			UserData.instance().save();

			if (listener != null)
			{
				listener.actionPerformed(null);
			}

			removeFromParent();
		} else if (event.getSource() == btn_sure)
		{
			removeFromParent();
		}
	}
}
