/*
 * Runs the update check on the handler's thread: message 100, posted by MainActivity.checkVersion,
 * calls UpdateManager.checkUpdate with the activity and true, and any other code is ignored.
 */
package com.evmeria.lock;

import android.os.Handler;
import android.os.Message;

import com.evmeria.lock.util.UpdateManager;

class UpdateCheckHandler extends Handler{
	final MainActivity activity;
	UpdateCheckHandler(MainActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {			
		switch(msg.what){
			case 100:{
				UpdateManager.getInstance(activity.appContext).checkUpdate(activity,true);
				break;
			}
		}
	}
	
}
