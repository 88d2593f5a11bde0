// Stand-in for the theme scene runtime's static sprite (not in the first commit, not rebuilt): an actor with its
// name, position and box from the data but no image, so it draws nothing; bad data gives a JoyException.
package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.util.JoyException;

public class JoySpriteSt extends RenderObject {
	public JoySpriteSt(JSONObject data) {
		try {
			initialize(data);
		} catch (RuntimeException e) {
			throw new JoyException(String.valueOf(e.getMessage()));
		}
	}

	public float getWidth() {
		return GetCollisonBox().width;
	}

	public float getHeight() {
		return GetCollisonBox().height;
	}

	public void onDraw(SpriteBatch spritebatch, boolean flag) {
	}
}
