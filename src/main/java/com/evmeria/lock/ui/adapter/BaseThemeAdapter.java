/*
 * Base adapter for a theme list or grid that can update a single row in place instead of redrawing
 * the whole list. Subclasses supply getPackageName for a position and bindView to draw an item,
 * and they register row views by package name through cacheView. refreshItem, setProgressText and
 * hideChildView find a row in one of two ways: through that cache when the attached view is a
 * ListView, or by scanning visible children against the first visible position taken from the
 * paging object. When no row is found they fall back to notifyDataSetChanged. Until setListView
 * and setPageInfo are called, the scan returns null, so every update refreshes the whole list.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.HashMap;

/**
 * 壁纸和主题列表的adapter
 */
public abstract class BaseThemeAdapter extends BaseAdapter 
{
	/**
	 * 持有的Context
	 */
	public Context context = null;
    /**
     * 用于显示的item view指针列表
     */
	private HashMap viewCache = new HashMap();
    /**
     * 布局填充器
     */
    protected LayoutInflater inflater = null;
    
	/**
	 * 构造函数
	 * @param context 传入的context
	 */
	public BaseThemeAdapter(Context context)
	{
		this.context = context;
		// The context must be non-null here, because the inflater is fetched from it at once.
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayHelper = StringLoader.getInstance(this.context);
	}
	
	/**
	 * 加载缓存中的item view
	 * @param key 键值
	 * @return view指针
	 */
	public View findItemView(String key)
	{
		// Reads and writes both lock the map, because HashMap is not thread-safe. An unknown key
		// yields null.
		synchronized(viewCache)
		{
			return (View)viewCache.get(key);
		}
	}
	
	/**
	 * 查找可见的列表项视图
	 * @param key 主题的包名
	 * @param pageInfo 列表的关联分页信息管理类
	 * @param listView 列表视图
	 * @return view指针
	 */
	public View findVisibleItemView(String key, FloatPanelController pageInfo,  AbsListView listView)
	{
		if (pageInfo == null || listView == null)
		{
			return null;
		}
		
		// Visible child i shows adapter position firstPosition + i. For example, with first
		// visible item 10, child 2 is matched against getPackageName(12).
		int firstPosition = pageInfo.getFirstVisibleItem();
		// The loop ends when i reaches the child count, on the first match, or on any exception.
		for (int i = 0; true; i++)
		{
			try
			{
				if (listView != null &&  i < listView.getChildCount())
				{
					View v = listView.getChildAt(i);
					String item = getPackageName(firstPosition + i);
					if (item != null && item.equals(key))
					{
						return v;
					}
				}
				else
				{
					break;
				}
			}
			catch(Exception ex)
			{
				//捕获不必要的异常
				Logger.logException(ex);
				// An exception from getPackageName, for example for a position past the data, ends
				// the scan with no match.
				break;
			}
		}
		
		return null;
	}

	protected abstract void bindView(View v, AppDetail item);
	/**
	 * 设置关联的列表视图
	 * @param listView 列表视图
	 */
	public void setListView(AbsListView listView)
	{
		this.listView = listView;
	}
	
	private AbsListView listView = null;
	private FloatPanelController pageInfo = null;
	private StringLoader displayHelper;
	/**
	 * 设置分页信息
	 */
	public void setPageInfo(FloatPanelController pageInfo)
	{
		this.pageInfo = pageInfo;
	}
	
	/**
	 * item must be non-null, since its pkgName is read on both branches.
	 */
	public void refreshItem(AppDetail item)
	{
		View v = null;
		if (listView instanceof ListView)
		{
			v = findItemView(item.pkgName);
		}
		else
		{
			v = findVisibleItemView(item.pkgName, pageInfo, listView);
		}
		if (v != null)
		{
			bindView(v, item);
		}
		else
		{
			// No row was found, so the item is off screen or not registered. A full refresh
			// rebinds it through getView.
			notifyDataSetChanged();
		}
		
	}
	
	public void setProgressText(AppDetail item, String text)
	{
		View v = null;
		if (listView instanceof ListView)
		{
			if (item != null)
			{
				v = findItemView(item.pkgName);
			}
		}
		else
		{
			v = findVisibleItemView(item.pkgName, pageInfo, listView);
		}
		
		if (v != null)
		{
		    // Assumes the row layout contains tv_progress.
		    TextView progressText = (TextView)v.findViewById(R.id.tv_progress);
			progressText.setText(text);
		}
		else
		{
			notifyDataSetChanged();
		}
		
	}
	
	public void hideChildView(String packageName, int childId){
		// The whole body is guarded. Any failure is printed and the row is left as it was.
		try{
				View v = null;
				if (listView instanceof ListView)
				{
					v = findItemView(packageName);
				}
				else
				{
					v = findVisibleItemView(packageName, pageInfo, listView);
				}
				if (v != null)
				{
					// childId names a container inside the row; its tv_name text is logged before
					// the container is hidden.
					View titleView = v.findViewById(childId);
					TextView tv = (TextView)titleView.findViewById(R.id.tv_name);
					try{
						Logger.logInfo("name : "+tv.getText().toString());
					}catch(Exception e){
						Logger.logException(e);
					}
					if(titleView!=null){
						titleView.setVisibility(View.GONE);
					}
				}
				else
				{
					notifyDataSetChanged();
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike hideChildView, this always uses the visible-children scan, whatever the list type. If
	 * the row is not on screen it does nothing, with no fallback refresh.
	 */
	public void showChildView(String packageName, int childId){
		try{
				View v = findVisibleItemView(packageName, pageInfo, listView);
				if (v != null)
				{
					View titleView = v.findViewById(childId);
					if(titleView!=null){
						titleView.setVisibility(View.VISIBLE);
					}
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 缓存item view
	 * @param key 键值
	 * @param view view指针
	 */
	protected void cacheView(String key, View view)
	{
		synchronized(viewCache)
		{
			viewCache.put(key, view);
		}
	}
	
	/**
	 * Must return the package name shown at an adapter position. Throwing for a bad position
	 * simply ends findVisibleItemView's scan.
	 */
	protected abstract String getPackageName(int position);
	
}
