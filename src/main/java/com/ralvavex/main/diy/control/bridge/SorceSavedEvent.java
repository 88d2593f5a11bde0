/*
 * Event that UserSorceSaver posts after a user source is added to its category.
 */
package com.ralvavex.main.diy.control.bridge;

/**
 * 
 * 用户资源保存事件
 *
 */
public class SorceSavedEvent {
	
	final UserSorceSaver saver;

	public SorceSavedEvent(UserSorceSaver saver) {
		super();
		this.saver = saver;
	}
	
}
