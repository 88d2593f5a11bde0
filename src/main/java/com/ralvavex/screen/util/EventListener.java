package com.ralvavex.screen.util;

public interface EventListener {
	void onEvent(String msg);
}
