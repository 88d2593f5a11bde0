// Stand-in for the engine's Mesh (a libGDX fork, not rebuilt): draws nothing.
package com.ralvavex.engine.graphics;

import com.ralvavex.engine.graphics.glutils.ShaderProgram;

public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void setVertices(float[] vertices) {
	}

	public void setIndices(short[] indices) {
	}

	public void render(ShaderProgram shader, int primitiveType) {
	}

	public void dispose() {
	}
}
