/*
 * Event posted by DiySystemCallback.saveDIYConfig, with the config string set after construction.
 */
package com.ralvavex.main.diy.control.bridge;

public class SaveConfigEvent {
	
	final DiySystemCallback owner;
	String config;
	
	public SaveConfigEvent(DiySystemCallback owner){
		this.owner = owner;
	}

	public String getConfig() {
		return config;
	}

}
