/*
 * A banner view that hosts a ViewPager a quarter of the screen high, fed by BannerPagerAdapter
 * from a list of subjects. setSubjectList posts the new list to the UI thread, where it is swapped
 * in, the pages are rebuilt and auto-scroll starts. Auto-scroll is a chain: a one-shot Timer task
 * posts a page advance, and the page-change listener cancels the old task and schedules another
 * after each selection. Clicking a page opens PromotionThemesActivity for its subject.
 */
package com.evmeria.lock.promotion.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.model.Subject;
import com.evmeria.lock.promotion.ui.activity.PromotionThemesActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告横幅
 * 
 */
public class PromotionBannerAdView extends RelativeLayout {
	/**
	 * Last selected page; zero means the pager has not yet been positioned, which startAutoScroll
	 * takes as a cue to jump to the middle.
	 */
	int	currentPage;	
	/**
	 * One timer for all of this banner's scroll tasks; they run on its background thread and must
	 * post back to the UI thread.
	 */
	Timer	timer			= new Timer();	
	TimerTask				autoScrollTask;
	ViewPager				viewPager;		
	ImageLoaderHelper				imageLoader;	
	List<Subject>			subjects;
	int					screenWidth;
	private int					screenHeight;
	/**
	 * Spare page frames handed back by the adapter's destroyItem, never more than five.
	 */
	List<FrameLayout>				recycledViews	= new ArrayList<FrameLayout>();					
	PagerAdapter adapter		= new BannerPagerAdapter(this);	

	public PromotionBannerAdView(Context context, ImageLoaderHelper imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();

		viewPager = new BannerViewPager(this,context);
		// For example, a 1080 x 1920 screen gives a 480 px high pager with 10 px side margins and
		// 4 px top and bottom margins.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight / 4);
		lp.setMargins(screenWidth / 100, screenHeight / 400, screenWidth / 100, screenHeight / 400);
		viewPager.setLayoutParams(lp);
		addView(viewPager);

		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));

		viewPager.setAdapter(adapter);
	}

	/**
	 * 打开专题
	 */
	final void openSubject(Context context, int connectId, String title, boolean returnShop) {
		Intent intent = new Intent(context, PromotionThemesActivity.class);
		// A context that is not an Activity has no task to launch into, and Android requires
		// FLAG_ACTIVITY_NEW_TASK in that case.
		if (!(context instanceof Activity)) { 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// An instance of the activity already in the task is brought forward instead of a second
		// one being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putInt("connect_id", connectId);
		if (title != null) {
			bundle.putString("subject_name", title);
		}
		bundle.putInt("type", 1);
		bundle.putBoolean("return_shop", returnShop);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 开始自动滚动
	 */
	public void startAutoScroll() {
		if (subjects != null && subjects.size() > 1) {
			if (currentPage == 0)
				currentPage = Integer.MAX_VALUE / 2;
			viewPager.setCurrentItem(currentPage);
			// Any earlier task is cancelled so that only the task created next stays pending.
			stopAutoScroll();
			autoScrollTask = new AutoScrollTask(this,currentPage);
			timer.schedule(autoScrollTask, 5000);
		}
	}

	/**
	 * 停止自动滚动
	 */
	public void stopAutoScroll() {
		if (autoScrollTask != null) {
			autoScrollTask.cancel();
			autoScrollTask = null;
		}
	}

	public void setSubjectList(List<Subject> subjects) {
		// Posting makes the swap run on the UI thread, where the adapter and pager may be touched,
		// whatever thread calls this.
		this.post(new SubjectListUpdater(this,subjects));
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		viewPager.setVisibility(visibility);
	}
}
