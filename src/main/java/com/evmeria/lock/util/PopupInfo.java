package com.evmeria.lock.util;

import android.widget.PopupWindow;

/**
 * Pairs a PopupWindow with the PopupData it was built from, so both travel together.
 */
public class PopupInfo  {
	public PopupData config;
	public PopupWindow window;
	
}
