// Stand-in for the engine's Application (a libGDX fork, not rebuilt).
package com.ralvavex.engine;

public interface Application {
	void postRunnable(Runnable runnable);

	Graphics getGraphics();

	void log(String tag, String message);
}
