// Stand-in for the engine's BitmapFont (a libGDX fork, not rebuilt): draws nothing.
package com.ralvavex.engine.graphics.g2d;

public class BitmapFont {
	public void draw(SpriteBatch batch, String text, float x, float y) {
	}
}
