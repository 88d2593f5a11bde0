/*
 * Binder callback stub for the keyguard joy interface that only holds its state manager.
 */
package com.ralvavex.main.main;

import android.view.IKeyguardJoyCallBack;

class JoyCallBackStub extends IKeyguardJoyCallBack.Stub {
	final LockStateManager owner;
	
	JoyCallBackStub(LockStateManager stateManager) {
		owner = stateManager;
	}

}
