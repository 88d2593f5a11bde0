/*
 * Shows a three-column, pull-to-refresh grid of items fetched in the background. loadApps starts
 * MoreAppsLoader on TaskRunner; refreshGrid then updates or attaches the ThemeAdapter, and
 * showLoading switches between the spinner and the empty view. Tapping the empty view sends
 * message 1 to MoreAppsHandler. showNetworkDialog offers to open network settings or the low-power
 * network setting, depending on the network state.
 */
package com.evmeria.lock.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.thread.TaskRunner;
import com.evmeria.lock.ui.adapter.ThemeAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class MoreAppsView extends RelativeLayout implements View.OnClickListener
{
	Context context = null;
	private View rootView = null ;
	
	private GridView gridView = null ;
	private LinearLayout emptyView = null ;
	PullToRefreshGridView refreshView ;
	private ThemeAdapter adapter = null;
	
	private ProgressBarView progressBar = null ;
	
	/**
	 * Given to ThemeAdapter in the constructor and never replaced, only filled or cleared in
	 * place.
	 */
	final ArrayList items = new ArrayList() ;
	private ImageLoaderHelper imageLoader = null;
	
	AppManager netHelper ;
	
	/**
	 * While true, loadApps starts no new load.
	 */
	boolean loading = false;
	boolean loadFailed = false ;
	
	public MoreAppsView(Context context) 
	{
		super(context);
		this.context = context ;
		imageLoader = ImageLoaderHelper.getInstance(context) ;
		netHelper = new AppManager(this.context) ;
		adapter = new ThemeAdapter(this.context,items,imageLoader);
		// The adapter must exist before initGrid attaches it, and initGrid must run before
		// bindEmptyClick because it assigns emptyView.
		prepare();
		initGrid();
		bindEmptyClick() ;
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists before any click
	 * or load can reach it.
	 */
	Handler handler = new MoreAppsHandler(this) ;
	
	private void prepare()
	{
	}
	
	final void showLoading(boolean progress)
	{
		if(progress)
		{
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE) ;
		}
		else
		{
			// The empty view appears only when no items arrived; the spinner is hidden either way.
			if(items==null || items.size()==0)
			{
				emptyView.setVisibility(View.VISIBLE) ;
			}
			progressBar.setVisibility(View.GONE);
		}
	}
	private void initGrid()
	{
		rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.appsetting_more_screen, null);
		progressBar = (ProgressBarView)rootView.findViewById(R.id.pb_wait);
		refreshView = (PullToRefreshGridView)rootView.findViewById(R.id.gridview);
		// Only the pull-down gesture at the top of the grid triggers a refresh.
		refreshView.setMode(RefreshMode.PULL_FROM_START) ;
		
		refreshView.setOnRefreshListener(new MoreAppsRefreshListener(this));
		
		gridView = refreshView.getRefreshableView();
		
		emptyView = (LinearLayout) rootView.findViewById(R.id.rl_empty) ;
		// The GridView itself also toggles this view whenever the adapter reports no items.
		gridView.setEmptyView(emptyView);
		
		gridView.setAdapter(adapter);
		
		gridView.setNumColumns(3);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT
				, LayoutParams.FILL_PARENT);
		
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootView.setLayoutParams(params);
		
		addView(rootView) ;
	}

	private void bindEmptyClick()
	{
		emptyView.setOnClickListener(this) ;
	}
	
	final void refreshGrid()
	{
		if(gridView!=null)
		{
			// If an adapter is attached it is only notified; otherwise one is attached only when
			// there are items, so an empty result leaves the grid with no adapter.
			if(gridView.getAdapter() != null)
			{
				adapter.notifyDataSetChanged();
			}
			else
			{
				if(items.size()==0)
				{
					gridView.setAdapter(null);
				}
				else
				{
					gridView.setAdapter(adapter);
				}
			}
		}
		// Closes the shared loading dialog whatever state the grid is in.
		DialogUtils.dismissLoading() ;
   	}
	
	final void showNetworkDialog()
	{
		int netType = Tools.getNetworkType() ;
		context.getResources();
		
		// Checked first, so the low-power dialog only shows when this code does not match; if
		// neither case applies, no dialog appears.
		if(netType==8210)
		{
			// context must be an Activity for this cast to succeed.
			DialogUtils.showOptionDialog((Activity)context, StringLoader.getInstance(context).getString("lab_no_net_find")
					, StringLoader.getInstance(context).getString("cancel"), StringLoader.getInstance(context).getString("lab_set_net")
					, new MoreAppsNoNetworkListener(this));
		}
		else if(!LockSettings.isNetworkAllowed())
		{
			DialogUtils.showOptionDialog((Activity)context, StringLoader.getInstance(context).getString("lab_battery_low_and_close_net")
					, StringLoader.getInstance(context).getString("cancel"), StringLoader.getInstance(context).getString("lab_close_battery_low_net_config")
					, new MoreAppsLowPowerListener(this));
		}
	}

	public void loadApps(boolean progress) 
	{
		if(!loading)
		{
			// The spinner only replaces the grid when there is nothing to show; a refresh with
			// items keeps them visible.
			if(items==null || items.size()==0)
			{
				showLoading(true) ;
			}
			if(progress)
			{
				// progress adds a toast on top of the spinner logic and is passed on to the
				// loader.
				ToastHelper.getInstance(context).show(StringLoader.getInstance(context).getString("lab_loading")) ;
			}
			TaskRunner.execute(new MoreAppsLoader(this,progress));
		}
	}
	
	public boolean hasItems()
	{
		return items.size()>0 ;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.rl_empty)
		{
			// The click is handed to the handler as message 1 rather than handled here.
			handler.sendEmptyMessage(1) ;
		}
	}
}
