package com.ralvavex.screen.objects;

public interface TouchListener {
	void onTouch(String actorName, int type, float actorX, float actorY, float touchX, float touchY,
			float deltaX, float deltaY, int pointer);
}
