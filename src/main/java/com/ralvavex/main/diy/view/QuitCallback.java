/*
 * Receives the option code for whichever action button the user tapped in the quit dialog.
 */
package com.ralvavex.main.diy.view;

public interface QuitCallback {
	
	/**
	 * Option codes passed to onQuitOption by the abandon, save and new button listeners.
	 */
	public static final int ABANDON = 1;
	public static final int SAVE = 2;
	public static final int NEW = 3;
	
	public void onQuitOption(int option);
	
}
