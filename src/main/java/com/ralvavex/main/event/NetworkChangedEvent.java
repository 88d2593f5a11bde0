package com.ralvavex.main.event;

/**
 * Holds a single public network type that defaults to zero and is not range-checked.
 */
public class NetworkChangedEvent {

	public int networkType;
}
