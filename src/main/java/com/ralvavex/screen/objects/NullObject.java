package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;

/**
 * Stands for a missing actor: it has no position, box or children, so it draws nothing and
 * ignores moves, visibility changes, resets and resizes.
 */
class NullObject extends RenderObject {
	public boolean isNull() {
		return true;
	}

	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public void onDraw(SpriteBatch spritebatch, boolean flag) {
	}

	public void Hide() {
	}

	public void UnHide() {
	}

	public void Move(float f, float f1) {
	}

	public void MoveTo(float f, float f1) {
	}

	public void reset() {
	}

	public void resize(float f, float f1) {
	}
}
