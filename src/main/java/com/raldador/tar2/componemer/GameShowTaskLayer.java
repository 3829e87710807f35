/*
 * Task overview panel shown before a race for the stage given by stageID. The panel starts 180 px
 * above its resting place and, over 0.3 s, slides down to 20 px above centre while fading in. It
 * lists one star and caption per task in the result. A start button flies in from the lower right,
 * and it accepts taps only once its eased move has finished and set the click flag. Start either
 * launches a new GameView for the stage, when the layer was built with a back button, or sends
 * GAME_PAUSE_GOON to the parent. Back removes the layer, and explain opens GameTaskExplainLayer.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * @Description 游戏开始前显示的任务概述界面
 */
public class GameShowTaskLayer extends ComponentBase implements XActionListener{
	float centerX;
	float centerY;
	private XNode normalNode = null;//主节点
	private boolean canTouch = true;//是否响应触屏
	private GameStateView parent = null;
	private XButtonGroup buttonGroup = null;
	private XButton explain_btn = null;//任务说明按钮
	private XButton start_btn = null;//开始赛前按钮
	private XButton back_btn = null;//返回按钮
	/**
	 * 是否有返回按钮
	 */
	private boolean hasBackBtn = false;
	private GameTaskResult result;
	/**
	 * Stage used for the level type, the task targets and the earned-star lookup.
	 */
	private int stageID = 0;

	
	/**
	 * 构造函数
	 */
	public GameShowTaskLayer(GameTaskResult result, GameStateView parent, boolean isTaskModule, int stageId)
	{
		this.result = result;
		this.parent = parent;
		// A true isTaskModule adds a back button and also switches start to launching a new
		// GameView.
		hasBackBtn = isTaskModule;
		stageID = stageId;
			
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
		// This is the starting point for the entry motion; the XMoveTo below brings the panel to
		// centerY-20.
		normalNode.setPos(centerX, centerY-200);
		addChild(normalNode);
		normalNode.setAlpha(0);
		//界面背景
		XSprite xBgSprite = new XSprite("img/game_showtask/saiqian_bg.png");
		normalNode.addChild(xBgSprite);
		//按关卡类型选择标题图片
		int levelType = GameConfig.instance().maps.get(stageID).level_type;
		String titleString = ""; 
		if(levelType == 1)
		{
			titleString = "img/loading/loading_jingsu0.png";
		}
		else if(levelType == 4)
		{
			titleString = "img/loading/loading_zhuangji0.png";
		}
		else if(levelType == 2)
		{
			titleString = "img/loading/loading_taotai0.png";
		}
		XSprite title = new XSprite(titleString);
		title.setPos(0,  -xBgSprite.getHeight() / 2 + 28);
		normalNode.addChild(title);
		
		// Stars are children of normalNode, so they slide and fade in with the panel.
		for (int i = 0; i < result.taskIndexs.length; i++) {
			Debug.loge("showtask", i+"::"+result.taskIndexs[i]);
			addGameTaskTotal(result.taskIndexs[i],i);
		}
		//进入时的动画
		XMoveTo move = new XMoveTo(0.3f,centerX,centerY-20);
		normalNode.runMotion(move);
		XFadeTo xFadeTo = new XFadeTo(0.3f, 1);
		normalNode.runMotion(xFadeTo);

		//目标图片
		XSprite xTarSprite = new XSprite("img/game_showtask/saiqian_mubiao_txt.png");
		xTarSprite.setPos(-xTarSprite.getWidth() / 2, -90);
		normalNode.addChild(xTarSprite);
		
		buttonGroup = new XButtonGroup();
		explain_btn = XButton.createImgsButton("img/game_showtask/saiqian_renwushuoming_btn.png");
		explain_btn.setPos(xBgSprite.getWidth() / 2 - explain_btn.getWidth() - 20,-xBgSprite.getHeight() / 2 + 20);
		// The touch position is computed from the panel's final Y (centerY-20), not its starting
		// Y, so the tap area matches where the button rests after the slide.
		explain_btn.setCustomTouchPos((int)(centerX+explain_btn.getPosX()), (int)(centerY+explain_btn.getPosY()-20));
		explain_btn.setActionListener(this);
		buttonGroup.addButton(explain_btn);
		normalNode.addChild(explain_btn);

		//开始赛前按钮（无图按钮）
		start_btn = XButton.createNoImgButton(854,425,238,120);
		start_btn.setActionListener(this);
		buttonGroup.addButton(start_btn);
		// Added to the layer itself rather than normalNode, so its coordinates are screen
		// coordinates and do not follow the panel's slide.
		addChild(start_btn);
		
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA,ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(10, 0);
		start_btn.addChild(am_go);
		// Started once here; cycle advances it each frame.
		am_go.getAnimationElement().startAnimation(0, true);
		
		XSprite xSddStartTxt = new XSprite("img/3d_select/select_kaishibisai_btn.png");
		xSddStartTxt.setPos(start_btn.getWidth()*0.5f+47, start_btn.getHeight()*0.5f-10);
		start_btn.addChild(xSddStartTxt);
		
		// The button starts at 854,425 with zero alpha, then eases to 625,389 over 0.2 s while
		// fading in.
		start_btn.setPos(854, 425);
		start_btn.setAlpha(0);
		
		XMoveTo tomove = new XMoveTo(0.2f,625,389);
		// The touch position is set to the destination at once, so taps are tested against the
		// final spot even during the move.
		start_btn.setCustomTouchPos(625,389);
		XEaseOut easeOut = new XEaseOut(tomove, 2);
		start_btn.runMotion(easeOut);	
		easeOut.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Runs when the eased move finishes; until then actionPerformed ignores the start
				// button.
				click = true;
			}
		});
		XFadeTo fadeTo = new XFadeTo(0.2f, 1);
		start_btn.runMotion(fadeTo);
		
		//加一个返回按钮
		if(hasBackBtn)
		{
			back_btn = XButton.createImgsButton("img/game_showtask/saiqian_back_btn.png");
			back_btn.setPos(-xBgSprite.getWidth() / 2+10, -xBgSprite.getHeight() / 2 + 15);
			// Same screen conversion as explain_btn, using the panel's final Y.
			back_btn.setCustomTouchPos((int)(centerX+back_btn.getPosX()), (int)(centerY+back_btn.getPosY()-20));
			back_btn.setActionListener(this);
			buttonGroup.addButton(back_btn);
			normalNode.addChild(back_btn);
		}
	}	
	
	/**
	 * Same caption logic as the pause panel's version, but targets and earned stars are looked up
	 * by stageID.
	 */
	public void addGameTaskTotal(int taskType,int index)
	{
		XSprite star = new XSprite("img/game_showtask/saiqian_xingxing_black.png");
		star.setPos(-165+160*index, 0*index);
		normalNode.addChild(star);
		// A task of type taskType reads its target at key taskType+1 of this stage's task info.
		int levelInfo = GameConfig.instance().map_tasks.get(stageID).level_task_info.get(taskType+1);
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
			// Millisecond split: for 95000 the caption reads 1分35秒内通关.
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
		if(UserData.instance().isLevelStarIndex(stageID, index))
			star.setTexture(XTool.createImage(ResDefine.SUMMARY.SUMMARY_XING0));
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource() == explain_btn)
		{
			getXGS().addComponent(new GameTaskExplainLayer(false));
		}else if(event.getSource() == back_btn)
		{
			this.removeFromParent();
		}else if(event.getSource() == start_btn)
		{
			// The click flag prevents starting the race before the button has reached its final
			// position.
			if(click)
			{
				// back_btn exists only when the layer was opened with a back button. In that case
				// the chosen stage becomes the current level, the source flag is reset to 0, and a
				// new GameView starts. Otherwise the parent is sent GAME_PAUSE_GOON and the layer
				// closes.
				if(back_btn!=null){
					UserData.instance().setCurrentLevel(stageID);
					UserData.instance().setComeFromFlag(ResDefine.GameComeFromFlag.GAME_COMEFROMFLAG_NORMAL);
					RaceActivity.getInstance().changeGameState(new GameView());
				}else{
					parent.sendMessage(ResDefine.UIMessage.GAME_PAUSE_GOON, 0, 0, null);
					removeFromParent();
				}
			}
	     }
	}

	@Override
	public void cycle(float dt) {
		// The null checks cover any cycle call that comes before init has built these members.
		if(buttonGroup!=null){
			buttonGroup.cycle();
		}
		if(am_go!=null){
			am_go.cycle(dt);
		}
		
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		
		// Only events with ID 0 reach the buttons, and only while canTouch is true.
		if(event.getID() == 0 && canTouch && buttonGroup!=null)
		{
			if(buttonGroup.handleEvent(event))
				return true;
		}
		// Every path returns true, so each event is reported as handled.
		return true;
	}
	private XAnimationSprite am_go=null;
	/**
	 * Boxed Boolean, auto-unboxed in actionPerformed. It is set from the anonymous motion
	 * delegate, which is why it is a field.
	 */
	private Boolean click=false;
}
