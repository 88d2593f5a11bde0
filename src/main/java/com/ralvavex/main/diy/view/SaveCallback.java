/*
 * Receives the non-empty scene name entered when the save dialog is confirmed.
 */
package com.ralvavex.main.diy.view;

public interface SaveCallback {
	public void onSave(String sceneName);
}
