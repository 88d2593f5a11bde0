/*
 * Holds the view created by DiySystemCallback and a visibility state. show and hide queue ShowTask
 * and HideTask on a single-thread executor, so changes run in call order, off the caller's thread.
 */
package com.ralvavex.main.diy.control.bridge;

import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 
 * View(视图)可见控制器
 *
 */
public class ViewVisibilityController {
	
	final DiySystemCallback owner;
	View view;
	Executor executor;
	/**
	 * 3 at creation and after DiySystemCallback.onLoadStart, 1 after a hide, and 2 after a show
	 * from 1.
	 */
	int state;
	
	private Runnable showTask;
	private Runnable hideTask;
	
	ViewVisibilityController(DiySystemCallback owner){
		this.owner  = owner;
		this.executor = Executors.newSingleThreadExecutor();
		this.state = 3;
		this.showTask = new ShowTask(this);
		this.hideTask = new HideTask(this);
	}
	
	public View getView() {
		return view;
	}
	
	public void show(){
		executor.execute(showTask);
	}
	
	public void hide(){
		executor.execute(hideTask);
	}
}
