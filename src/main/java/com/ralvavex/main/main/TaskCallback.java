package com.ralvavex.main.main;

public interface TaskCallback {
	
	public void onDismiss();

}
