/*
 * Runs on SorceLoader's executor and calls listener.onLoaded only when the value map has the
 * package name as a key. A null listener throws, and the error is printed.
 */
package com.ralvavex.main.diy.control.bridge;

class LoadedCheckTask implements Runnable {
	
	final SorceLoader loader;
	private final String packageName;

	LoadedCheckTask(SorceLoader loader,String packageName) {
		this.loader = loader;
		this.packageName = packageName;
	}

	public void run() {
		try {
			if (loader.getValueMap().containsKey(packageName)) {
				loader.listener.onLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
