package com.ralvavex.main.event;

/**
 * Wraps one boolean that is fixed at construction, since nothing here writes it afterwards.
 */
public class Flag {
	private boolean enabled;
	
	public Flag(boolean enabled) {
		this.enabled = enabled;
	}
}
