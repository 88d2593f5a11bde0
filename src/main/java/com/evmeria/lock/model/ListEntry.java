/*
 * A selectable list row holding a title, an int type and an arbitrary data object.
 */
package com.evmeria.lock.model;

public class ListEntry {

	public String title;
	public boolean selected = false;
	public int type;
	public Object data;
	
}
