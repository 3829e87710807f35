// Stand-in for the 3D engine's shader class: keeps its two source texts, compiles nothing.
package com.threed.jpct;

public class GLSLShader {
	private final String vertexSource;
	private final String fragmentSource;

	public GLSLShader(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
	}
}
