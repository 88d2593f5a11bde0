package com.ralvavex.main.event;

/**
 * Plain mutable counter; the field is public and starts at zero, with no bounds or
 * synchronization.
 */
public class Counter2 {
	public int count;
}
