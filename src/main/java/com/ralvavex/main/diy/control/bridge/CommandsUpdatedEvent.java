/*
 * Event that DiySystemCallback.notifyDIYMessage posts for each non-empty command batch after the
 * first; SorceListController handles it.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCommand;

import java.util.List;
import java.util.Map;

public class CommandsUpdatedEvent {
	
	/**
	 * Filled in by the poster after construction; the getter returns it as a typed map.
	 */
	Map commands;

	final DiySystemCallback owner;

	public CommandsUpdatedEvent(DiySystemCallback owner) {
		this.owner = owner;
	}

	public Map<Integer, List<DIYCommand>> getCommands() {
		return commands;
	}
}
