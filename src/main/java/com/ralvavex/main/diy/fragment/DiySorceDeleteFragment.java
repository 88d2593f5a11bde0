package com.ralvavex.main.diy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Strings;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.bridge.SorceListController;
import com.ralvavex.main.diy.control.bridge.TypeChangeListener;
import com.ralvavex.main.diy.util.DiyPackUtil;
import com.ralvavex.main.diy.view.DiyDeleteBgSorceLayout;
import com.ralvavex.main.diy.view.DiyDeleteSorceLayout;
import com.ralvavex.main.diy.view.DiyTitleBarWhite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我定义的都删除页面
 */
public class DiySorceDeleteFragment extends Fragment implements TypeChangeListener {

	SorceListController dataSource;

	private DiyTitleBarWhite titleBar;
	private LinearLayout container;
	private DiyDeleteBgSorceLayout bgLayout;
	/**
	 * Keys are autoboxed category ids, values are the DiyDeleteSorceLayout shown for that
	 * category; a key exists only while its layout is in the container.
	 */
	private Map layoutsByCategory = new HashMap();

	private d_2 imageOptions;
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag is the DIYSorceNew bound in the refresh methods; failures here are only
			// logged.
			try {
				DIYSorceNew sorce = (DIYSorceNew) v.getTag();
				dataSource.removeSorce(sorce);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	};

	/**
	 * Image options for items with their own URL, using one default drawable for both the loading
	 * and the failure image.
	 */
	public DiySorceDeleteFragment() {
		e_2 builder = new e_2();
		builder.a(true);
		builder.b(true);
		builder.a(DrawableIds.diy_bg_sorce_default);
		builder.c(DrawableIds.diy_bg_sorce_default);
		imageOptions = builder.a();
	}

	/**
	 * Category 1 gets a grid layout of up to ten items; the other categories show a single item
	 * through refreshCategory.
	 */
	final void refreshBgLayout() {
		List sorces = dataSource.getCoreSorces2(1);
		// An empty category drops the layout entirely, so the next refresh builds a new one.
		if (sorces.size() < 1) {
			if (bgLayout != null) {
				container.removeView(bgLayout);
				bgLayout = null;
			}
			return;

		}
		if (bgLayout == null) {
			bgLayout = new DiyDeleteBgSorceLayout(container.getContext());
			bgLayout.getTitleView().setText(dataSource.getTypeName2(1));
		}

		// Shows the count against a fixed limit of ten, for example "(7/10)".
		bgLayout.getCountView().setText("(" + sorces.size() + "/10)");
		// The second row holds slots six to ten, so it is shown only when there are more than five
		// items.
		if (sorces.size() > 5) {
			bgLayout.getSecondRow().setVisibility(View.VISIBLE);
		} else {
			bgLayout.getSecondRow().setVisibility(View.GONE);
		}
		// Slots past the list size are cleared and hidden so a removed item leaves no stale image,
		// tag or click target.
		for (int i = 0; i < bgLayout.getItemViews().length; i++) {
			if (i < sorces.size()) {
				DIYSorceNew sorce = (DIYSorceNew) sorces.get(i);
				bgLayout.getItemViews()[i].setVisibility(View.VISIBLE);
				bgLayout.getItemViews()[i].setTag(sorce);
				bgLayout.getItemViews()[i].setOnClickListener(itemClickListener);
				String url = null;
				d_2 options = null;
				if (!TextUtils.isEmpty(sorce.getSrc_img_url())) {
					url = sorce.getSrc_img_url();
					options = imageOptions;
				} else {
					String realSource = DiyPackUtil.getSorceImagePath("", sorce);
					url = "http://" + realSource;
					options = DiyPackUtil.getDisplayOptions(sorce.getSrc_package_name(), realSource);
				}
				f_2.a().a(url, bgLayout.getItemImages()[i], options);

			} else {
				f_2.a().a(bgLayout.getItemImages()[i]);
				bgLayout.getItemViews()[i].setTag(null);
				bgLayout.getItemViews()[i].setOnClickListener(null);
				bgLayout.getItemViews()[i].setVisibility(View.GONE);
				bgLayout.getItemImages()[i].setImageBitmap(null);
			}
		}
		// Adding only when the layout has no parent lets this method run repeatedly without adding
		// it twice.
		if (bgLayout.getParent() == null) {
			container.addView(bgLayout);
		}
	}

	/**
	 * Shows only the first item of the category, so the count label stays fixed at "(1/1)".
	 */
	void refreshCategory(int categoryid) {
		List sorces = dataSource.getCoreSorces2(categoryid);
		if (sorces.size() < 1) {
			if (layoutsByCategory.containsKey(categoryid)) {
				container.removeView((View) layoutsByCategory.get(categoryid));
				layoutsByCategory.remove(categoryid);
			}
			return;
		}
		if (!layoutsByCategory.containsKey(categoryid)) {
			DiyDeleteSorceLayout layout = new DiyDeleteSorceLayout(container.getContext());
			layout.getTitleView().setText(dataSource.getTypeName2(categoryid));
			layoutsByCategory.put(categoryid, layout);
			layout.getCountView().setText("(1/1)");
		}

		DIYSorceNew sorce = (DIYSorceNew) sorces.get(0);
		DiyDeleteSorceLayout layout = (DiyDeleteSorceLayout) layoutsByCategory.get(categoryid);
		String url = null;
		d_2 options = null;
		if (!TextUtils.isEmpty(sorce.getSrc_img_url())) {
			url = sorce.getSrc_img_url();
			options = imageOptions;
		} else {
			String realSource = DiyPackUtil.getSorceImagePath("", sorce);
			url = "http://" + realSource;
			options = DiyPackUtil.getDisplayOptions(sorce.getSrc_package_name(), realSource);
		}

		f_2.a().a(url, layout.getImageView(), options);
		layout.getItemView().setTag(sorce);
		layout.getItemView().setOnClickListener(itemClickListener);

		if (layout.getParent() == null) {
			container.addView(layout);
		}
	}

	private void initViews(View rootView) {
		titleBar = (DiyTitleBarWhite) rootView.findViewById(ViewIds.diy_top_bar);
		titleBar.getActionButton().setVisibility(View.GONE);
		titleBar.getTitleView().setText(Strings.diy_local_used);
		titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DiySorceDeleteFragment.this.getActivity().onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		container = (LinearLayout) rootView.findViewById(ViewIds.diy_delete_sorce_container);
		// Sets the order in which sections are added: category 1 first, then 3, 2, 4, 5.
		refreshBgLayout();
		refreshCategory(3);
		refreshCategory(2);
		refreshCategory(4);
		refreshCategory(5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layouts.diy_delete_layout, null, false);
		initViews(rootView);
		return rootView;
	}

	/**
	 * Must be called before onCreateView, since initViews reads dataSource straight away.
	 */
	public void bindDataSource(SorceListController dataSource) {
		this.dataSource = dataSource;
		dataSource.setListener(this);
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onTypesChanged(Set types) {
		RefreshRunnable runnable = new RefreshRunnable(this, types);
		mainHandler.post(runnable);
	}

	@Override
	public void o() {
		// On this callback the data source is released and dropped so it stops calling the page.
		try {
			super.o();
			if (dataSource != null) {
				dataSource.release();
				dataSource = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
