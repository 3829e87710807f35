/*
 * Shows a settings popup with three tabs over a 75%-opaque black mask: a help text, an about text
 * fetched from RaldadorPay, and a music on/off toggle. init builds every node under worldNode,
 * selects the tab given by index and calls showTime, which slides and fades worldNode in. Input
 * stays ignored until that move motion reports back through onMotionFinish and sets bTouch. A
 * touch-down on a tab cell goes through handleNodeVisible, which keeps the title text, the content
 * node and the cell highlight in step. Closing by the exit button or the top-right corner runs
 * outShowTime, and the end of that motion removes the layer from its parent.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionInterval;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;
import a5game.motion.XStringSprite;

import android.util.Log;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class SetupLayer extends ComponentBase implements XActionListener,XMotionDelegate{

	private XSprite bg;
	private XButtonGroup buttongroup;		//所有按钮
	private XButton exitBtn;		//退出按钮
	private XSprite[] fontSpr;		//底行字
	private SetupMenuCell[] menuCell;
	private XMotionInterval move;		//入场
	private XMotionInterval moveout;		//退场
	private XNode[] showNode;
	private XNode worldNode;	
	private XSprite[] music_icon;
	private XNode music_bg;
	private XLabel yinyue;
	/**
	 * Music state as 1 (on) or 0 (off). It is seeded from UserData in init and flipped by the
	 * toggle.
	 */
	private int bsound;
	/**
	 * True only while the music tab (index 2) is shown, so taps on the hidden toggle area do
	 * nothing on the other tabs.
	 */
	private Boolean canHandleSound=false;

	/**
	 * Gates input and button cycling. It is false during the entry slide and again once closing
	 * starts, and true from the end of the entry motion.
	 */
	private Boolean bTouch;
	public SetupLayer(int index){
		init(index);
	}
	
	public void actionPerformed(XActionEvent event) {
		Object obj=event.getSource();
		
		// Clearing bTouch after starting the exit motion stops a second tap from starting another
		// exit.
		if (bTouch)
			if(obj==exitBtn){
				Log.e("退出退出", "退出退出");
				outShowTime();
				bTouch=false;
			}
			
	}

	@Override
	public void cycle(float dt) {
		if(bTouch)
			buttongroup.cycle();
	}

	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if(bTouch){
			buttongroup.handleEvent(event);
			
			// Each hit test uses a rectangle centred on the cell's position. The branches are
			// tried in order, so the first match wins and the corner close zone is reached only
			// when nothing above it matched.
			float x=event.getX();
			float y=event.getY();
			
			// action 0 = touch down
			/**帮助**/
			if(XTool.isPointInRect(x, y, menuCell[0].getPosX()-menuCell[0].getCellWidth()/2f,menuCell[0].getPosY()-menuCell[0].getCellHeight()/2f,menuCell[0].getCellWidth(),menuCell[0].getCellHeight())){
				if(event.getAction()==0){
					handleNodeVisible(0);
					SoundManager.click();
				}
				
			}else if(XTool.isPointInRect(x, y, menuCell[1].getPosX()-menuCell[0].getCellWidth()/2f,menuCell[1].getPosY()-menuCell[0].getCellHeight()/2f,menuCell[1].getCellWidth(),menuCell[1].getCellHeight())){
				if(event.getAction()==0){
					handleNodeVisible(1);
					SoundManager.click();
				}
				
			}else if(XTool.isPointInRect(x, y, menuCell[2].getPosX()-menuCell[0].getCellWidth()/2f,menuCell[2].getPosY()-menuCell[0].getCellHeight()/2f,menuCell[2].getCellWidth(),menuCell[2].getCellHeight())){
				if(event.getAction()==0){
					handleNodeVisible(2);
					SoundManager.click();
				}
				
			}else if(canHandleSound&&(XTool.isPointInRect(x, y, music_bg.getPosX()-music_bg.getWidth()/2, music_bg.getPosY()-music_bg.getHeight()/2, music_bg.getWidth(), music_bg.getHeight()))){
				if(event.getAction()==0){
					// (1-bsound)%2 flips the state: 1 gives 0 and 0 gives 1. The click sound plays
					// only when music has just been switched on.
					bsound=(1-bsound)%2;
					handleMusic(bsound);
					SoundManager.instance().setMusicEnable(bsound==1?true:false);
					if(bsound==1)
						SoundManager.click();
				}
			}else if(XTool.isPointInRect(x, y, bg.getPosX()+bg.getWidth()/2 - 50, bg.getPosY()-bg.getHeight()/2,50,50)){
				if(event.getAction()==0){
					outShowTime();
					bTouch = false;
					SoundManager.click();
				}
			}
			
		}
		
		// Returning true consumes every event, even while bTouch is false, so nothing under the
		// popup gets touches.
		return true;
	}
	/**
	 * music_icon[0] shows the on state and music_icon[1] the off state. Any value other than 0 or
	 * 1 leaves both unchanged.
	 */
	public void handleMusic(int type){
		if(type==1){
			music_icon[0].setVisible(true);
			music_icon[1].setVisible(false);
		}else if(type==0){
			music_icon[0].setVisible(false);
			music_icon[1].setVisible(true);
		}
			
			
	}
	
	/**
	 * Switches tabs in one step. An index outside 0..2 hides all three texts and content nodes and
	 * darkens every cell.
	 */
	public void handleNodeVisible(int cell_index){
		canHandleSound=cell_index==2?true:false;
		setNodeVisible(cell_index);
		setFontVisible(cell_index);
		setMenuCellVisible(cell_index);
	}
	
	public void init(int index) {
		
		super.init();
		
		float x=ScreenManager.sharedScreenManager().getCenterX();
		float y=ScreenManager.sharedScreenManager().getCenterY();

		// Full-screen black rectangle at alpha 0.75 that dims what is behind the popup; it is
		// hidden on low-end devices.
		XColorRect bmask=new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(bmask);
		bmask.setAlpha(0.75f);
		if(Debug.LOW_DEVICES){
			bmask.setVisible(false);
		}
		
		worldNode=new XNode();
		worldNode.init();
		// Starts one screen height above; showTime then resets it to -200 before sliding it in.
		worldNode.setPos(0, -ScreenManager.sharedScreenManager().getHeight());
		addChild(worldNode);
		
		
		bg=new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);		
		bg.setPos(x, y);
		worldNode.addChild(bg);
		
		buttongroup=new XButtonGroup();
		exitBtn=XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);	
		exitBtn.setActionListener(this);
		// exitBtn is a child of bg, so its position is relative to bg. The custom touch position
		// adds bg's position back to get screen coordinates.
		exitBtn.setPos(bg.getWidth()/2-exitBtn.getWidth()-27, -142);
		exitBtn.setTouchRangeScale(1.3f);
		exitBtn.setCustomTouchPos((int)bg.getPosX()+(int)exitBtn.getPosX()-exitBtn.getWidth()/5,(int)bg.getPosY()+(int)exitBtn.getPosY()-exitBtn.getHeight()/4);
		bg.addChild(exitBtn);
		exitBtn.setTouchRangeScale(1.5f);
		buttongroup.addButton(exitBtn);
	
		fontSpr=new XSprite[3];
		//帮助、客服、设置文字
		float y1=-bg.getHeight()*0.5f+36;
		// All three titles sit at the same spot, 36 px below bg's top edge; setFontVisible shows
		// only one of them.
		fontSpr[0]=new XSprite(ResDefine.COVERVIEW.FENGMIAN_BANGZHU_TEXT);
		fontSpr[0].setPos(0, y1);
		bg.addChild(fontSpr[0]);
		
		fontSpr[1]=new XSprite(ResDefine.COVERVIEW.FENGMIAN_KEFU_TEXT);
		fontSpr[1].setPos(0, y1);
		bg.addChild(fontSpr[1]);
		
		fontSpr[2]=new XSprite(ResDefine.COVERVIEW.FENGMIAN_SHEZHI_TEXT);
		fontSpr[2].setPos(0, y1);
		bg.addChild(fontSpr[2]);

		float dy=bg.getHeight()/3;
		menuCell=new SetupMenuCell[3];
		for(int i=0;i<menuCell.length;i++){
			menuCell[i]=new SetupMenuCell(i);
			// Cells are spaced 190 px apart around the centre (i=0 at x-190, i=1 at x, i=2 at
			// x+190) and sit a third of bg's height below the centre.
			menuCell[i].setPos(x+(i-1)*190, y+dy);
			worldNode.addChild(menuCell[i]);
		}
	
		/**** 操作说明 ****/
		showNode=new XNode[3];
		showNode[0]=new XNode();
		showNode[0].init();
		worldNode.addChild(showNode[0]);

		XStringSprite helpText=new XStringSprite("操作说明："+
				"\n倒计时结束后，赛车自动加速前进"+
				"\n重力模式下,摇摆机身控制赛车方向"+
				"\n触控模式下,点击左右按键控制赛车方向"+
				"\n通过操作技巧、使用道具、占道等途径来获得胜利"
				, -1, 20, 560);
		helpText.setPos(x - bg.getWidth() / 2 + 65, y - bg.getHeight()/4);
		showNode[0].addChild(helpText);
		/**** 关于 ****/
		showNode[1]=new XNode();
		showNode[1].init();
		worldNode.addChild(showNode[1]);
		String aboutSt = RaldadorPay.getInstance().getAbout();
		// Byte length in the platform default charset. At 120 bytes or more the text is rebuilt at
		// size 17 and placed 47 px higher (offset -17 instead of +30).
		int aboutlen = aboutSt.getBytes().length;
		XStringSprite aboutText = new XStringSprite(aboutSt,-1,20,530);
		aboutText.setPos(x - bg.getWidth() / 2 + 65, y - bg.getHeight()/4+30);
		if(aboutlen >= 120){
			aboutText = new XStringSprite(aboutSt,-1,17,530);
			aboutText.setPos(x - bg.getWidth() / 2 + 65, y - bg.getHeight()/4-17);
		}
		showNode[1].addChild(aboutText);

		/**** music ****/
		showNode[2]=new XNode();
		showNode[2].init();
		worldNode.addChild(showNode[2]);
		yinyue=new XLabel("音乐:", 30);
		yinyue.setPos(x - yinyue.getWidth() -20 , y - 30);
		showNode[2].addChild(yinyue);
		music_bg=new XNode();
		music_bg.init();
		music_bg.setPos(x + music_bg.getWidth()/2+55, y -11);
		
		showNode[2].addChild(music_bg);
		
		music_icon=new XSprite[2];
		music_icon[0]=new XSprite(ResDefine.COVERVIEW.FENGMIAN_YINYUE1_BTN);
		music_icon[0].setPos(0, 0);		
		music_bg.addChild(music_icon[0]);
		music_icon[1]=new XSprite(ResDefine.COVERVIEW.FENGMIAN_YINYUE0_BTN);
		music_icon[1].setPos(0, 0);		
		music_bg.addChild(music_icon[1]);
		// Gives music_bg a size equal to the icon, which the toggle hit test in handleEvent relies
		// on.
		music_bg.setContentSize(music_icon[0].getWidth(), music_icon[0].getHeight());
		bsound= UserData.instance().isMusicEnable() ?1:0;
		handleMusic(bsound);
		// Called only after all nodes exist, because it touches showNode, fontSpr and menuCell.
		handleNodeVisible(index);
		
		showTime();
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// Only the entry move enables touch; the end of the exit move removes the whole layer.
		if(motion==move){
			bTouch = true;
		}
		
		if(motion==moveout)
		{
			this.removeFromParent();
		}
		
	}
	

	public void outShowTime(){
		// Moves to y -200 while fading to alpha 0, both over 0.2 s. Only the move has a delegate,
		// so removal is tied to it.
		moveout=new XMoveTo(0.2f, 0, -200);
		moveout.setDelegate(this);
		worldNode.runMotion(moveout);		
		XFadeTo fadeTo = new XFadeTo(0.2f,0);
		worldNode.runMotion(fadeTo);
	}
	
	public void setFontVisible(int index){
		for(int i=0;i<fontSpr.length;i++)
			if(i==index)
				fontSpr[i].setVisible(true);
			else
				fontSpr[i].setVisible(false);
	}
	
	
	public void setMenuCellVisible(int index){
		for(int i=0;i<menuCell.length;i++)
			if(i==index)
				menuCell[i].setLight();
			else
				menuCell[i].setDark();
	}
	
	public void setNodeVisible(int index){
		for(int i=0;i<showNode.length;i++)
			if(i==index)
				showNode[i].setVisible(true);
			else
				showNode[i].setVisible(false);
	}
	
	public void showTime(){
		// Starts 200 px above at alpha 0, then moves to 0 and fades to 1 over 0.2 s. Touch stays
		// off until the move finishes.
		worldNode.setPos(0, -200);
		move=new XMoveTo(0.2f, 0, 0);
		move.setDelegate(this);
		worldNode.runMotion(move);
		bTouch=false;
		worldNode.setAlpha(0);
		XFadeTo fadeTo = new XFadeTo(0.2f,1);
		worldNode.runMotion(fadeTo);
	}
}
