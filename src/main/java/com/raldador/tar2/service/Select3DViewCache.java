package com.raldador.tar2.service;

import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Object3D;

import java.util.HashMap;

/**
 * The 3D models of the stage select, made once and shared: each screen clones them. The 3D
 * engine here reads no meshes, so each model file gives one empty object.
 */
public class Select3DViewCache
{
	private static Select3DViewCache			g_instance	= null;

	private final HashMap<String, Object3D[]>	models		= new HashMap<String, Object3D[]>();

	public static synchronized Select3DViewCache instance()
	{
		if (g_instance == null)
			g_instance = new Select3DViewCache();
		return g_instance;
	}

	private synchronized Object3D[] get(String path)
	{
		Object3D[] objs = models.get(path);
		if (objs == null)
		{
			objs = new Object3D[] { Object3D.createDummyObj() };
			models.put(path, objs);
		}
		return objs;
	}

	public Object3D[] getBall()
	{
		return get(ResDefine.Select3DModel.BALL_OBJ);
	}

	public Object3D[] getBallEffect()
	{
		return get(ResDefine.Select3DModel.BALL_EFFECT_OBJ);
	}

	public Object3D[] getBox()
	{
		return get(ResDefine.Select3DModel.BOX_OBJ);
	}

	public Object3D[] getStagePoint()
	{
		return get(ResDefine.Select3DModel.STAGEPOINT_OBJ);
	}

	public Object3D[] getStagePointJiantou()
	{
		return get(ResDefine.Select3DModel.STAGEPOINT_JIANTOU_OBJ);
	}
}
