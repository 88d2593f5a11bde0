/*
 * A quick-pick panel: a horizontal strip of categories above a strip of up to 15 shuffled sources
 * from the selected category. Presenter callbacks arrive through the overridden listener methods
 * and are turned into Runnables posted to the fragment's handler, which update the adapters and
 * item views. Refreshing sources may ask the presenter whether the category is available, so the
 * presenter has to be set before setCategory. The inflated layout is kept when the view is
 * recreated, so the adapters and listeners are wired only once.
 */
package com.ralvavex.main.diy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.adapter.CategoryAdapter;
import com.ralvavex.main.diy.adapter.FastSelectAdapter;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SelectFragment extends BaseDiyFragment {

	private FrameLayout fastSelectLayout;
	private FrameLayout fastSelectContainer;

	/**
	 * Package-visible so the posted runnables and click listeners can reach the views and
	 * adapters.
	 */
	HorizontalListView categoryList;

	HorizontalListView sorceList;

	List categories;

	CategoryAdapter categoryAdapter = new CategoryAdapter();

	FastSelectAdapter sorceAdapter = new FastSelectAdapter();

	/**
	 * It keeps one answer per bound, so lists of the same size are shuffled into the same order
	 * each time.
	 */
	private Random shuffleRandom = new ShuffleRandom2(this);

	private AdapterView.OnItemClickListener sorceItemClick = new FastSelectItemClick(this);

	private AdapterView.OnItemClickListener categoryItemClick = new CategoryItemClick(this);

	/**
	 * A marker entry appended after the first 15 sources. FastSelectItemClick recognises it by
	 * equality and opens the full list.
	 */
	DIYSorceNew moreSorce = new DIYSorceNew();

	public SelectFragment() {
		moreSorce.setSrc_id("sorce_more_id");
		moreSorce.setSrc_img_url("drawable://" + DrawableIds.diy_sorce_more);
	}

	private void initViews() {
		categoryList = (HorizontalListView) fastSelectLayout.findViewById(ViewIds.diy_categorys_tag_list);
		categoryList.setOnItemClickListener(categoryItemClick);
		fastSelectContainer = (FrameLayout) fastSelectLayout.findViewById(ViewIds.diy_fast_select_layout);
		sorceList = (HorizontalListView) fastSelectLayout.findViewById(ViewIds.diy_categorys_sorce_list);

		sorceList.setOnItemClickListener(sorceItemClick);
	}

	private void refreshSorces() {
		List sorces = category.getSorce_copy();
		// Online sources are added only when the local list has 15 or fewer items and the
		// presenter reports the category as unavailable.
		if (sorces.size() <= 15 && !presenter.isCategoryAvailable(category)) {
			sorces.addAll(category.getOnline_sorce_copy());
		}
		Collections.shuffle(sorces, shuffleRandom);
		// A longer list keeps its first 15 shuffled items and gains the more entry. For example,
		// 22 sources give 15 plus the more entry, 16 in all.
		if (sorces.size() > 15) {
			sorces = sorces.subList(0, 15);
			sorces.add(moreSorce);
		}
		// The adapter update is posted to the handler rather than applied here.
		getHandler().post(new SorceListRunnable(this, sorces));
	}

	void setSelectedState(View v, boolean selected) {
		if (v != null) {
			v.setSelected(selected);
		}
	}

	@Override
	public void onCategoriesRefreshed() {
		getHandler().post(new LoadCategoriesRunnable2(this));
	}

	@Override
	public void onLimitReached() {
		getHandler().post(new LoadSorcesRunnable2(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once. On later calls it is first detached from its old parent,
		// because an Android view can have only one parent.
		if (fastSelectLayout == null) {
			fastSelectLayout = (FrameLayout) inflater.inflate(Layouts.diy_fast_select_type_layout, null);
			initViews();
			categoryList.setAdapter(categoryAdapter);
			sorceList.setAdapter(sorceAdapter);
		}
		if (fastSelectLayout.getParent() != null) {
			((ViewGroup) fastSelectLayout.getParent()).removeView(fastSelectLayout);
		}
		return fastSelectLayout;
	}

	@Override
	public void setCategory(DIYCategory category) {
		super.setCategory(category);
		// The adapter's default category is the one currently highlighted. When there is none yet,
		// no highlight switch is posted.
		DIYCategory oldCategory = categoryAdapter.getDefaultCategory();
		if (oldCategory != null) {
			getHandler().post(new CategorySwitchRunnable(this, oldCategory, category));
		}
		categoryAdapter.setDefaultCategory(category);
		refreshSorces();
	}

	@Override
	public void setPresenter(SorceListPresenter presenter) {
		super.setPresenter(presenter);
		// Loads the categories and the selected list from the new presenter, and re-marks the
		// current category if one was set earlier.
		categories = presenter.getCategories();
		categoryAdapter.setData(categories);
		if (category != null) {
			categoryAdapter.setDefaultCategory(category);
		}
		sorceAdapter.setSelectedList(presenter.getCoreSorces());
	}

	@Override
	public void onSorcesAdded(List sorces) {
		if (sorces == null || sorces.size() == 0) {
			return;
		}
		// Sources are refreshed only when the reported list contains the current category.
		if (sorces.contains(category)) {
			refreshSorces();
		}
	}

	@Override
	public void onSorcesChanged(List toSelect, List toDeselect) {
		getHandler().post(new SelectionUpdateRunnable2(this, toSelect, toDeselect));
	}

	@Override
	public void onHiddenChanged(boolean isHomeScene) {
		// When the fragment becomes visible (argument false), online categories are requested if
		// the presenter has not loaded them yet.
		if (!isHomeScene) {
			if (!presenter.isLoaded()) {
				presenter.loadOnlineCategories();
			}
		}
		super.onHiddenChanged(isHomeScene);
	}

	@Override
	public void onCategoriesChanged(List categories) {
		if (categories == null || categories.size() == 0) {
			return;
		}
		if (categories.contains(category)) {
			refreshSorces();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

}
