/*
 * Quick-pick screen with a horizontal strip of categories and a horizontal strip of shuffled
 * sources from the selected category. The source strip holds at most fifteen items plus a "more"
 * entry, and the user category gets a "create" entry first. setPresenter feeds the categories and
 * the selection list to the two adapters; setCategory moves the category highlight and calls
 * loadSorces, which builds the list and posts it to the main thread. Each presenter callback
 * becomes a Runnable posted to the shared handler, and SorceClickListener handles taps on sources.
 */
package com.ralvavex.main.diy.fragment;

import android.app.Activity;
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
import com.ralvavex.main.diy.adapter.FastSelectBgAdapter;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FastSelectFragment extends BaseDiyFragment{
	
	private FrameLayout rootView;
	private FrameLayout fastSelectLayout;

	HorizontalListView categoryList;
	HorizontalListView sorceList;

	CategoryAdapter categoryAdapter = new CategoryAdapter();
	FastSelectBgAdapter sorceAdapter = new FastSelectBgAdapter();

	/**
	 * Caches nextInt per bound, so every shuffle here permutes a list of a given length the same
	 * way, and reloading a category keeps its order.
	 */
	private Random random = new ShuffleRandom(this);


	List categories;

	private AdapterView.OnItemClickListener sorceClickListener = new SorceClickListener(this);
	
	private AdapterView.OnItemClickListener categoryClickListener = new CategoryClickListener(this);

    /**
     * Sentinel items placed in the source list; SorceClickListener compares taps against them with
     * equals.
     */
    DIYSorceNew createSorce = new DIYSorceNew();
    DIYSorceNew moreSorce;
    
    public FastSelectFragment() {
        createSorce.setSrc_id("sorce_create_id");
        createSorce.setSrc_img_url("drawable://" + DrawableIds.diy_user_create_bg);

        moreSorce = new DIYSorceNew();
        moreSorce.setSrc_id("sorce_more_id");
        moreSorce.setSrc_img_url("drawable://" + DrawableIds.diy_bg_sorce_more);
    }
	
	private void initViews() {
		categoryList = (HorizontalListView) rootView.findViewById(ViewIds.diy_categorys_tag_list);
		categoryList.setOnItemClickListener(categoryClickListener);
		
		fastSelectLayout = (FrameLayout) rootView.findViewById(ViewIds.diy_fast_select_layout);
		
		sorceList = (HorizontalListView) rootView.findViewById(ViewIds.diy_categorys_sorce_list);
		sorceList.setOnItemClickListener(sorceClickListener);
	}

	/**
	 * Needs category and presenter set; setCategory and the presenter callbacks call it.
	 */
	private void loadSorces() {
		List data = category.getSorce_copy();
		
		// Online sources are appended only when there are at most fifteen local ones and the
		// presenter reports the category unavailable.
		if (data.size() <= 15 && !presenter.isCategoryAvailable(category)) {
            data.addAll(category.getOnline_sorce_copy());
		}
		
        Collections.shuffle(data, random);
        
        // Example: 12 local plus 8 online gives 20. The first 15 after shuffling are kept and
        // moreSorce makes 16, and in the user category the create entry then makes 17.
        if (data.size() > 15) {
            data = data.subList(0, 15);
            data.add(moreSorce);
        }
        
		if(category.getCategory_id() == -1){//用户背景,加上创建item
		    data.add(0, createSorce);
		}
        // Posting makes the list reach the adapter on the main thread.
        getHandler().post(new LoadShuffledSorcesRunnable(this, data));
	}
	
	/**
	 * Accepts null because findViewWithTag returns null for a category that is not currently laid
	 * out.
	 */
	void setSelectedState(final View view, boolean selected) {
		if (view != null) {
			view.setSelected(selected);
		}
	}
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onCategoriesRefreshed()
	 */
	@Override
	public void onCategoriesRefreshed() {
	    getHandler().post(new LoadCategoriesRunnable(this));
	}
	
	/*
	 * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onLimitReached()
	 */
	@Override
	public void onLimitReached() {
	    getHandler().post(new LoadSorcesRunnable(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is kept for the fragment's life, so the views and adapters are set up only on
		// the first call.
		if (null == rootView) {
			rootView = (FrameLayout) inflater.inflate(Layouts.diy_fast_select_type_bg_layout, null);
			initViews();
			
			categoryList.setAdapter(categoryAdapter);
			sorceList.setAdapter(sorceAdapter);
		}

		// A view can have only one parent, so the kept view is detached from its old container
		// before being returned again.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setCategory(DIYCategory category) {
	    super.setCategory(category);
        // The adapter's default category is the previous selection. It is null on a first call, so
        // no highlight switch is posted then.
        DIYCategory oldCategory = categoryAdapter.getDefaultCategory();
        if (oldCategory != null) {
        	getHandler().post(new SwitchCategoryRunnable(this, oldCategory, category));
        }
        categoryAdapter.setDefaultCategory(category);
        loadSorces();
	}
	
	@Override
	public void setPresenter(SorceListPresenter presenter) {
	    super.setPresenter(presenter);
	    categories = presenter.getCategories();
        categoryAdapter.setData(categories);
		if (category != null) {
	        categoryAdapter.setDefaultCategory(category);
		}
        sorceAdapter.setSelectedList(presenter.getCoreSorces());
	}
	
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
     * @see com.ralvavex.main.diy.control.bridge.SorceListListener#onSorcesChanged(java.util.List, java.util.List)
     */
    @Override
    public void onSorcesChanged(List newCoreSorces, List staleCoreSorces) {
        getHandler().post(new HighlightRunnable(this, newCoreSorces, staleCoreSorces));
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
