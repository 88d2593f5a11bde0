/*
 * Banner container around a ViewPager that schedules one-shot page-switch tasks on a shared Timer
 * and hands list updates to the UI thread through post.
 */
package com.evmeria.lock.ui.view;

import android.support.v4.view.PagerAdapter;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdView extends RelativeLayout {
	List subjectList;
	PagerAdapter adapter;
	ViewPager viewPager;
	private Timer timer;
	private TimerTask timerTask;
	private int currentPosition;

	public void startAutoScroll() {
		if (subjectList != null && subjectList.size() > 1) {
			// A position of 0 counts as unset. Starting at Integer.MAX_VALUE/2 (1073741823) leaves
			// room to scroll a very long way in either direction.
			if (currentPosition == 0) {
				// 从中间开始向前向后滚动
				currentPosition = Integer.MAX_VALUE / 2;
			}
			viewPager.setCurrentItem(currentPosition);
			timerTask = new BannerSwitchTask(this, currentPosition);
			if (timer == null) {
				timer = new Timer();
			}
			// This single-shot schedule runs the task once, after 5000 ms.
			timer.schedule(timerTask, 1000 * 5);
		}
	}

	public void setSubjectList(List list) {
		post(new BannerAdUpdater(this, list));
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		viewPager.setVisibility(visibility);
	}

	protected BannerAdView() {
		super(null);
	}

}
