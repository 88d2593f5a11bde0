package com.ralvavex.main.event;

/**
 * Wraps one object reference that is set once in the constructor; null is accepted.
 */
public class ValueHolder {

	private Object value;
	
	public ValueHolder(Object value) {
		this.value = value;
	}
}
