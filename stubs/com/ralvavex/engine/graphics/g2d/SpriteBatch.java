// Stand-in for the engine's SpriteBatch (a libGDX fork, not rebuilt): draws nothing.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.math.Matrix4;

public class SpriteBatch {
	public void begin() {
	}

	public void end() {
	}

	public void flush() {
	}

	public void setBlendFunction(int srcFunc, int dstFunc) {
	}

	public void setProjectionMatrix(Matrix4 projection) {
	}
}
