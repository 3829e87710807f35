package com.raldador.shader;

import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.GLSLShader;

import java.util.HashMap;

/**
 * The GLSL shaders by name (ResDefine.SHADER), made once: "default" draws the texture, "gles"
 * the texture lit by the vertex colour, "uvFlow" the texture moved by the object's texture
 * matrix, so that a matrix translated each frame scrolls it.
 */
public class ShaderManager
{
	private static ShaderManager g_instance = null;

	private static final String VERTEX = "uniform mat4 modelViewProjectionMatrix;\n"
			+ "attribute vec4 position;\n"
			+ "attribute vec4 color;\n"
			+ "attribute vec2 texture0;\n"
			+ "varying vec2 texCoord;\n"
			+ "varying vec4 vertexColor;\n"
			+ "void main() {\n"
			+ "  texCoord = texture0;\n"
			+ "  vertexColor = color;\n"
			+ "  gl_Position = modelViewProjectionMatrix * position;\n"
			+ "}\n";
	private static final String VERTEX_FLOW = "uniform mat4 modelViewProjectionMatrix;\n"
			+ "uniform mat4 textureMatrix;\n"
			+ "attribute vec4 position;\n"
			+ "attribute vec2 texture0;\n"
			+ "varying vec2 texCoord;\n"
			+ "void main() {\n"
			+ "  texCoord = (textureMatrix * vec4(texture0, 0.0, 1.0)).xy;\n"
			+ "  gl_Position = modelViewProjectionMatrix * position;\n"
			+ "}\n";
	private static final String FRAGMENT = "precision mediump float;\n"
			+ "uniform sampler2D textureUnit0;\n"
			+ "varying vec2 texCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(textureUnit0, texCoord);\n"
			+ "}\n";
	private static final String FRAGMENT_LIT = "precision mediump float;\n"
			+ "uniform sampler2D textureUnit0;\n"
			+ "varying vec2 texCoord;\n"
			+ "varying vec4 vertexColor;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(textureUnit0, texCoord) * vertexColor;\n"
			+ "}\n";

	private final HashMap<String, GLSLShader> shaders = new HashMap<String, GLSLShader>();

	public static synchronized ShaderManager getInstance()
	{
		if (g_instance == null)
			g_instance = new ShaderManager();
		return g_instance;
	}

	private ShaderManager()
	{
		shaders.put(ResDefine.SHADER.DEFAULT_SHADER, new GLSLShader(VERTEX, FRAGMENT));
		shaders.put(ResDefine.SHADER.GLES_SHADER, new GLSLShader(VERTEX, FRAGMENT_LIT));
		shaders.put(ResDefine.SHADER.UVFLOW_SHADER, new GLSLShader(VERTEX_FLOW, FRAGMENT));
	}

	/** The shader of that name, or null for an unknown name. */
	public GLSLShader getShader(String name)
	{
		return shaders.get(name);
	}
}
