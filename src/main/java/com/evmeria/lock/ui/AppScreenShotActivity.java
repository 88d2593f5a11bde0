/*
 * Pages through screenshots: onCreate sets the layout, readIntentExtras copies the "urls" list,
 * the start index and the title from the intent, and setupViewPager hands the urls to
 * ScreenShotPagerAdapter. A PagerNumView indicator is kept on the same page as the pager. It
 * starts from selectedIndex, and after that onPageSelected updates it, while the other listener
 * callbacks do nothing.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.ui.adapter.ScreenShotPagerAdapter;
import com.evmeria.lock.ui.widget.PagerNumView;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class AppScreenShotActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private Context context;
	private ViewPager viewPager = null;
	private PagerNumView pagerNum = null;
	private ScreenShotPagerAdapter adapter = null;
	/**
	 * The list is filled in place and never replaced, so the adapter and the indicator count both
	 * see the same entries.
	 */
	private final ArrayList<String> urls = new ArrayList<String>();
	private int selectedIndex;
	private TextView titleView;
	private String title;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pagerNum.setCurrentPosition(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Sets the indicator count from urls.size() before the adapter is attached. It moves the pager
	 * and the indicator to selectedIndex together; for example, a selection of 2 with 5 urls opens
	 * the third screenshot with the third mark active.
	 */
	@SuppressWarnings("all")
	protected void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerNum = (PagerNumView) findViewById(R.id.rl_pager_num);
		LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		numParams.setMargins(10, 0, 0, 0);
		pagerNum.setCount(urls.size());
		adapter = new ScreenShotPagerAdapter(context, urls);
		viewPager.setPageMargin(Tools.dpToPx(12.0F));
		viewPager.setAdapter(adapter);
		titleView = (TextView)findViewById(R.id.tv_name);
		titleView.setText(title);
		viewPager.setCurrentItem(selectedIndex);
		viewPager.setOnPageChangeListener(this);
		pagerNum.setCurrentPosition(selectedIndex);
	}

	/**
	 * finish() only schedules the close, so onCreate still goes on to setupViewPager. With no
	 * extras it returns early, leaving selectedIndex at 0 and title null.
	 */
	protected void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		if (extras.containsKey("urls")) {
			ArrayList<String> urls_copy = extras.getStringArrayList("urls");
			if (urls_copy != null && urls_copy.size() > 0) {
				urls.clear();
				urls.addAll(urls_copy);
				// Clears the list taken from the extras once it has been copied; urls keeps its
				// own entries.
				urls_copy.clear();
			}
		}
		if (extras.containsKey("selection")) {
			selectedIndex = extras.getInt("selection");
		} else {
			selectedIndex = 0;
		}
		if(extras.containsKey("title")){
			title = extras.getString("title");
		}else{
			title = "";
		}
		// A missing "urls" key or an empty list both end here with the list still empty, which
		// closes the screen.
		if (urls.size() == 0) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.app_screen_shot);
		readIntentExtras();
		setupViewPager();
	}

}
