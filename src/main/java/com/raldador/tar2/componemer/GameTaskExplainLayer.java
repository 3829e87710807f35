/*
 * Shows a panel of explanation rows on a background sprite centred just above screen centre,
 * optionally over a 60% black overlay when b_dark is set. init builds a title, five default rows
 * from explainStrs and a back button. changeExplain swaps those rows for any other list of
 * strings, so it must run after init has created bg. Pressing the back button detaches the whole
 * layer from its parent. handleEvent always returns true, so the layer takes every touch while it
 * is shown.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class GameTaskExplainLayer extends ComponentBase implements XActionListener{

	private boolean b_dark = false;
	
	XSprite bg = null;
	
	private String[] explainStrs = new String[]{					
			"撞翻车辆  释放极速前进道具撞翻前方车辆",
			"水平螺旋  漂移中腾空飞起",
			"划破苍穹  行驶中腾空飞起",
			"完美驾驶  10秒内驾驶车辆无碰撞触发",
			"完美漂移  单次漂移距离超过110米",
	};
	
	private XButtonGroup buttonGroup = null;
	private XButton back_btn = null;
	
	
	public GameTaskExplainLayer(boolean b_dark){
		this.b_dark = b_dark;
		init();
	}
	
	/**
	 * Field initializers run before the constructor body, so this list already exists when the
	 * constructor calls init, even though it is declared further down.
	 */
	private LinkedList<XSprite> bg_labels = new LinkedList<XSprite>();
	/**
	 * Builds a dimmed layer, then replaces the five default rows with three arena rows.
	 */
	public static GameTaskExplainLayer createArena(){
		GameTaskExplainLayer layer = new GameTaskExplainLayer(true);
		layer.changeExplain(new String[]{
				"挑战排行榜上对手赢取大量金币",
				"挑战成功后获得对手名次",
				"竞技场通关后晋级下一竞技场",
		});
		return layer;
	}
	
	private void changeExplain(String[] strs){
		// Detaches every row from bg before clearing the list, so old rows leave the screen rather
		// than stacking under the new ones.
		if(bg_labels != null && !bg_labels.isEmpty()){
			for(int i = 0; i < bg_labels.size(); i++){
				bg_labels.get(i).removeFromParent();
			}
			bg_labels.clear();
		}
		for(int i = 0; i < strs.length; i++){
			XSprite row = new XSprite("img/game_showtask/saiqian_renwushuoming_bg.png");
			// Rows are spaced 45 units apart from -65 relative to bg's centre, e.g. three rows sit
			// at -65, -20 and 25.
			row.setPos(0, i*45-65);
			bg.addChild(row);
			bg_labels.add(row);
			XLabel label = new XLabel(strs[i], 22);
			// Left-aligns the text at x = -190 inside the row and lifts it by half its height plus
			// 4, so it sits roughly centred vertically.
			label.setPos(-190, -label.getHeight()/2-4);
			row.addChild(label);
		}
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource() == back_btn){
			removeFromParent();
		}
	}

	@Override
	public void cycle(float delta) {
		if(buttonGroup != null)
			buttonGroup.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		if(buttonGroup != null)
			buttonGroup.handleEvent(e);
		return true;
	}

	@Override
	public void init() {	
		super.init();
		if(b_dark){
			XColorRect rect = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
			addChild(rect);
			rect.setAlpha(0.6f);
		}
		
		bg = new XSprite("img/game_showtask/saiqian_bg.png");
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY()-20);
		addChild(bg);
		
		
		XSprite title = new XSprite("img/game_showtask/saiqian_renwushuoming_txt.png");
		title.setPos(0, -bg.getHeight() / 2 + 28);
		bg.addChild(title);
		
		// The loop count matches the five entries of explainStrs.
		for(int i = 0; i < 5; i++){
			XSprite row = new XSprite("img/game_showtask/saiqian_renwushuoming_bg.png");
			row.setPos(0, i*45-65);
			bg.addChild(row);
			bg_labels.add(row);
			XLabel label = new XLabel(explainStrs[i], 22);
			label.setPos(-190, -label.getHeight()/2-4);
			row.addChild(label);
		}
		
		
		
		buttonGroup = new XButtonGroup();
		back_btn = XButton.createImgsButton("img/game_showtask/saiqian_back_btn.png");
		// Offsets the back button from bg's top-left corner, since it is a child of bg, whose
		// origin is its centre.
		back_btn.setPos(-bg.getWidth() / 2 + 10, -bg.getHeight() / 2 + 15);
		back_btn.setActionListener(this);
		bg.addChild(back_btn);
		buttonGroup.addButton(back_btn);
	}
}
