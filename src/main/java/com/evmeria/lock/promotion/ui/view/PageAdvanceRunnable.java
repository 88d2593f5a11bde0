/*
 * Runs on the UI thread and moves the banner one page past the task's page with animation; that
 * selection reaches the page-change listener, which schedules the next task.
 */
package com.evmeria.lock.promotion.ui.view;

class PageAdvanceRunnable implements Runnable{
	final AutoScrollTask task;
	PageAdvanceRunnable(AutoScrollTask task){
		this.task = task;
	}
	@Override
	public void run() {
		try{
			task.page++;
			task.banner.viewPager.setCurrentItem(task.page,true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
