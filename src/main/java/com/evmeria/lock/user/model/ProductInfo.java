/*
 * Item model built either from a server JSON object or from an AppDetail record, with a shared
 * comparator that sorts by due time. getIcon loads the icon of the installed package named by
 * packageName and keeps it only through a weak reference, so the icon can be reloaded after
 * collection. When no icon reference has ever been set, it falls back to one shared default
 * drawable.
 */
package com.evmeria.lock.user.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.Logger;
import com.ralvavex.screen.lock.screenlock.R;

import java.lang.ref.WeakReference;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * 项目实体类
 * 
 */
public class ProductInfo {
	
	public int id;//项目id
	public String name;//项目名
	public String desc;//项目描述
	public long dueTime;//截止时间
	public int amount;
	public boolean consumed;
	public String packageName;
	public String imageUrl;
	
	private WeakReference iconRef = null;
	private static Drawable defaultIcon;
	
	public ProductInfo() {
	}

	public ProductInfo(JSONObject jsonObject) {
		// A null object leaves every field at its default; a bad value stops parsing at that key
		// and keeps the fields read before it.
		if (jsonObject != null) {
			try {
				if (jsonObject.has("id")) {
					this.id = jsonObject.getInt("id");
				}

				if (jsonObject.has("name")) {
					this.name = jsonObject.getString("name");
				}
				if (jsonObject.has("desc")) {
					this.desc = jsonObject.getString("desc");
				}
				if (jsonObject.has("dtime")) {
					String dateStr = jsonObject.getString("dtime");
					this.dueTime = Tools.parseDay(dateStr);
				}

				if (jsonObject.has("imgUrl")) {
					this.imageUrl = jsonObject.getString("imgUrl");
				}

				
				if (jsonObject.has("pkg_name")) {
					this.packageName = jsonObject.getString("pkg_name");
				}
				
				// amount sets consumed first, so amount 0 gives consumed true, but an is_consume
				// key read after it overrides that value.
				if (jsonObject.has("amount")) {
					this.amount = jsonObject.getInt("amount");
					
					if(this.amount > 0)
						this.consumed = false;
					else
						this.consumed = true;
					
				}
				
				if (jsonObject.has("is_consume")) {
					this.consumed = (jsonObject.getInt("is_consume") == 1);
				}
				

			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	/**
	 * A null app throws inside the try, is logged and gives null; amount always starts at 0 and
	 * consumed at false.
	 */
	public static ProductInfo fromRecord(AppDetail app) {
		ProductInfo info = null;
		try {
			info = new ProductInfo();
			info.id = app.id;
			info.name = app.name;
			info.desc = app.desc;
			info.dueTime = app.updateTime;
			info.imageUrl = app.iconUrl;

			info.amount = 0;
			info.consumed = false;
			info.packageName = app.pkgName;

		} catch (Exception e) {
			info = null;
			Logger.logException(e);

		}

		return info;
	}
	
	/**
	 * Shared comparator that puts the latest due time first.
	 */
	public static Comparator timeComparator = new TimeDescComparator();

	
	private static Drawable loadDefaultIcon(){
		if(defaultIcon == null)
			defaultIcon = AppGlobals.appContext.getResources().getDrawable(R.drawable.default_icon_small);
		return defaultIcon;
	}
	
	public Drawable getIcon(){
		if(this.iconRef == null ||(this.iconRef.get() == null)){
			try{
				PackageManager manager = AppGlobals.appContext.getPackageManager();
				// The package info is cached after the first successful lookup; a package that is
				// not installed throws, and the exception is only printed.
				if(this.packageInfo == null){
					this.packageInfo = manager.getPackageInfo(this.packageName, 0);
				}
				if(this.packageInfo != null){
					Drawable iconDrawable = this.packageInfo.applicationInfo.loadIcon(manager);
					if(iconDrawable != null){
						this.iconRef = new WeakReference(iconDrawable);
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
		}
		
		if(this.iconRef != null){
			return (Drawable) iconRef.get();
		}
		
		return loadDefaultIcon();
		
	}
	
	private PackageInfo packageInfo = null;


}
