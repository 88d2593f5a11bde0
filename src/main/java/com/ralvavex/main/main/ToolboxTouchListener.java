/*
 * Opens the toolbox on each touch-down, creating the shared ToolboxController for this container
 * on first use.
 */
package com.ralvavex.main.main;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tools.ui.cover.toolbox.ExtraContainer;
import com.tools.ui.cover.toolbox.ToolboxController;

class ToolboxTouchListener implements View.OnTouchListener {
	
	final LockStateManager owner;
	private final ExtraContainer container;
	
	ToolboxTouchListener(LockStateManager stateManager, ExtraContainer container) {
		this.owner = stateManager;
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//打开工具盒子
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		// The controller is static on LockStateManager, so the one built on first touch is reused
		// by later listeners too.
		if(LockStateManager.toolboxController == null){
			LockStateManager.toolboxController = new ToolboxController(container);
			
		}
		LockStateManager.toolboxController.setVisible(true);
		LockStateManager.toolboxController.openBox();
		Log.i("test", "for testing.");
		}
		// Returning true consumes every event, including moves and ups, so nothing beneath
		// receives them.
		return true;
	}

}
