/*
 * Posted by SorceListPresenter when type 1 already holds ten core sorces; SceneEditor forwards it
 * to its view.
 */
package com.ralvavex.main.diy.control.bridge;

public class LimitReachedEvent {
	final SorceListPresenter owner;

	public LimitReachedEvent(SorceListPresenter sorceListPresenter) {
	    owner = sorceListPresenter;
    }
}
