package com.ralvavex.main.event;

/**
 * Holds a single public coordinate that defaults to zero and is not range-checked.
 */
public class Position {

	public int x;
}
