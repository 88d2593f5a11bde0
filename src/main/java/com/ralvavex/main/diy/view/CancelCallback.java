/*
 * Callback that a download dialog runs when its cancel button is pressed.
 */
package com.ralvavex.main.diy.view;

public interface CancelCallback {
	public void onCancel();
}
