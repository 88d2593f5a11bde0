/*
 * Handles the choice in the network dialog that downloadWithNetwork shows: result 1 opens network
 * settings with the context given at construction, and other results return at once.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class NetSettingCallback implements ChoiceCallback
{

  final ThemeManager2 outer;
    private final Context context;

    NetSettingCallback(ThemeManager2 outer ,Context context)
    {
    	this.outer = outer;
        this.context = context;
    }

    @Override
    public void onResult(int which)
    {
        switch (which)
        {
        default:
            return;
        // Case 1 is the last label, so after opening settings control simply leaves the switch and
        // the method.
        case 1:
        
        	ApkInstaller.openNetworkSettings(this.context);
        }
    }
  
}
