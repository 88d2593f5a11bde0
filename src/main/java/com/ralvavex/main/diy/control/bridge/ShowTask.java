/*
 * Moves the controller from state 1 to 2 and calls ViewProxy.exitShamPause. From state 2 or 3 a
 * show does nothing.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.view.ViewProxy;

class ShowTask implements Runnable {
	
	final ViewVisibilityController controller;
	
	ShowTask(ViewVisibilityController controller){
		this.controller = controller;
	}

	public void run() {
		if(controller.state == 1){
			controller.state = 2;
			ViewProxy.exitShamPause();
		}
	}
	
}
