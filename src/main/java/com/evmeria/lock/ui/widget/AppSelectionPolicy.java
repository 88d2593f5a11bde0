/*
 * Declares one callback that maps an app to an integer selection state.
 */
package com.evmeria.lock.ui.widget;

import com.evmeria.lock.model.AppInfo;

public interface AppSelectionPolicy {

	int getSelectionState(final AppInfo appInfo);

}
