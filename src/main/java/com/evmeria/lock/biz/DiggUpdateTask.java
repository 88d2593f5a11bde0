/*
 * Runs one Digg sync on its own thread, but only when today's sync is still pending and no other
 * sync is marked as running.
 */
package com.evmeria.lock.biz;

class DiggUpdateTask implements Runnable{

    final DiggManager manager;

    DiggUpdateTask(DiggManager manager){
    	this.manager = manager;
    }
    
	@Override
	public void run() {
		if (manager.needsUpdateToday() && !manager.updating) {
			manager.updating = true;
			manager.syncDiggData();
			manager.updating = false;
		}		
	}
}
