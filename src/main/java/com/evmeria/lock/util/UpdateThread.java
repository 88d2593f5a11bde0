/*
 * Runs one update check for UpdateChecker off the calling thread: it marks the check as running,
 * reads installed apps through AppManager and sends them to queryRecordByList. Any updatable apps
 * replace AppGlobals.updatableApps, an UpdatesFoundEvent is posted and, if requested, a
 * notification is shown. The check time is saved only on success; afterwards the daily alarm is
 * rescheduled and the flag cleared.
 */
package com.evmeria.lock.util;

import android.content.Context;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.StateHolder;
import com.ralvavex.main.event.UpdatesFoundEvent;

import java.util.ArrayList;
import java.util.Calendar;

class UpdateThread extends Thread{
	final UpdateChecker owner;
	private final boolean notifyOnSuccess;
	UpdateThread(UpdateChecker updateChecker,boolean isShowNotification) {
		owner = updateChecker;
		notifyOnSuccess = isShowNotification;	
	}
	
	@Override
	public void run() {
		owner.setChecking(true);
		boolean success = true;

		final Context context = AppGlobals.appContext;
		final AppManager manager = new AppManager(context);
		final ArrayList list = manager.getInstalledApps();
		// No installed apps counts as a successful check, so the time is still recorded.
		if (list == null || list.size() <= 0) {
			success = true;
		}else {
			final StateHolder holder = manager.queryRecordByList(list);
			if (holder != null) {
				final ArrayList updateList = (ArrayList) holder.data;
				// Success needs a non-null state with a positive code; a null holder counts as
				// failure and skips recording the time.
				success = (holder != null && holder.state != null && holder.state.code > 0);
				if (updateList != null && updateList.size() > 0) {
					Logger.logInfo("check update success");
					AppGlobals.updatableApps.clear();
					AppGlobals.updatableApps.addAll(updateList);
					de.greenrobot.event.EventBus.getDefault().post(new UpdatesFoundEvent());
					
					if (notifyOnSuccess) {
						owner.showUpdateNotification(updateList.size());
					}
				}	
			}else{
				success = false;
			}
		}
		
		if (!success) {
			Logger.logInfo("check update failed");
		}
		else {
			final Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.MILLISECOND, 0);
			LockPrefs.setLastCheckUpdateTime(cal.getTimeInMillis());
		}
		
		owner.scheduleDailyUpdate();
		owner.setChecking(false);
	}
}
