package com.ralvavex.main.diy.control.bridge;

import java.util.Map;

/**
 * Sent for every non-empty command batch after the first; maps type id to its list of commands.
 */
public class CommandsUpdatedEvent {
	
	Map commands;

	final DiySystemCallback owner;

	public CommandsUpdatedEvent(DiySystemCallback owner) {
		this.owner = owner;
	}

	public Map getCommands() {
		return commands;
	}
}
