// Stand-in for the engine's Matrix4 (a libGDX fork, not rebuilt): nothing is projected here.
package com.ralvavex.engine.math;

public class Matrix4 {
	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		return this;
	}
}
