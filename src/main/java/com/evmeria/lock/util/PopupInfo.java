package com.evmeria.lock.util;

import android.widget.PopupWindow;

/**
 * Pairs a PopupWindow with the MenuContent it was built from, so both travel together.
 */
public class PopupInfo  {
	public MenuContent config;
	public PopupWindow window;
	
}
