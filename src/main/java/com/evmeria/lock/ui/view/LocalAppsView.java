/*
 * Shows a list of AppInfo apps as swipeable pages of 16 for the user to tick, and saves the ticked
 * set. refresh hands LocalAppsLoader to TaskRunner; buildPages expects allApps to be filled, then
 * sorts it, splits it into LocalAppsPage views inside the HjScrollLayout and gives each page a
 * selection callback. Selected apps collect in selectedApps, whose size drives the title text.
 * saveSelection writes them to SelectAppDao when type is 0, or merges them into RecommendAppDao
 * records when type is 1.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.database.RecommendAppDao;
import com.evmeria.lock.database.SelectAppDao;
import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.model.AppRecommendation;
import com.evmeria.lock.thread.TaskRunner;
import com.evmeria.lock.ui.widget.HjScrollLayout;
import com.evmeria.lock.ui.widget.LocalAppsPage;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.ralvavex.main.event.LocalAppsSavedEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LocalAppsView extends RelativeLayout 
{
	public static ArrayList pinnedPackages = new ArrayList() ;
	
	Context context = null;
	private LinearLayout contentView = null ;
	private HjScrollLayout pageLayout;
	private TextView pageIndicator = null ;
	
	ArrayList allApps = null ;
	
	private int pageCount = 0 ;
	/**
	 * One-based page number, shown as the left side of the "current/total" indicator.
	 */
	int currentPage ;
	
	public final ArrayList selectedApps = new ArrayList() ;
	/**
	 * No limit by default; setType(1) lowers it to 15.
	 */
	int maxSelectCount = Integer.MAX_VALUE ;
	
	private final ArrayList pages = new ArrayList() ;
	/**
	 * Maps package names to AppRecommendation records; only the type-1 branch of saveSelection
	 * reads it.
	 */
	HashMap appItemMap = new HashMap() ;
	
	SelectAppDao localStore= null ;
	RecommendAppDao appStore= null ;
	
	private ProgressBarView progressBar = null ;
	
	/**
	 * Selects the save path: 0 writes to SelectAppDao, 1 writes to RecommendAppDao, and it also
	 * decides whether pages may select this app itself.
	 */
	int type = 0 ;
	/**
	 * saveSelection does nothing unless this is true.
	 */
	boolean saving = false ;
	
	private boolean loaded = false;
	private String tipText = null ; 
	private StringLoader resourceText ;
	
	public LocalAppsView(Context context)
	{
		super(context);
		this.context = context ;
		localStore = new SelectAppDao(context) ;
		appStore = new RecommendAppDao(context) ;
		resourceText = StringLoader.getInstance(context) ;
		// Must run before initViews, because initViews calls updateTitle, which formats tipText.
		loadTipText() ;
		initViews();
	}

	final void setProgressVisible(boolean visible)
	{
		if(visible)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
		}
	}
	
    private void loadTipText()
    {
    	tipText = resourceText.getString("appsetting_tishi_faststartapp") ;
    }
    
	private void initViews()
	{	
		contentView = (LinearLayout) ((LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.appsetting_local_screen,null);
		
		progressBar = (ProgressBarView)contentView.findViewById(R.id.pb_wait);
		
    	pageLayout = (HjScrollLayout) contentView.findViewById(R.id.appsetting_scrollLayout);
    	pageLayout.setOnScreenChangeListener(new LocalAppsPageListener(this));
    	
    	pageIndicator = (TextView) contentView.findViewById(R.id.appsetting_textpage) ;
    	titleView = (TextView) contentView.findViewById(R.id.title) ;
    	
    	addView(contentView) ;
		updateTitle() ;
	}
	
	/**
	 * Field initializers like this run before the constructor body, so the handler and loadTask
	 * exist before initViews or refresh use them.
	 */
	Handler handler = new LocalAppsHandler(this);
	
	private TextView titleView = null ;
	
	private void bindPageListeners()
	{
		for(int i=0;i<pages.size();i++)
		{
			LocalAppsPage page = (LocalAppsPage) pages.get(i) ;
			// Each page gets its own callback object, all pointing back at this view.
			page.setLocalAppSelectListener(new LocalAppsSelectionCallback(this));
		}
	}

	final void buildPages() 
	{
		updateTitle() ;
		
		// 16 apps per page
		pageCount = allApps.size() / 16;
		if (allApps.size() % 16 != 0) 
		{
			pageCount++;
		}
		
		for (int i = 1; i <= pageCount; i++)
		{
			int start = (i - 1) * 16;
			int end = start + 16;
			
			// Clamps the last page so subList never runs past the end.
			if (end >= allApps.size())
			{
				end = allApps.size();
			} 
			// allApps elements must be Comparable; the list is sorted before each slice is taken.
			Collections.sort(allApps);
			LocalAppsPage page = new LocalAppsPage(context,allApps.subList(start,end), this);
			page.setCanSelectSelf(type == 1);
			page.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			pageLayout.addView(page);
			pages.add(page);
		}

		pageLayout.setCurItem(0) ;
		// Converts the layout's zero-based item to the one-based page number.
		currentPage = pageLayout.getCurItem() + 1 ;
		
		updatePageIndicator() ;
		bindPageListeners() ;
		
		// Closes the shared loading dialog once the pages exist.
		DialogUtils.dismissLoading() ;
	}

	final void updatePageIndicator() {
		pageIndicator.setText(new StringBuilder(String.valueOf(currentPage)).append("/")
			.append(pageCount).toString());
	}
	
	final void updateTitle() {
		titleView.setText(Tools.formatString(tipText, selectedApps.size()));
	}
	
	public void refresh() {
		 if (!loaded)
		 {
			 // The spinner is shown only when nothing has been loaded yet; reloads with apps
			 // already present run without it.
			 if(allApps==null || allApps.size()==0)
			 {
				setProgressVisible(true)  ;
			 }
			 TaskRunner.execute(loadTask);
		 }
	}
	
	private Runnable loadTask = new LocalAppsLoader(this);
	
	public void saveSelection() 
	{
		// Returns early unless the saving flag has been set.
		if(!saving)
		{
			return ;
		}
		
		ToastHelper.getInstance(context).show(StringLoader.getInstance(context).getString("lab_is_saving")) ;
		
		try
		{
			if(type==1)
			{
				int selectCount = selectedApps.size() ;
				
				ArrayList updateList = new ArrayList() ;
				
				// First pass: every known record is queued as not added.
				for(Object value:appItemMap.values())
				{
					AppRecommendation item = (AppRecommendation)value ;
					item.loaded = false ;
					
					updateList.add(item) ;
				}
				
				// Second pass: each selected app either becomes a new record, inserted with loaded
				// set to true, or has its existing record flipped to true.
				for(int i=0;i<selectCount;i++)
				{		
					AppRecommendation record = (AppRecommendation) appItemMap.get(((AppInfo)selectedApps.get(i)).packageName) ;
					
					if(record==null)
					{
						record = new AppRecommendation((AppInfo)selectedApps.get(i),
								2) ;
						record.loaded = true ;
						
						updateList.add(record) ;
						
						appStore.insertRecommend(record) ;
					}
					else
					{
						// The record is already queued from the first pass; removing and re-adding
						// it moves it to the end with the new flag.
						updateList.remove(record) ;
						record.loaded = true ;
						updateList.add(record) ;
					}
				}
				
				if(updateList.size()>0)
				{
					appStore.updateAddedFlags(updateList) ;
				}
				
				// After this, appItemMap stays null until something assigns it again.
				if(appItemMap!=null)
				{
					appItemMap.clear() ;
					appItemMap = null;
				}
				
				if(updateList!=null)
				{
					updateList.clear() ;
				}
				
				// Only the type-1 save posts LocalAppsSavedEvent on the default EventBus.
				de.greenrobot.event.EventBus.getDefault().post(new LocalAppsSavedEvent()) ;
			}
			else if(type==0)
			{
				// Replaces the stored selection: every old entry is cleared, then each selected
				// app is added in list order.
				localStore.clearSelectApps() ;
	
				int selectCount = selectedApps.size() ;
				for(int i=0;i<selectCount;i++)
				{		
					AppInfo app = (AppInfo)selectedApps.get(i) ;
					localStore.addSelectApp(app) ;
				}
			}
		}
		catch(Exception e)
		{
			// An exception partway leaves whatever was already written in place; it is logged, not
			// rethrown.
			Logger.logException(e) ;
		}
	}
	
	public boolean hasApps()
	{
		// True whenever allApps is non-null, including when it is empty.
		return allApps != null && allApps.size()>=0 ;
	}

	public void setType(int type)
	{
		this.type = type ;
		if(type==1)
		{
			// Any other type leaves maxSelectCount as it was.
			maxSelectCount = 15 ;
		}
	}
}
