// Stand-in for the engine's GL20 (a libGDX fork, not rebuilt): there is no GL here, so every call does nothing.
package com.ralvavex.engine.graphics;

public class GL20 {
	public static final int GL_TRIANGLE_STRIP = 5;
	public static final int GL_SRC_ALPHA = 770;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
	public static final int GL_BLEND = 0x0BE2;

	public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}

	public void glEnable(int cap) {
	}

	public void glDisable(int cap) {
	}

	public void glBlendFunc(int sfactor, int dfactor) {
	}
}
