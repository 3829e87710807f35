package com.raldador.jpct;

import com.threed.jpct.FrameBuffer;

/**
 * The host of a JPCTView3D. The 3D engine here renders nothing, so the host only makes the scene
 * on the first frame and steps it on every frame; the screen's game loop calls drawFrame.
 */
public class JPCTSurfaceView
{
	/** The context is GLES 2, so objects may use shaders. */
	public static boolean		USE_OPENGLES_2	= true;

	private final JPCTView3D	view;
	private FrameBuffer			fb				= null;

	public JPCTSurfaceView(JPCTView3D view)
	{
		this.view = view;
	}

	public void drawFrame(float dt)
	{
		if (fb == null)
		{
			fb = new FrameBuffer();
			view.init(this, fb);
		}
		view.update(dt);
		view.afterRender(dt);
	}
}
