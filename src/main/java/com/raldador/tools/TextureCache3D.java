package com.raldador.tools;

import java.util.HashSet;

/**
 * The asset images registered as 3D textures, each named by its path (the name that
 * Object3D.setTexture takes). Registering a path again changes nothing.
 */
public class TextureCache3D
{
	private static final HashSet<String>	textures	= new HashSet<String>();

	public static synchronized void addTexture(String path)
	{
		textures.add(path);
	}
}
