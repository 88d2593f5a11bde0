/*
 * Posted by startDownloadOrSwitch for an installed sorce, with packageName assigned right after
 * construction.
 */
package com.ralvavex.main.diy.control.bridge;

public class SorceSourceHolder {
	final SorceListPresenter owner;
	String packageName;
	public SorceSourceHolder(SorceListPresenter sorceListPresenter) {
	    owner = sorceListPresenter;
    }
	public String getPackageName() {
	    return packageName;
    }
}
