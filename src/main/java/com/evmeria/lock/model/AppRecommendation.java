/*
 * Describes an app suggested in the locker. It is built empty, from an installed AppInfo, or from
 * server JSON. Ordering and equality both use the package name. getIcon picks an icon source in a
 * fixed order of preference: the add button image, the installed app's icon, the remote icon URL,
 * the local resource, and finally a default image.
 */
package com.evmeria.lock.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import org.json.JSONObject;

public class AppRecommendation extends AppItem implements Comparable {

	public int type;
	/**
	 * Fixed for "Add" button
	 */
	public boolean isAddButton;
	/**
	 * Whether  app can be removed from the locker
	 */
	public boolean removable;
	/**
	 * Whether app is installed locally
	 */
	public boolean isLocal;
	/**
	 * Local Icon for default application.
	 */
	public int iconRes;
	/**
	 * App icon url
	 */
	public String iconUrl;
	/**
	 * App's raw json 
	 */
	public String rawJson;
	
	public boolean loaded;
	
	/**
	 * Instances start removable, matching the JSON constructor's default when can_remove is
	 * missing.
	 */
	public AppRecommendation() {
		removable = true;
	}
	
	/**
	 * An entry made this way is marked local and removable and has no id, URLs or icon.
	 */
	public AppRecommendation(AppInfo launcher, int type) {
		name = launcher.label;
		pkgName = launcher.packageName;
		removable = true;
		isLocal = true;
		this.type = type;
	}

	/**
	 * A null json leaves type 0 and loaded false. can_remove and is_local are 1 for true, any
	 * other number false; a missing can_remove means removable.
	 */
	public AppRecommendation(JSONObject json, int type) {
		try {
			if (null != json) {
				this.type = type;
				if (json.has("pkg_name")) {
					pkgName = json.getString("pkg_name");
				}
				if (json.has("icon_url")) {
					iconUrl = json.getString("icon_url");
				}
				if (json.has("down_url")) {
					downUrl = json.getString("down_url");
				}
				if (json.has("id")) {
					id = json.getInt("id");
				}
				if (json.has("name")) {
					name = json.getString("name");
				}
				if (json.has("market_url")) {
					marketUrl = json.getString("market_url");
				}
				if (json.has("down_type")) {
					downType = json.getInt("down_type");
				}
				if (json.has("can_remove")) {
					removable = json.getInt("can_remove") == 1 ? true : false;
				} else {
					removable = true;
				}
				if (json.has("is_local")) {
					isLocal = json.getInt("is_local") == 1 ? true : false;
				}
				// loaded and rawJson are set only after every key parsed, so a failure part way
				// through leaves loaded false and rawJson null.
				loaded = true;
				rawJson = json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares by package name; a null pkgName on either side throws NullPointerException.
	 */
	public int compareToItem(AppRecommendation another) {
		return pkgName.compareTo(another.pkgName);
	}
	
	public Drawable getIcon(Context context) {
		Resources res = context.getResources();
		Drawable iconDrawable;
		if (isAddButton) {
			iconDrawable = res.getDrawable(R.drawable.add_able);
		} else  {
			// 先判断应用是否已经安装，如果已经安装，取出已安装应用的图标
			if (ApkInstaller.isInstalled(context, pkgName)) {
				AppInfo installedApp = Tools.
						getInstalledApp(context, pkgName, true);
				if (installedApp != null) {
					return installedApp.getIcon();
				}
			}
			// An empty iconUrl counts as missing, so the code falls through to iconRes or the
			// default icon.
			if (null != iconUrl && !"".equals(iconUrl)) {
				iconDrawable = ImageLoaderHelper.getInstance(context).loadDrawable(iconUrl, null);
			} else {
				if (iconRes > 0) {
					iconDrawable = res.getDrawable(iconRes);
				} else {
					// 设置一个默认图标
					iconDrawable = res.getDrawable(R.drawable.default_icon_small);
				}
			}
		}
		return iconDrawable;
	}
	/**
	 * 按包名比较两个app
	 */
	public int compareTo(Object another) {
		return compareToItem((AppRecommendation) another);
	}
	
	/**
	 * 判断两个app是否是同一个
	 */
	@Override
	public boolean equals(Object o) {
		// Equality follows compareToItem: the same pkgName means the same entry.
		if (o instanceof AppRecommendation) {
			AppRecommendation another = (AppRecommendation) o;
			return pkgName.equals(another.pkgName);
		} else {
			return super.equals(o);
		}
	}
	
}
