/*
 * Moves the controller to state 1 and calls ViewProxy.enterShamPause, unless the state is already
 * 1. Repeated hides therefore pause only once, and a hide from state 2 or 3 both pause.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.view.ViewProxy;

class HideTask implements Runnable {
	
	final ViewVisibilityController controller;

	HideTask(ViewVisibilityController controller) {
		this.controller = controller;
	}

	public void run() {
		if(controller.state!=1){
			controller.state = 1;
			ViewProxy.enterShamPause();
		}
	}
	
}
