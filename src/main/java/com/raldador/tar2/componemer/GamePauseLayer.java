/*
 * Pause overlay shown during a race: a 75% black cover plus a panel node placed 20 px above screen
 * centre, which fades in over 0.5 s. The constructor stores the parent view and task result, then
 * builds everything in init. Touches go first to an open SecondPauseLayer, then to the normal
 * button group, and then to two sprites that are hit-tested by hand for control mode and music.
 * Restart and give-up open a SecondPauseLayer with this layer passed in. Continue sends
 * GAME_PAUSE_GOON to the parent and removes the layer. The state field picks which button group
 * receives events and cycle calls.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.view.MotionEvent;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class GamePauseLayer extends ComponentBase implements XActionListener {
	
	private XButton giCancelBtn;
	private XButton giSureBtn;
	private XButton reCancelBtn;
	private XButton reSureBtn;
	/**
	 * Created lazily by the first changeOperationState call; after that only its texture is
	 * swapped.
	 */
	private XSprite operationMenu=null;
	private XSprite musicMenu=null;
	/**
	 * Child of musicMenu, so it is drawn over the music icon and moves with it; it is visible only
	 * while music is off.
	 */
	private XSprite musicClose=null;
	private XNode normalNode;
	private final int STATE_NORMAL = 0;
	private final int STATE_RESTART = 1;
	private final int STATE_GIVEUP = 2;
	private boolean musicState;
	private int state;
	private XButtonGroup normalGroup;
	private XButtonGroup restartGroup;
	private XButtonGroup giveupGroup;
	private XButton goonBtn;
	private XButton giveupBtn;
	private XButton restartBtn;
	float centerX;
	float centerY;
	/**
	 * While non-null, handleEvent hands each touch to this layer first.
	 */
	SecondPauseLayer secondNode = null;
	private GameTaskResult result=null;
	private XButton explain_btn;

	private GameStateView parent;
	public GamePauseLayer(GameStateView parent,GameTaskResult result) {
		this.parent = parent;
		this.result = result;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		//添加黑色遮盖
		XColorRect cr = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(cr);
		cr.setAlpha(0.75f);
		//生成一个父节点，其他内容挂在父节点上，方便控制
		normalNode = new XNode();
		normalNode.init();
		normalNode.setPos(centerX, centerY-20);
		addChild(normalNode);
		// Must come after normalNode is created, because changeState calls normalNode.setVisible.
		changeState(STATE_NORMAL);
		normalGroup = new XButtonGroup();
		restartGroup =  new XButtonGroup();
		giveupGroup = new XButtonGroup();
		//暂停界面背景
		XSprite xBgSprite = new XSprite("img/game_showtask/saiqian_bg.png");
		normalNode.addChild(xBgSprite);
		//暂停标题图片
		XSprite pauseTitle = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_TXT);
		pauseTitle.setPos(0,  -xBgSprite.getHeight() / 2 + 28);
		normalNode.addChild(pauseTitle);
		
		//目标图片
		XSprite xTarSprite = new XSprite("img/game_showtask/saiqian_mubiao_txt.png");
		xTarSprite.setPos(-xTarSprite.getWidth() / 2, -90);
		normalNode.addChild(xTarSprite);
		
		//重新开始按钮
		restartBtn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING_CHONGXIN_BTN);
		// goonBtn and giveupBtn copy this Y, so the three buttons share one row near the panel
		// bottom. With a width of 100, restart sits at x -50, continue at 75 and give-up at -175.
		restartBtn.setPos(-restartBtn.getWidth() / 2, xBgSprite.getHeight() / 2 - restartBtn.getHeight() - 20);
		restartBtn.setActionListener(this);
		normalNode.addChild(restartBtn);
		normalGroup.addButton(restartBtn);
		//继续按钮
		goonBtn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING_JIXU_BTN);
		goonBtn.setPos(goonBtn.getWidth() / 2+25, restartBtn.getPosY());
		goonBtn.setActionListener(this);
		normalNode.addChild(goonBtn);
		normalGroup.addButton(goonBtn);
		//放弃按钮
		giveupBtn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING_FANGQI_BTN);
		giveupBtn.setPos(-giveupBtn.getWidth() - giveupBtn.getWidth() / 2-25, restartBtn.getPosY());
		giveupBtn.setActionListener(this);
		normalNode.addChild(giveupBtn);
		normalGroup.addButton(giveupBtn);
		//音乐控制
		musicMenu = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_SHENGYIN_BTN);
		musicMenu.setPos(-xTarSprite.getWidth()/2-100, -130);
		normalNode.addChild(musicMenu);
		musicClose = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_GUANBI_BTN);
		musicMenu.addChild(musicClose);
		//操作控制
		changeOperationState();
		
		//音乐状态
		musicState = UserData.instance().isMusicEnable();
		changeMusicState(musicState);
		
		//赛前任务
		if(UserData.instance().getComeFromFlag() != ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_GOLDRACE && UserData.instance().getComeFromFlag() != ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_TRY && UserData.instance().getCurrentLevel() < 100)
		{
			// Each entry in taskIndexs becomes one star plus a caption, and the loop index sets
			// its horizontal slot.
			for (int i = 0; i < result.taskIndexs.length; i++) {
				addGameTaskTotal(result.taskIndexs[i],i);
			}
			//任务说明
			this.explain_btn = XButton.createImgsButton("img/game_showtask/saiqian_renwushuoming_btn.png");
			this.explain_btn.setPos(xBgSprite.getWidth() / 2 - explain_btn.getWidth() - 20,-xBgSprite.getHeight() / 2 + 20);
			this.explain_btn.setActionListener(this);
			normalNode.addChild(explain_btn);
			normalGroup.addButton(explain_btn);
		}
		//限时赛事
		else if(UserData.instance().getComeFromFlag() == ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_GOLDRACE)
		{
			XLabel desxLabel = new XLabel("在有限时间内获得更多的金币", 28);
			desxLabel.setPos(-desxLabel.getWidth() / 2, -desxLabel.getHeight() / 2);
			normalNode.addChild(desxLabel);
		}	
		//试驾
		else if(UserData.instance().getComeFromFlag() == ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_TRY)
		{
			XLabel desxLabel = new XLabel("试驾结束可于车库立即解锁购买", 28);
			desxLabel.setPos(-desxLabel.getWidth() / 2, -desxLabel.getHeight() / 2);
			normalNode.addChild(desxLabel);
		}
		else if(UserData.instance().getCurrentLevel() >= 1000 &&  UserData.instance().getCurrentLevel() < 2000)
		{
			XLabel desxLabel = new XLabel("对战全球玩家赢惊喜大礼", 28);
			desxLabel.setPos(-desxLabel.getWidth() / 2, -desxLabel.getHeight() / 2);
			normalNode.addChild(desxLabel);
		}
		else if(UserData.instance().getCurrentLevel() >= 2000)
		{
			XLabel desxLabel = new XLabel("第一个通过终点！", 28);
			desxLabel.setPos(-desxLabel.getWidth() / 2, -desxLabel.getHeight() / 2);
			normalNode.addChild(desxLabel);
		}
		// Alpha is zeroed after every child is added, then XFadeTo raises it to 1 over 0.5 s.
		normalNode.setAlpha(0);
		XFadeTo fadeto = new XFadeTo(0.5f, 1);
		normalNode.runMotion(fadeto);
	}	
	
	public void addGameTaskTotal(int taskType,int index)
	{
		XSprite star = new XSprite("img/game_showtask/saiqian_xingxing_black.png");
		// Slots are 160 px apart starting at -165, so indexes 0, 1 and 2 land at x -165, -5 and
		// 155. Y is always 0.
		star.setPos(-165+160*index, 0*index);
		normalNode.addChild(star);
		// A task of type taskType reads its target value at key taskType+1 of the current level's task info.
		int levelInfo = GameConfig.instance().map_tasks.get(UserData.instance().getCurrentLevel()).level_task_info.get(taskType+1);
		// Starts empty. A task type not listed in the switch keeps an empty caption but still gets
		// a star.
		XLabel xStarLabel = new XLabel("", 20);
		switch(taskType)
		{		
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSGAME:
			xStarLabel.setString("跑完比赛全程");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_NO1:
			xStarLabel.setString("获得第"+levelInfo+"名");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSGAMEINTIME:
			Debug.loge("levelinfo是", levelInfo+"");
			// levelInfo is split as milliseconds. For 95000, 95000/60000 gives 1 minute and
			// 95000%60000/1000 gives 35 seconds, so the caption reads 1分35秒内通关.
			xStarLabel.setString(levelInfo/(1000*60)+"分"+levelInfo%(1000*60)/1000+"秒内通关");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETGOLD:
			xStarLabel.setString("获得"+levelInfo+"个金币");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETSPEEDITEM:
			xStarLabel.setString("踩中"+levelInfo+"个加速板");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_GETITEMBOX:
			xStarLabel.setString("获得"+levelInfo+"个道具箱");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_USEMISSILE:
			xStarLabel.setString("用导弹击毁"+levelInfo+"辆车");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_HOLDMISSILE:
			xStarLabel.setString("抵挡"+levelInfo+"次导弹");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_DESTORYCAR:
			xStarLabel.setString("撞翻"+levelInfo+"辆赛车");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_FLYROTATE:
			xStarLabel.setString(levelInfo+"次水平螺旋");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PERfECTDRIVE:
			xStarLabel.setString(levelInfo+"次完美驾驶");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PERFECTDRIFT:
			xStarLabel.setString(levelInfo+"次完美漂移");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_CANGQIONG:
			xStarLabel.setString(levelInfo+"次划破苍穹");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_USEGAS:
			xStarLabel.setString("使用"+levelInfo+"次极速前进");
			break;
		case ResDefine.LEVELTASKINDEX.LEVEL_TASK_PASSDESTORYGAME:
			xStarLabel.setString("完成要求撞击数");
			break;
		}
		//默认标题居中显示
		xStarLabel.setPos(star.getPosX()-xStarLabel.getWidth()/2, star.getPosY()+star.getHeight()/2+6);
		normalNode.addChild(xStarLabel);
		// Stars already earned for this level and slot are swapped to the SUMMARY_XING0 texture;
		// the others stay black.
		if(UserData.instance().isLevelStarIndex(UserData.instance().getCurrentLevel(), index))
			star.setTexture(XTool.createImage(ResDefine.SUMMARY.SUMMARY_XING0));
	}
	
	/**
	 * 控制音乐界面的状态
	 * 此函数只改变界面状态，不改变游戏内容状态
	 * @param isOn 是否打开音乐
	 */
	public void changeMusicState(boolean isOn){
		// Visibility is the inverse of isOn: the close mark shows exactly when music is off.
		musicClose.setVisible(!isOn);
	}
	
	/**
	 * 控制操作模式界面的状态
	 */
	public void changeOperationState(){
		String operationString = null;
		// Mode 1 selects the CHUPING image; any other mode value selects ZHONGLI.
		if(GameSettings.instance().getControlMode() == 1)
		{
			operationString = ResDefine.GAMEPAUSEVIEW.ZANTING_CHUPING_BTN;
		}
		else
		{
			operationString = ResDefine.GAMEPAUSEVIEW.ZANTING_ZHONGLI_BTN;
		}
		if(operationMenu == null )
		{
			operationMenu = new XSprite(operationString);
			// The sprite is placed one of its own widths to the right of musicMenu, on the same Y.
			operationMenu.setPos(musicMenu.getPosX() + operationMenu.getWidth(), musicMenu.getPosY());
			normalNode.addChild(operationMenu);
		}
		else
		{
			// Later calls keep the position and only take the new bitmap from the texture cache.
			operationMenu.setTexture(XTextureCache.getInstance().getBitmap(operationString));
		}
	}
	
	public void changeState(int pState){
		state = pState;
		// The panel is shown only in STATE_NORMAL; any other state hides it.
		normalNode.setVisible(state == STATE_NORMAL);
	}
	public void setSecondLayerNull(boolean isNull){
		// A false argument leaves the reference unchanged. Once it is cleared, handleEvent stops
		// forwarding touches to the second layer.
		if(isNull)
		{
			secondNode = null;
		}
	}
	@Override
	public void actionPerformed(XActionEvent event) {
		Object source = event.getSource();
		// Button actions are ignored outside STATE_NORMAL.
		if(state == STATE_NORMAL)
		{
			if(source == restartBtn){
				// The new layer is added as a child and kept in secondNode, so handleEvent can
				// route touches to it before this panel sees them.
				secondNode = new SecondPauseLayer(parent, 2,GamePauseLayer.this);
				addChild(secondNode);
			}
			else if(source == goonBtn){
				 // Sends the same GAME_PAUSE_GOON that GameShowTaskLayer sends when starting from the
				 // pre-race panel, then removes the pause layer.
				 parent.sendMessage(ResDefine.UIMessage.GAME_PAUSE_GOON, 0, 0, null);
				 removeFromParent();
			}
			else if(source == giveupBtn){
				secondNode = new SecondPauseLayer(parent, 1,GamePauseLayer.this);
				addChild(secondNode);
			}
			else if(source == explain_btn){
				// The explanation layer goes through getXGS, not this layer, so it is managed
				// outside this component.
				getXGS().addComponent(new GameTaskExplainLayer(false));
			}
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) 
	{
		if(secondNode != null)
		{
			// If the second layer consumes the touch, the panel buttons below it do not see it.
			if(secondNode.handleEvent(event))
				return true;
		}
		if(state == STATE_NORMAL)
		{
			// The group's result is ignored, so the manual sprite hit tests below still run for
			// the same event.
			normalGroup.handleEvent(event);
			//判断操作按钮是否被点中，如被点中，操作模式改变并重绘操作按钮
			int eventX = (int)event.getX();
			int eventY = (int)event.getY();
			// This hit test runs on the raw touch rather than through a button group. Sprite
			// positions are relative to normalNode, at (centerX, centerY-20), which is added to get
			// screen coordinates, and the sprite is treated as centred on its position.
			if(XTool.isPointInRect(eventX, eventY, centerX + (operationMenu.getPosX() - operationMenu.getWidth() / 2), centerY - 20 + (operationMenu.getPosY() - operationMenu.getHeight() / 2), operationMenu.getWidth(), operationMenu.getHeight()))
			{
				// Only ACTION_DOWN toggles, so move and release events inside the rect do nothing,
				// and a single press switches the mode once.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					//修改游戏模式
					parent.sendMessage(ResDefine.UIMessage.GAME_CHANGEOPERATION, 0, 0, null);
					changeOperationState();
				}
			}
			//判断音乐按钮是否被按中，如被按中，音效属性改变并重绘音乐按钮
			if(XTool.isPointInRect(eventX, eventY, centerX + (musicMenu.getPosX() - musicMenu.getWidth() / 2), centerY - 20 + (musicMenu.getPosY() - musicMenu.getHeight() / 2), musicMenu.getWidth(), musicMenu.getHeight()))
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The new value is the inverse of the stored UserData flag, not of the
					// musicState field. SoundManager gets the new value, and then the icon is
					// redrawn.
					musicState = !UserData.instance().isMusicEnable();
					SoundManager.instance().setMusicEnable(musicState);
					changeMusicState(musicState);
				}
			}
		}else if(state == STATE_RESTART){
			restartGroup.handleEvent(event);
		}else if(state == STATE_GIVEUP){
			giveupGroup.handleEvent(event);
		}
		// Every path returns true, so this layer reports each event as handled.
		return true;
	}

	@Override
	public void cycle(float dt) {
		// Only the group that matches the current state is cycled.
		if(state == STATE_NORMAL)
		{
			normalGroup.cycle();
		}
		else if(state == STATE_RESTART)
		{
			restartGroup.cycle();
		}
		else if(state == STATE_GIVEUP)
		{
			giveupGroup.cycle();
		}
	}
}
