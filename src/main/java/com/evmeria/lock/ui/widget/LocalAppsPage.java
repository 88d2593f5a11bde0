/*
 * Shows a four-column grid of apps from its own copy of the list. The adapter and the item-click
 * listener are both given this page and work from its items, selectListener, canSelectSelf and
 * containsApp. containsApp asks the LocalAppsView whether an app is already selected. setData
 * swaps the list and refreshes the adapter.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.ui.view.LocalAppsView;

import java.util.ArrayList;
import java.util.List;

public class LocalAppsPage extends RelativeLayout{

	Context context = null;
	private GridView gridView = null;
	
	/**
	 * The page's own list; the constructor and setData copy the caller's entries into it rather
	 * than keeping the caller's list.
	 */
	final ArrayList items = new ArrayList(); 
	private AppListAdapter adapter = null;
	private LocalAppsView appsView = null;
	
	AppSelectionPolicy selectListener = null;
	boolean canSelectSelf = false;//是否可以选择  锁屏应用自身
	
	
	public LocalAppsPage(Context context, List items, LocalAppsView appsView){
		super(context);
		this.context = context;
		adapter = new AppListAdapter(this);
		if(items != null){
			this.items.addAll(items);
		}
		this.appsView = appsView;
		setupGrid();
		setupListeners();
	}
	
	private void setupGrid(){
		gridView = new GridView(context);
		gridView.setNumColumns(4);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setSelector(android.R.color.transparent);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setAdapter(adapter);
		addView(gridView);
	}
	
	final boolean containsApp(AppInfo appInfo){
		// Locks on the LocalAppsView, so code holding the same lock while it changes selectedApps
		// cannot change it during this check.
		synchronized(appsView){
			return appsView.selectedApps.contains(appInfo);
		}
	}
	
	
	private void setupListeners(){
		gridView.setOnItemClickListener(new AppItemClickListener(this));
	}
	
	public void setCanSelectSelf(boolean canSelectSelf){
		this.canSelectSelf = canSelectSelf;
	}
	
	public void setData(List items){
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}
	
	public void setLocalAppSelectListener(AppSelectionPolicy listener){
		this.selectListener = listener;
	}
}
