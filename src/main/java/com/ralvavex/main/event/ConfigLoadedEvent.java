/*
 * Event holding one boolean flag, fixed at construction and kept private.
 */
package com.ralvavex.main.event;

public class ConfigLoadedEvent {
	private boolean enabled;
	
	public ConfigLoadedEvent(boolean enabled) {
		this.enabled = enabled;
	}
}
