/*
 * Shows a two-column grid of every source in one category, under a title bar with the category
 * name and a back button. setCategory and the matching presenter callbacks rebuild the list in
 * loadSorces and post it to the adapter on the main thread. HighlightSelectionRunnable applies
 * selection changes to the visible rows. Unlike FastSelectFragment, nothing is shuffled or capped,
 * the view is inflated anew on every onCreateView, and category refreshes are ignored.
 */
package com.ralvavex.main.diy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.adapter.SorceAdapter;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;
import com.ralvavex.main.diy.view.DiyTitleBarWhite;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类的详细背景列表.<br/>
 */
public class SorceSelectFragment extends BaseDiyFragment{

	private DiyTitleBarWhite titleBar;
	
	GridView gridView;
	/**
	 * Created with the fragment, so its data and selection list survive view recreation.
	 */
	SorceAdapter sorceAdapter = new SorceAdapter();

	private AdapterView.OnItemClickListener itemClickListener = new SorceItemClickListener(this);
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onSorcesAdded(java.util.List)
	 */
	@Override
	public void onSorcesAdded(List added) {
		if (added == null || added.size() == 0) {
			return;
		}
		// Reloads only when the current category is among the reported entries.
		if (category != null && added.contains(category)) {
			loadSorces();
		}
	}
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onCategoriesChanged(java.util.List)
	 */
	@Override
	public void onCategoriesChanged(List changedCategories) {
		if (changedCategories == null || changedCategories.size() == 0) {
			return;
		}
		if (category != null && changedCategories.contains(category)) {
			loadSorces();
		}
	}
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onCategoriesRefreshed()
	 */
	@Override
	public void onCategoriesRefreshed() {
	}
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onSorcesChanged(java.util.List, java.util.List)
	 */
	@Override
	public void onSorcesChanged(List newCoreSorces, List staleCoreSorces) {
		getHandler().post(new HighlightSelectionRunnable(this, newCoreSorces, staleCoreSorces));
	}

	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onLimitReached()
	 */
	@Override
	public void onLimitReached() {
		// After the limit is reached, the adapter reloads the selection list and redraws.
		getHandler().post(new RefreshAdapterRunnable(this));
	}
	
	// 参数为false且presenter尚未加载时, 加载在线分类
	@Override
	public void onHiddenChanged(boolean flag) {
		if (!flag) {
			if (!presenter.isLoaded()) {
				presenter.loadOnlineCategories();
			}
		}
		super.onHiddenChanged(flag);
	}
	
	@Override
	public void setCategory(DIYCategory category) {
	    // loadSorces reads the presenter, so setPresenter must come before setCategory.
	    super.setCategory(category);
        loadSorces();
	}
	
	@Override
	public void setPresenter(SorceListPresenter presenter) {
	    super.setPresenter(presenter);
	    // Only stores the selection list; rows change on the next bind or refresh.
	    sorceAdapter.setSelectedSorces(presenter.getCoreSorces());
	}
	
	private void loadSorces() {
        // Online sources, added when the presenter reports the category unavailable, come before
        // the local ones.
        List data = new ArrayList<>();
        if (!presenter.isCategoryAvailable(category)) {
            data.addAll(category.getOnline_sorce_copy());
        }
        data.addAll(category.getSorce_copy());
        getHandler().post(new UpdateSorcesRunnable(this, data));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(Layouts.diy_sorce_select_layout, null, false);
		initViews(v);
		return v;
	}
	
	/**
	 * 初始化视图
	 * @param v
	 */
	public void initViews(View v){
		titleBar = (DiyTitleBarWhite) v.findViewById(ViewIds.diy_top_bar);//初始化bar
		titleBar.getSaveButton().setVisibility(View.GONE);
		// The title is set only at view creation, and a later setCategory leaves it unchanged.
		if(category != null){
			titleBar.getTitleText().setText(category.getCategory_name());//设置bar显示
		}
		titleBar.getBackButton().setOnClickListener(new TitleBarClickListener(this)); 
		
        // 控制列数
        gridView = (GridView) v.findViewById(ViewIds.diy_sorce_grid);
        gridView.setNumColumns(2);//设置列数
        gridView.setAdapter(sorceAdapter);//adapt
        gridView.setOnItemClickListener(itemClickListener);//item点击事件
	}

	// 解除与presenter的绑定
	@Override
	public void onDestroyView() {
		try {
			// super here is BaseDiyFragment.onDestroyView, which calls removeListener again after
			// the framework method.
			presenter.removeListener(this);
			
			super.onDestroyView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
