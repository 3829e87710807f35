package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.os.Message;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.tar2.componemer.JPCTSelectView3D;
import com.raldador.tar2.data.ResDefine.UIMessage;
import com.raldador.tar2.xui.gamestate.XGSSelect;

/**
 * The stage select: the 2D overlay XGSSelect over the globe JPCTSelectView3D. The globe is made and
 * stepped by the game loop; the two sides talk through this view's messages, and the overlay takes
 * touches once both are ready.
 */
public class Select3DView extends GameStateView
{
	private final XGSSelect			select;
	private final JPCTSelectView3D	view3d;
	private final JPCTSurfaceView	surface;
	private boolean					ui_ready	= false;
	private boolean					loaded_3d	= false;

	public Select3DView()
	{
		// the globe's first drawn frame comes as a message, as it would from a render thread
		view3d = new JPCTSelectView3D(new Runnable()
		{
			public void run()
			{
				sendMessage(UIMessage.SELECT3D_STAGE_2DTOUCHENABLE, 0, 0, null);
			}
		});
		view3d.setParent(this);
		surface = new JPCTSurfaceView(view3d);
		select = new XGSSelect(this);
		select.init();
		setState(select);
	}

	@Override
	protected void cycle(float dt)
	{
		surface.drawFrame(dt);
		super.cycle(dt);
	}

	/** Touches go to the overlay, then to the globe. */
	@Override
	public void touch(XMotionEvent e)
	{
		super.touch(e);
		if (loaded_3d)
			view3d.handleEvent(e);
	}

	@Override
	public void stop()
	{
		super.stop();
		view3d.cleanUp();
	}

	@Override
	protected void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case UIMessage.SELECT3D_STAGE_2DUI_INIT_FINISH:
			ui_ready = true;
			break;
		case UIMessage.SELECT3D_STAGE_2DTOUCHENABLE:
			loaded_3d = true;
			break;
		case UIMessage.SELECT3D_STAGE_3D_ROTATE_BEGIN:
			select.rotateBegin();
			break;
		case UIMessage.SELECT3D_STAGE_3D_ROTATE_END:
			select.rotateEnd(msg.arg1);
			break;
		// the globe turns only once it has been made (a swipe works before the buttons do)
		case UIMessage.SELECT3D_STAGE_LEFT:
			if (loaded_3d)
				view3d.rotateToNestStage(-1);
			break;
		case UIMessage.SELECT3D_STAGE_RIGHT:
			if (loaded_3d)
				view3d.rotateToNestStage(1);
			break;
		case UIMessage.SELECT3D_STAGE_CROSSNOWSTAGE:
			if (loaded_3d)
				view3d.rotateToCrossNowStage();
			break;
		case UIMessage.SELECT3D_STAGE_GOTOSTAGE:
			if (loaded_3d)
				view3d.rotateForceToStage(msg.arg1);
			break;
		}
		if (ui_ready && loaded_3d)
			select.setTouchEnable(true);
	}
}
