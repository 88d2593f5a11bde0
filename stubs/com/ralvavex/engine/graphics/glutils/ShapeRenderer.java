// Stand-in for the engine's ShapeRenderer (a libGDX fork, not rebuilt): draws nothing.
package com.ralvavex.engine.graphics.glutils;

import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType { Point, Line, Filled }

	public void begin(ShapeType type) {
	}

	public void end() {
	}

	public void setColor(Color color) {
	}

	public void line(float x, float y, float x2, float y2) {
	}

	public void point(float x, float y, float z) {
	}

	public void rect(float x, float y, float width, float height) {
	}

	public void setProjectionMatrix(Matrix4 matrix) {
	}
}
