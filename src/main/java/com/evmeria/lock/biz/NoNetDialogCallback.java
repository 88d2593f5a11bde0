/*
 * Handles the no-network dialog from showNetworkDialog: result 1 opens network settings through
 * the manager's static context, and every other result is ignored.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class NoNetDialogCallback implements ChoiceCallback
    {
    	final ThemeManager2 outer;

    	NoNetDialogCallback(ThemeManager2 outer)
    	{
    		this.outer = outer;
    	}

        @Override
        public void onResult(int which)
        {
            if (which == 1)
                ApkInstaller.openNetworkSettings(ThemeManager2.context);
        }
    }
