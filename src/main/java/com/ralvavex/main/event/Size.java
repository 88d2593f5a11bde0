package com.ralvavex.main.event;

/**
 * Holds a single public width that defaults to zero and is not range-checked.
 */
public class Size {

	public int width;
}
