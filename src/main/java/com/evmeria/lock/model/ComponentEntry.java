/*
 * Pairs an Android ComponentName with a display label string.
 */
package com.evmeria.lock.model;

import android.content.ComponentName;

public class ComponentEntry {
	public ComponentName component;
	public String label;
}
