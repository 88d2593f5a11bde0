package com.ralvavex.main.main;

public interface DrawCallback {
	
	public void onDrawn();

}
