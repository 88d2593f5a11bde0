package com.ralvavex.screen.util;

import com.ralvavex.screen.base.JoyPoint;

public class TouchEvent {
	public static final int TOUCH_UP = 1;
	public static final int TOUCH_MOVE = 2;

	public JoyPoint actionPos;
	public int type;
	public float deltaX;
	public float deltaY;
	public int pointer;

	public boolean isTouchUp() {
		return type == TOUCH_UP;
	}

	public boolean isTouchMove() {
		return type == TOUCH_MOVE;
	}
}
