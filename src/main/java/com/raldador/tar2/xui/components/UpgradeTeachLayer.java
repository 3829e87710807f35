package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XTeachLayer;

/**
 * 升级教学: points at one part button; a tap on it goes on to the button, then the layer removes
 * itself and calls its listener for the next step.
 */
public class UpgradeTeachLayer extends XTeachLayer {
	private XNode target = null;
	private XActionListener listener = null;
	private boolean b_pressed = false;

	public UpgradeTeachLayer(XNode target, XActionListener listener) {
		super(0, target);
		this.target = target;
		this.listener = listener;
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		boolean taken = target != null && target.handleEvent(e);
		if (e.getAction() == 0) {
			b_pressed = taken;
		} else if (e.getAction() == 1 && b_pressed) {
			b_pressed = false;
			removeFromParent();
			if (listener != null)
				listener.actionPerformed(new XActionEvent(this));
		}
		return true;
	}
}
