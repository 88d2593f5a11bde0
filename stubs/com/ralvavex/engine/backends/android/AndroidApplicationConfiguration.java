// Stand-in for the engine's AndroidApplicationConfiguration (a libGDX fork, not rebuilt).
package com.ralvavex.engine.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20;
	public int r, g, b, a;
	public boolean isTranslucent;
}
