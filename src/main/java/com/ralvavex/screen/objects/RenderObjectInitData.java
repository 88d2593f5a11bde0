package com.ralvavex.screen.objects;

import com.ralvavex.screen.base.JoyPoint;

/**
 * What an actor is built with, kept for reset and resize: box edges in pixels, start position,
 * start visibility and the box string in screen fractions.
 */
class RenderObjectInitData {
	float left;
	float bottom;
	float right;
	float top;
	JoyPoint mPositon;
	boolean mIsHide;
	String box;
}
