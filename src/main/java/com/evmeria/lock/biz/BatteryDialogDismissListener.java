/*
 * Clears the manager's batteryDialog reference when that dialog is dismissed, so the next
 * showNetworkDialog call can build and show a fresh one.
 */
package com.evmeria.lock.biz;

import android.content.DialogInterface;

class BatteryDialogDismissListener
        implements DialogInterface.OnDismissListener
    {

        final ThemeManager2 outer;
           	
        BatteryDialogDismissListener(ThemeManager2 outer)
        {
        	this.outer = outer;
        }
        
       @Override
       public void onDismiss(DialogInterface dialog)
        {
            outer.batteryDialog = null;
        }
    }
