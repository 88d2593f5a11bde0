package com.evmeria.lock;

import android.content.DialogInterface;

import com.evmeria.lock.model.ChannelEntry;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.ResultCallback;

class ChannelPickListener implements ResultCallback{
    final MainActivity activity;
    ChannelPickListener(MainActivity activity){		
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {}
	@Override
	public void onResult(DialogInterface dialog, Object result) {
		applyChannel(dialog,(ChannelEntry)result);	
	}
	
	/**
	 * Persists id and label first, then shows the label in the subtitle and closes the dialog. The
	 * result is assumed to be the ChannelEntry built by showChannelDialog.
	 */
	public void applyChannel(DialogInterface dialog,ChannelEntry configHolder){
		LockPrefs.setSelectChannelId(configHolder.getId());
		LockPrefs.setSelectChannelName(configHolder.getLabel());
		activity.channelItem.setSubtitle(Tools.formatString(activity.currentSelectLabel, configHolder.getLabel()));
		dialog.dismiss();
	}
}
