// Stand-in for the engine's ApplicationListener (a libGDX fork, not rebuilt).
package com.ralvavex.engine;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
