/*
 * Event that DiySystemCallback.notifyDIYMessage posts for the first non-empty command batch after
 * a load start; commands holds the batch grouped by type id.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCommand;

import java.util.List;
import java.util.Map;

public class CommandsLoadedEvent {

	/**
	 * Assigned by DiySystemCallback after construction.
	 */
	Map commands;
	final DiySystemCallback owner;
	
	public CommandsLoadedEvent(DiySystemCallback owner){
		this.owner = owner;
	}

	public Map<Integer, List<DIYCommand>> getCommands() {
		return commands;
	}
}
