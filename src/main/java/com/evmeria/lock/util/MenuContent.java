/*
 * Holds a popup menu's root layout and its item views, keyed by item id.
 */
package com.evmeria.lock.util;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class MenuContent {
  public ViewGroup layout;
  public SparseArray<View> views;
}
