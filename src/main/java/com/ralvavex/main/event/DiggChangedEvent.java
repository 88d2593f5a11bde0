/*
 * Event holding one arbitrary object value, fixed at construction and private.
 */
package com.ralvavex.main.event;

public class DiggChangedEvent {

	private Object value;
	
	public DiggChangedEvent(Object value) {
		this.value = value;
	}
}
