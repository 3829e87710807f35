/*
 * Modal stage-picker overlay. init dims the whole screen and hangs a background, close, exit and
 * start buttons on a screen-centred node, then places a SelectCellBox on the background. cycle and
 * handleEvent forward to the button group and the box, and the group reports presses back to
 * actionPerformed. Close and exit just detach the layer; start reads the box's selection, stores
 * it as the current level in UserData and switches the game state to a new GameView. handleEvent
 * always returns true, so touches never reach components underneath.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class QuickSelectLayer extends ComponentBase implements XActionListener{
	/**
	 * Shared map list from GameConfig, read when the instance is created and handed to
	 * SelectCellBox in init.
	 */
	ArrayList<LevelInfo> maps_list = GameConfig.instance().maps;
	SelectCellBox select_box = null;
	private XButtonGroup buttonGroup = null;
	private XButton btn_close = null;
	private XButton exitBtn = null;
	private XButton startBtn = null;
	private XSprite go_text = null;
	private XAnimationSprite am_go = null;
	
	private XSprite bg = null;
	private XNode normalNode;

	private int stage_now = 0;
	/**
	 * Starts at 0, not at the constructor's stage, because field initializers run before the
	 * constructor body assigns stage_now.
	 */
	private int i_current = stage_now;
	private GameStateView gsv;
	private XActionListener listener;
	
	public QuickSelectLayer(GameStateView gsv, int stage, XActionListener listener)
	{
		super();
		// These fields are set before init() because init passes gsv and stage_now to the
		// SelectCellBox.
		this.gsv = gsv;
		stage_now = stage;
		this.listener = listener;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		Object object = event.getSource();
		if (object == exitBtn) {
			removeFromParent();
		}else if(object == btn_close)
		{
			removeFromParent();
		}
		else if(object == startBtn)
		{
			// A negative getCurrent() means nothing is selected. A selected stage for which
			// stageIsClock() is true also ignores the press.
			if(select_box.getCurrent() >= 0)
			{
				
				if(select_box.stageIsClock() == false)
				{
					i_current = select_box.getCurrent();
					UserData.instance().setCurrentLevel(i_current);
					UserData.instance().setComeFromFlag(0);
					RaceActivity.getInstance().changeGameState(new GameView());
				}
			}
		} 
	}

	@Override
	public void cycle(float deltaTime) {
		// buttonGroup is created in init(), so cycle must not run before init.
		buttonGroup.cycle();
		if(select_box != null)
			select_box.cycle(deltaTime);
		if (am_go != null) {
			am_go.cycle(deltaTime);
		}
		super.cycle(deltaTime);
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		buttonGroup.handleEvent(e);
		if(select_box != null)
		{
			if(select_box.handleEvent(e))
				return true;
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		// Full-screen black mask added to the layer itself, not to normalNode, so it keeps screen
		// coordinates; at alpha 0.6 it dims whatever lies below.
		XColorRect colorRect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),0xff000000);
		addChild(colorRect);
		colorRect.setAlpha(0.6f);
		if (Debug.LOW_DEVICES) {
			colorRect.setVisible(false);
		}
		normalNode = new XNode();
		normalNode.init();
		// Children of normalNode are placed relative to the screen centre, so exitBtn at (-w/2+7,
		// -h/2+7) lands 7 pixels in from the screen's top-left corner.
		normalNode.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		this.addChild(normalNode);
		buttonGroup = new XButtonGroup();
		bg = new XSprite("img/3d_select/select_bg.png");
		bg.setPos(ScreenManager.sharedScreenManager().getWidth()/2 - bg.getWidth()/2+10
				,-33);
		normalNode.addChild(bg);
		
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bg.getPosX() + 139 - 2, bg.getPosY() - 160 + 2);
		btn_close.setScale(0.6f);
		btn_close.setActionListener(this);
		buttonGroup.addButton(btn_close);
		normalNode.addChild(btn_close);
		
		exitBtn = XButton.createImgsButton(
				ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		exitBtn.setPos(
				-ScreenManager.sharedScreenManager().getWidth() / 2 + 7,
				-ScreenManager.sharedScreenManager().getHeight() / 2 + 7);
		exitBtn.setActionListener(this);
		buttonGroup.addButton(exitBtn);
		normalNode.addChild(exitBtn);
		
		//开始赛径按钮
		startBtn = XButton.createNoImgButton(
				198,
				145,
				238,
				120);
		startBtn.setActionListener(this);
		buttonGroup.addButton(startBtn);
		normalNode.addChild(startBtn);
		
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA,ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(10,0);
		// The animation is a child of the start button, so it moves with it; it is started once
		// here and cycle() advances it each frame.
		startBtn.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);

		go_text = new XSprite("img/3d_select/select_kaishibisai_btn.png");
		go_text.setPos(
				startBtn.getWidth()*0.5f+47.0f,
				startBtn.getHeight()*0.5f-10.0f);
		startBtn.addChild(go_text);
		
		select_box = new SelectCellBox(gsv, maps_list,stage_now, this);
		// The box is a child of bg, so these offsets, built from bg's half size and the close
		// button's height, are in bg's coordinates and the box moves with the background.
		select_box.setPos(-bg.getWidth() / 2+30, -bg.getHeight() / 2+btn_close.getHeight());
		bg.addChild(select_box);
		
	}

}
