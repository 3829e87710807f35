package com.raldador.race.service;

import com.threed.jpct.Object3D;

import java.util.HashMap;

/**
 * The 3D car models and the objects of the home scene, made once and shared. The cover fills it
 * from its loading thread.
 */
public class CarModelCache
{
	private static CarModelCache			g_instance	= null;

	private final HashMap<Integer, Object3D>	models		= new HashMap<Integer, Object3D>();
	private Object3D[]						view_objs	= null;

	public static synchronized CarModelCache instance()
	{
		if (g_instance == null)
			g_instance = new CarModelCache();
		return g_instance;
	}

	public synchronized Object3D getCarModel(int index)
	{
		Object3D model = models.get(index);
		if (model == null)
		{
			model = Object3D.createDummyObj();
			model.setTexture("car_" + index);
			models.put(index, model);
		}
		return model;
	}

	/** The home scene: the ground under the car. */
	public synchronized Object3D[] getCarViewOBJS()
	{
		if (view_objs == null)
		{
			Object3D ground = Object3D.createDummyObj();
			ground.setTexture("car_view_ground");
			view_objs = new Object3D[] { ground };
		}
		return view_objs;
	}
}
