/*
 * Outcome of saveScene as given by ConfigSaver: onSaved receives the non-empty config, and
 * onCancel covers an empty one.
 */
package com.ralvavex.main.diy.control.bridge;

public interface ResultCallback {
	void onSaved(String config);

	void onCancel();
}
