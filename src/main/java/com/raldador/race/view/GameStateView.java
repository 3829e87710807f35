package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XMotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * One screen of the game. It runs the game loop on the main looper (about 30 frames a second: the
 * current 2D state's cycle, the motion step, a redraw), draws that state scaled to the view, turns
 * touches into XMotionEvents in 854x480 space and carries the screen's messages to handleMessage.
 */
public abstract class GameStateView extends View
{
	private static final int			FRAME_MS		= 33;

	protected XGSGameStateBase			xgs				= null;
	private final Handler				handler;
	private final ArrayList<Message>	next_messages	= new ArrayList<Message>();
	private final Paint					paint			= new Paint();
	private boolean						complete_loaded	= true;
	private boolean						running			= false;

	private final Runnable				frame			= new Runnable()
														{
															public void run()
															{
																step();
															}
														};

	public GameStateView()
	{
		super(com.raldador.race.app.RaceActivity.getInstance());
		handler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				GameStateView.this.handleMessage(msg);
			}
		};
		paint.setAntiAlias(true);
		setFocusable(true);
	}

	/** Handles a message sent to this screen, on the main thread. */
	protected abstract void handleMessage(Message msg);

	/** Sets the 2D state that this screen cycles, draws and hands touches to. */
	public void setState(XGSGameStateBase state)
	{
		xgs = state;
	}

	public XGSGameStateBase getState()
	{
		return xgs;
	}

	/** Starts the loop once the view is the current screen, and sends the queued messages. */
	public void start()
	{
		running = true;
		for (Message m : next_messages)
			handler.sendMessage(m);
		next_messages.clear();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MS);
	}

	public void stop()
	{
		running = false;
		handler.removeCallbacks(frame);
	}

	private void step()
	{
		if (!running)
			return;
		float dt = FRAME_MS / 1000.0f;
		if (complete_loaded)
			cycle(dt);
		XMotion.stepAll(dt);
		invalidate();
		handler.postDelayed(frame, FRAME_MS);
	}

	/** One frame of the screen's logic. */
	protected void cycle(float dt)
	{
		if (xgs != null)
			xgs.cycle(dt);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		ScreenManager sm = ScreenManager.sharedScreenManager();
		canvas.save();
		canvas.scale(getWidth() / sm.getWidth(), getHeight() / sm.getHeight());
		drawScreen(canvas, paint);
		canvas.restore();
	}

	/** Draws the screen on an 854x480 canvas. */
	public void drawScreen(Canvas canvas, Paint paint)
	{
		if (xgs != null)
			xgs.draw(canvas, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!complete_loaded || getWidth() == 0 || getHeight() == 0)
			return true;
		ScreenManager sm = ScreenManager.sharedScreenManager();
		touch(new XMotionEvent(event.getActionMasked(), event.getX() * sm.getWidth() / getWidth(),
				event.getY() * sm.getHeight() / getHeight(), event.getPointerId(event.getActionIndex()),
				event.getEventTime()));
		return true;
	}

	/** Hands a touch in 854x480 space to the screen. */
	public void touch(XMotionEvent e)
	{
		if (xgs != null)
			xgs.handleEvent(e);
	}

	public void onBackPressed()
	{
		if (xgs != null)
			xgs.onBackPressed();
	}

	public void sendMessage(int what, int arg1, int arg2, Object obj)
	{
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	public void postMessage(int what)
	{
		handler.sendEmptyMessage(what);
	}

	public void postMessage(Runnable r)
	{
		handler.post(r);
	}

	/** Queues a message that is handled once this view becomes the current screen. */
	public void addNextMessage(int what, int arg1, int arg2, Object obj)
	{
		next_messages.add(handler.obtainMessage(what, arg1, arg2, obj));
	}

	public void setCompleteLoaded(boolean loaded)
	{
		complete_loaded = loaded;
	}
}
