package com.raldador.tar2.xui.components;

import a5game.common.XPoint;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.tar2.data.ResDefine;

/**
 * One row of the overtake board, centred on its position: place, team name, score, the car and
 * the two drivers' team pictures. The user's row also shows how many places it rose, once
 * showUp() is called.
 */
public class BeyondCell extends XNode {
	private XLabel label_change = null;

	public BeyondCell(boolean isUser, String name, int score, int rank, int rankChange, int carId,
			String mainPic, XPoint mainPicPos, String secondPic, XPoint secondPicPos) {
		init();
		XSprite bg = new XSprite(isUser ? ResDefine.BEYONDVIEW.ZIJI_GG : ResDefine.BEYONDVIEW.QITA_BG);
		addChild(bg);
		setContentSize(bg.getWidth(), bg.getHeight());
		float left = -bg.getWidth() * 0.5f;

		XSprite mingci = new XSprite(ResDefine.BEYONDVIEW.MINGCI_TEXT);
		mingci.setPos(left + 20 + mingci.getWidth() * 0.5f, -16);
		addChild(mingci);
		XLabel label_rank = new XLabel("" + rank, 26, 3);
		label_rank.setPos(left + 50, 16);
		addChild(label_rank);

		XLabel label_name = new XLabel(name, 22, 4);
		label_name.setPos(left + 110, -14);
		addChild(label_name);
		XSprite defen = new XSprite(ResDefine.BEYONDVIEW.DEFEN_TEXT);
		defen.setPos(left + 110 + defen.getWidth() * 0.5f, 16);
		addChild(defen);
		XLabel label_score = new XLabel("" + score, 22, 4);
		label_score.setPos(left + 116 + defen.getWidth(), 16);
		addChild(label_score);

		addHead(mainPic, mainPicPos, 60);
		addHead(secondPic, secondPicPos, 130);

		int che = ResDefine.BEYONDVIEW.CHE_ID[Math.max(0, Math.min(carId, ResDefine.BEYONDVIEW.CHE_ID.length - 1))];
		XSprite car = new XSprite(ResDefine.BEYONDVIEW.CHE[che]);
		car.setPos(bg.getWidth() * 0.5f - 20 - car.getWidth() * 0.5f, 0);
		addChild(car);

		if (isUser && rankChange > 0) {
			label_change = new XLabel("↑" + rankChange, 26, 3);
			label_change.setColor(0x40FF40);
			label_change.setPos(left + 50, -bg.getHeight() * 0.5f + 4);
			label_change.setAlpha(0);
			addChild(label_change);
		}
	}

	/** A driver's team picture, clipped to a head frame; pos is the picture's offset in it. */
	private void addHead(String pic, XPoint pos, float x) {
		XNode clip = new XNode();
		clip.init();
		clip.setContentSize(48, 56);
		clip.setClipRect(new Rect(-24, -28, 24, 28));
		clip.setPos(x, 0);
		addChild(clip);
		XSprite head = new XSprite(pic);
		head.setPos(pos.x, pos.y);
		clip.addChild(head);
	}

	/** Shows how many places the user's row rose. */
	public void showUp() {
		if (label_change != null)
			label_change.runMotion(new XFadeTo(0.3f, 1.0f));
	}
}
