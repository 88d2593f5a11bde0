// Stand-in for the theme scene runtime's script API (not in the first commit, not rebuilt): with no GL there is no
// frame to read, so the screenshot is a blank RGBA buffer of the screen's size.
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;

import java.nio.ByteBuffer;

public class JoyScriptApi {
	public static ByteBuffer getScreenshot() {
		return ByteBuffer.allocateDirect(Gdx.graphics.getWidth() * Gdx.graphics.getHeight() * 4);
	}
}
