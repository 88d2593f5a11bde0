/*
 * Concrete observer that forwards load-finished and resume callbacks to its LockStateManager and,
 * once app globals are initialized, reports load completion to the joy manager.
 */
package com.ralvavex.main.main;

import android.content.Context;

import com.evmeria.lock.data.AppGlobals;

class LockObserverImpl extends LockAndroidObserver {
	
	final LockStateManager owner;
	
	LockObserverImpl(LockStateManager stateManager,
			Context context) {
		super(context);
		owner = stateManager;
	}

	@Override
	public void onLoadFinish() {
		owner.onLoadFinished();
		try {
			if (AppGlobals.initialized) {
				owner.joyManager.joyLockLoadOver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResumeStart() {
		owner.onResumeFinished();
	}

	@Override
	public void onLoadStart() {}
}
