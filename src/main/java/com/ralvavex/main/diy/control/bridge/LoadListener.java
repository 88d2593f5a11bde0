/*
 * Callback that LoadedCheckTask invokes when SorceLoader's value map holds the checked package
 * name.
 */
package com.ralvavex.main.diy.control.bridge;

public interface LoadListener {
	public void onLoaded();
}
