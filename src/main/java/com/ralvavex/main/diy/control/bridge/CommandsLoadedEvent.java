package com.ralvavex.main.diy.control.bridge;

import java.util.Map;

/**
 * Sent once for the first non-empty command batch after load start.
 */
public class CommandsLoadedEvent {

	Map commands;
	final DiySystemCallback owner;
	
	public CommandsLoadedEvent(DiySystemCallback owner){
		this.owner = owner;
	}

	public Map getCommands() {
		return commands;
	}
}
