/*
 * Shows a confirmation dialog over the game with an OK button and a cancel button. The ID chooses
 * the prompt text and the layout. With IDs 3 and 4 only a centred OK button is visible. The first
 * constructor links the dialog to a GameStateView and a pause menu, so OK for ID 1 or 2 sends a
 * give-up or restart message and removes both layers. The second constructor hands every OK press
 * to a listener instead. Cancel removes this layer and tells the pause menu, if there is one, that
 * its second layer is gone.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class SecondPauseLayer extends XNode implements XActionListener {

	private GameStateView parent = null;
	private XButtonGroup buttons = null;
	private XButton ok_btn = null;
	private XButton close_btn = null;
	float centerX = 0;
	float centerY = 0;
	private int ID = 0;
	private GamePauseLayer superBase = null;
	
	private XActionListener listener = null;
	/*****
	 * 
	 * @param parent
	 * @param ID 1为放弃比赛，2为重新开始游戏
	 * @param superBase 确定或取消时需要处理的暂停菜单
	 */
	public SecondPauseLayer(GameStateView parent,int ID,GamePauseLayer superBase)
	{
		this.parent = parent;
		this.ID = ID;
		this.superBase = superBase;
		init();
	}
	
	/*****
	 * 指定监听的回调
	 * 
	 * @param ID 1放弃，2重新开始，3任命领航员提示，4车辆无法出售
	 * @param listener 处理的回调
	 */
	public SecondPauseLayer(int ID,XActionListener listener)
	{
		this.ID = ID;
		this.listener = listener;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent evt) {
		if(evt.getSource() == ok_btn)
		{
			// A layer made with a listener leaves every ID to it.
			switch (listener == null ? ID : 0) {
			case 1://放弃比赛   gamestateview逻辑
				// Runs only when the first constructor supplied both parent and superBase.
				// Otherwise the OK press does nothing.
				if(parent != null && superBase != null)
				{
					parent.sendMessage(ResDefine.UIMessage.GAME_GIVEUPGAME, 0, 0, null);
					// After sending the message, both this dialog and the pause menu that opened
					// it are removed.
					removeFromParent();
					superBase.removeFromParent();
				}
				break;
				
			case 2://重新开始游戏  gamestateview逻辑
				if(parent != null && superBase != null)
				{
					parent.sendMessage(ResDefine.UIMessage.GAME_RESTART_MSG, 0, 0, null);
					removeFromParent();
					superBase.removeFromParent();
				}
				break;
			
			default:  //使用listener的回调处理逻辑
				if(listener!=null)
					listener.actionPerformed(null);
				break;
			} 
		}
		else if(evt.getSource() == close_btn)
		{
			// Cancel removes only this layer. setSecondLayerNull notifies the pause menu so it can
			// stay open.
			removeFromParent();
			if(superBase != null)
				superBase.setSecondLayerNull(true);
		}
	}
	
	public void cycle(float t)
	{
		if(buttons != null)
		{
			buttons.cycle();
		}
	}
	
	public boolean handleEvent(XMotionEvent evt)
	{
		if(buttons != null)
		{
			if(buttons.handleEvent(evt))
			{
				// Both paths return true, so the dialog swallows all touches beneath it.
				return true;
			}
		}
		return true;
	}
	
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		
		XColorRect colorRect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),Color.BLACK);
		addChild(colorRect);
		colorRect.setAlpha(0.85f);
		
		XSprite bg = new XSprite(ResDefine.GAMEPAUSEVIEW.ZT2JI_BG);
		bg.setPos(centerX, centerY);
		addChild(bg,1);
		
		buttons = new XButtonGroup();
		
		// The placeholder "0" remains for any ID outside 1 to 4.
		XLabel tip = new XLabel("0",30,3);
		if(ID == 1)
		{
			tip.setString("确定放弃比赛？");
		}
		else if(ID == 2)
		{
			tip.setString("确定重新开始？");
		}
		else if(ID == 3)
		{
			tip.setString("请在已有明星中任命领航员");
		}
		else if(ID == 4)
		{
			tip.setString("该车无法出售");
		}
		tip.setPos(15, -20);
		// The longer notices for IDs 3 and 4 are centred horizontally on bg.
		if(ID > 2)
		{
			tip.setPosX(0);
		}
		bg.addChild(tip);
		
		ok_btn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUEDING_BTN);
		ok_btn.setPos(56.5f, 81.5f - ok_btn.getHeight()/2);
		ok_btn.setActionListener(this);
		bg.addChild(ok_btn);
		buttons.addButton(ok_btn);
		// For IDs 3 and 4 the OK button is centred and the cancel button is hidden below, leaving
		// OK as the only visible choice.
		if(ID == 3 || ID == 4)
		{
			ok_btn.setPosX( -ok_btn.getWidth() * 0.5f );
		}
		close_btn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUXIAO_BTN);
		close_btn.setPos(-203.5f, 81.5f - close_btn.getHeight()/2);
		close_btn.setActionListener(this);
		close_btn.setVisible(!(ID == 3||ID == 4));
		bg.addChild(close_btn);
		buttons.addButton(close_btn);
	}

}
