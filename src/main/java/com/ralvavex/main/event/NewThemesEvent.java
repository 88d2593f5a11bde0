package com.ralvavex.main.event;

/**
 * Holds a single public count that defaults to zero and is not range-checked.
 */
public class NewThemesEvent {

	public int count;
}
