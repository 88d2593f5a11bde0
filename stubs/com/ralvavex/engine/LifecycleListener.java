// Stand-in for the engine's LifecycleListener (a libGDX fork, not rebuilt).
package com.ralvavex.engine;

public interface LifecycleListener {
	void resume();

	void pause();

	void dispose();
}
