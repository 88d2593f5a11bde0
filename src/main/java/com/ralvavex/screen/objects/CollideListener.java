package com.ralvavex.screen.objects;

public interface CollideListener {
	void onCollide(String otherName, boolean in);
}
