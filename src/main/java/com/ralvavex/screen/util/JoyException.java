package com.ralvavex.screen.util;

/**
 * Thrown when an actor cannot be built from its data.
 */
public class JoyException extends RuntimeException {
	public JoyException(String msg) {
		super(msg);
	}
}
