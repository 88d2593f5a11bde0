package com.ralvavex.main.event;

/**
 * Plain mutable result code; the field is public and starts at zero, with no bounds or
 * synchronization.
 */
public class UserUpdateEvent {
	public int result;
}
