/*
 * Empty event class; instances carry no data beyond their type.
 */
package com.ralvavex.main.event;

public class NewVersionEvent {

}
