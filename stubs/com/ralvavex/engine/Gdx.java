// Stand-in for the engine's Gdx (a libGDX fork, not rebuilt): the statics AndroidApplication.initialize sets.
package com.ralvavex.engine;

import com.ralvavex.engine.graphics.GL20;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	// Usable before any engine exists (LockControllerService reads external files through it).
	public static Files files = new Files();
	public static GL20 gl;
}
