/*
 * Posted by SceneEditor after it rebuilds core sorces from loaded commands; SorceListPresenter
 * answers it by sending onLimitReached to its listeners.
 */
package com.ralvavex.main.diy.control.bridge;

public class ReloadEvent {
	final SceneEditor editor;

	public ReloadEvent(SceneEditor forEditor) {
super();
	    editor = forEditor;
    }
}
