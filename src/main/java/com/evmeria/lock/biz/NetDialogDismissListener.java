/*
 * Resets noNetDialog to null on dismiss, so showNetworkDialog can open the no-network dialog again
 * later.
 */
package com.evmeria.lock.biz;

import android.content.DialogInterface;

class NetDialogDismissListener implements DialogInterface.OnDismissListener
        
{
	final ThemeManager2 outer;
	NetDialogDismissListener(ThemeManager2 outer){
		this.outer = outer;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		outer.noNetDialog = null;
		
	}

    	
    }
