/*
 * Receives which background source the user picked in the select dialog.
 */
package com.ralvavex.main.diy.view;

public interface SelectBgCallback {
	
	/**
	 * Source codes passed to onBgSelected by the camera and DCMI button listeners.
	 */
	public static final int CAMERA = 1;
	public static final int DCMI = 2;
	
	public void onBgSelected(int which);
	
}
