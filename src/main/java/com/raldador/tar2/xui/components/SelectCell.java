/*
 * One stage button in the stage grid. init locks the button when its index is past UserData's
 * crossed stage, and shows the 1-based number (a question mark for the last map) and the earned
 * stars. Only unlocked buttons join buttonGroup, so locked ones never reach actionPerformed. A
 * click sends the go-to-stage message with this index to gsv and forwards an XActionEvent carrying
 * the index to listener. setState toggles the highlight frame.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;

/**单个关卡按钮**/
public class SelectCell extends XNode implements XActionListener{
	
	private LevelInfo level=null;//这个关卡对象
	private boolean isclock=false;//是否锁定
	private XButtonGroup buttonGroup=null;//管理类
	private XButton bg =null;//关卡按钮
	private XSprite bg_guang=null; //光空框
	private int stage_index =0;//当前关卡位置
	private GameStateView gsv;
	private int now;
	private XActionListener listener;

	/**
	 * @param level
	 * @param stage_index 当前位置
	 * @param listener 
	 */
	public SelectCell(GameStateView gsv,LevelInfo level, int stage_index, int now, XActionListener listener) {
		this.gsv = gsv;
		this.level = level;
		this.stage_index = stage_index;
		this.now = now;
		this.listener = listener;
		init();
	}
	
	
	
	@Override
	public void actionPerformed(XActionEvent event) {
		
		if(event.getSource()==bg) {
			gsv.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_GOTOSTAGE, stage_index, 0, null);
			if(listener!=null)
				listener.actionPerformed(new XActionEvent(stage_index));
		}
	}
	
	/**返回是否锁定**/
	public Boolean clock(){
		return isclock;
	}
	
	
	public boolean handleEvent(XMotionEvent event) {
		
		//需要剪裁
		if(event.getAction() == 0){
			// For action 0, a point outside the rectangle 500, 76, 360, 262 is refused before it
			// reaches the buttons; this is the same rectangle SelectCellBox uses to start a drag.
			// Every other action always passes through.
			if(!XTool.isPointInRect(event.getX(), event.getY(),
					500.0F, 76.0F, 360.0F, 262.0F)){
				return false;
			}
		}
		return buttonGroup.handleEvent(event);		
	}
	
	
	
	@Override
	public void init() {
		super.init();
		buttonGroup=new XButtonGroup();
		if(stage_index>UserData.instance().getCrossNowStage()){
			isclock =true;
		}
		bg =XButton.createImgsButton(isclock?
				"img/3d_select/"+"select_2.png":
				"img/3d_select/"+"select_1.png");
		bg.setActionListener(this);
		if(isclock){
			bg.darkMode(true);
			bg.setColor(Color.argb(255, 123, 123, 123));
		}
		if (!isclock)
			buttonGroup.addButton(bg);
		addChild(bg);
		
		
		// 如果不是最后一个关口
		if((stage_index+1)!=GameConfig.instance().maps.size()){
			XLabelAtlas index=new XLabelAtlas(48,
					"img/3d_select/"+"select3d_shuzi.png", String.format("%01d",stage_index+1), 10);
			index.setScale(0.6f);
			index.setPos(bg.getWidth()/2 , 17);
			bg.addChild(index);
		} else {
			XSprite sprite = new XSprite("img/3d_select/"+"select_wenhao_text.png");
			sprite.setScale(0.6f);
			sprite.setPos(bg.getWidth()/2 , 17);
			bg.addChild(sprite);
		}
		bg_guang=new XSprite("img/3d_select/"+"select_3.png");
		bg_guang.setAnchorPoint(0, 0);
		bg_guang.setPos(-1, -1);
		bg_guang.setVisible(false);
		bg.addChild(bg_guang);
		int level_number = UserData.instance().getLevelStar(stage_index);
		for (int i = 0; i < level_number; i++) {

			XSprite star = new XSprite("img/3d_select/"+"select_star0_bg.png");
			star.setScale(0.8f);
			// Each star is placed 6 units closer than its width, so with a 30-wide star the
			// centers fall at 18, 42 and 66.
			star.setPos(star.getWidth()/2+3+ (star.getWidth()-3*2) * i,42);
			bg.addChild(star);
		}
		setState(now);
		// The current stage, if unlocked, reports itself while being built, so listener must not
		// be null here, unlike in actionPerformed, which checks it.
		if(!isclock&&now==stage_index)listener.actionPerformed(new XActionEvent(stage_index));
	}
	
	public int getStageIndex(){
		return this.stage_index;
	}


	public void setState(int now) {
		// The highlight changes only when the chosen stage is at most the crossed stage, so
		// choosing a locked stage leaves every frame as it was.
		if(now<=UserData.instance().getCrossNowStage())	
			bg_guang.setVisible(now == stage_index);
	}


	public void setuptouchRage(){
		if(bg!=null)
			bg.setUpTouchRage();
		
	}
	
}
