// Stand-in for the engine's Graphics (a libGDX fork, not rebuilt).
package com.ralvavex.engine;

public interface Graphics {
	int getWidth();

	int getHeight();

	float getPpiX();

	float getPpiY();

	float getDeltaTime();

	void setContinuousRendering(boolean continuous);

	void requestRendering();
}
