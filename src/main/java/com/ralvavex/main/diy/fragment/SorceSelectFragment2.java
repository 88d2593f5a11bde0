/*
 * A full-screen grid of every source in one category. When the presenter reports the category as
 * unavailable, its online sources come first, followed by its local sources. Presenter callbacks
 * are posted to the fragment's handler as Runnables, and grid taps go to SorceItemClick. The title
 * is set only if the category is already known when the view is built.
 */
package com.ralvavex.main.diy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.adapter.OnSourceClickListener;
import com.ralvavex.main.diy.adapter.SourceAdapter;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;
import com.ralvavex.main.diy.view.DiyTitleBarWhite;

import java.util.ArrayList;
import java.util.List;

public class SorceSelectFragment2 extends BaseDiyFragment {

	private DiyTitleBarWhite titleBar;

	GridView sorceGrid;

	/**
	 * The adapter's click callback is set in the constructor, before any view exists.
	 */
	SourceAdapter sorceAdapter = new SourceAdapter();

	private AdapterView.OnItemClickListener sorceItemClick = new SorceItemClick(this);

	private OnSourceClickListener sorceCallback = new SorceCallback(this);

	/**
	 * A marker create entry with a drawable image, shown first in category -1.
	 */
	DIYSorceNew createSorce = new DIYSorceNew();

	public SorceSelectFragment2() {
		createSorce.setSrc_id("sorce_create_id");
		createSorce.setSrc_img_url("drawable://" + DrawableIds.diy_user_create_bg);
		sorceAdapter.setClickListener(sorceCallback);
	}

	private void refreshSorces() {
		List sorces = new ArrayList();
		// Unlike the quick-pick panel, there is no 15-item cap and no shuffle.
		if (!presenter.isCategoryAvailable(category)) {
			sorces.addAll(category.getOnline_sorce_copy());
		}
		sorces.addAll(category.getSorce_copy());

		// Category -1 gets the create entry at index 0, which SorceItemClick turns into opening
		// PicActivity.
		if (category.getCategory_id() == -1) {
			sorces.add(0, createSorce);
		}
		getHandler().post(new SetSorcesRunnable(this, sorces));
	}

	@Override
	public void onCategoriesRefreshed() {

	}

	@Override
	public void onLimitReached() {
		getHandler().post(new RefreshSorceListRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layouts.diy_sorce_select_layout, null, false);
		initViews(rootView);
		return rootView;
	}

	public void initViews(View rootView) {
		titleBar = (DiyTitleBarWhite) rootView.findViewById(ViewIds.diy_top_bar);
		titleBar.getSaveButton().setOnClickListener(new TitleBarBackListener(this));
		if (category != null) {
			titleBar.getTitleText().setText(category.getCategory_name());
		}
		titleBar.getBackButton().setOnClickListener(new BottomBackClickListener(this));
		sorceGrid = (GridView) rootView.findViewById(ViewIds.diy_sorce_grid);
		sorceGrid.setAdapter(sorceAdapter);
		sorceGrid.setOnItemClickListener(sorceItemClick);
	}

	@Override
	public void setCategory(DIYCategory category) {
		super.setCategory(category);
		refreshSorces();
	}

	@Override
	public void setPresenter(SorceListPresenter presenter) {
		super.setPresenter(presenter);
		// The adapter marks items as selected using the presenter's core sources.
		List selected = presenter.getCoreSorces();
		sorceAdapter.setSelectedList(selected);
	}

	@Override
	public void onSorcesAdded(List sorces) {
		if (sorces == null || sorces.size() == 0) {
			return;
		}
		// Callbacks can arrive before a category is set, and without one there is nothing to
		// refresh.
		if (category == null) {
			return;
		}
		if (sorces.contains(category)) {
			refreshSorces();
		}
	}

	@Override
	public void onSorcesChanged(List toSelect, List toDeselect) {
		getHandler().post(new SelectionUpdateRunnable(this, toSelect, toDeselect));
	}

	@Override
	public void onHiddenChanged(boolean isHomeScene) {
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
		if (category == null) {
			return;
		}
		if (categories.contains(category)) {
			refreshSorces();
		}
	}

	@Override
	public void onDestroyView() {
		try {
			// Unregisters from the presenter so that callbacks stop reaching a fragment whose
			// views are gone. Errors are printed, not thrown.
			presenter.removeListener(this);
			super.onDestroyView();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
