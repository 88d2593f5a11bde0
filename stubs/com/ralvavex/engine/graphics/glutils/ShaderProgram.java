// Stand-in for the engine's ShaderProgram (a libGDX fork, not rebuilt): nothing is compiled; uniforms are those the sources name.
package com.ralvavex.engine.graphics.glutils;

import com.ralvavex.engine.math.Matrix4;
import com.ralvavex.engine.math.Vector3;

public class ShaderProgram {
	private final String sources;

	public ShaderProgram(String vertexShader, String fragmentShader) {
		sources = vertexShader + "\n" + fragmentShader;
	}

	public void begin() {
	}

	public void end() {
	}

	public boolean hasUniform(String name) {
		return sources.contains(name);
	}

	public void setUniformi(String name, int value) {
	}

	public void setUniformf(String name, float value) {
	}

	public void setUniformf(String name, Vector3 value) {
	}

	public void setUniformf(String name, float a, float b, float c, float d) {
	}

	public void setUniformMatrix(String name, Matrix4 matrix) {
	}

	public void dispose() {
	}
}
