package com.ralvavex.screen.base;

public class JoyRectangle {
	public float x;
	public float y;
	public float width;
	public float height;

	public JoyRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Strict overlap, so rectangles that only share an edge do not cross.
	 */
	public boolean IsCrossed(JoyRectangle r) {
		return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
	}

	public String toString() {
		return x + "," + y + "," + width + "," + height;
	}
}
