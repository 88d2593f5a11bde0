/*
 * Describes one installed app for listing and sorting. It is built from a PackageInfo or from a
 * launcher ResolveInfo through PackageManager. Either factory returns null when the label, package
 * or version lookup fails. A failure loading the icon is only reported, and the object is still
 * returned. The ApplicationInfo is kept so that getIcon can reload an icon that was never loaded
 * or was reclaimed.
 */
package com.evmeria.lock.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.Logger;

import java.lang.ref.SoftReference;

/**
 * compareTo, and therefore sorting, depends on isSystem, which neither factory sets; callers must
 * assign it first.
 */
public class AppInfo implements Comparable {

	public String label;
	/**
	 * 包名
	 */
	public String packageName;
	/**
	 * 安装时间
	 */
	public long   installTime;
	/**
	 * 版本号
	 */
	public int    versionCode;
	/**
	 * 该软件是否系统软件
	 */
	public boolean isSystem;
	
	/**
	 * Set by both factories. getIcon uses it to reload the icon, so an AppInfo created with new
	 * has no way to load one.
	 */
	private ApplicationInfo appInfo;
	/**
	 * A soft reference lets the garbage collector drop icons under memory pressure; getIcon
	 * handles a cleared reference.
	 */
	public SoftReference iconRef;
	
	/**
	 * installTime comes from firstInstallTime here. Errors such as OutOfMemoryError are caught as
	 * well as exceptions, and both make the result null.
	 */
	public static AppInfo fromPackageInfo(PackageInfo packageInfo, 
			PackageManager pm, boolean needIcon) {
		AppInfo appInfo = new AppInfo();
		try {
			appInfo.label = packageInfo.applicationInfo.loadLabel(pm)
					.toString();
			appInfo.packageName = packageInfo.packageName;
			appInfo.installTime = packageInfo.firstInstallTime;
			// The icon step has its own catch, so a failed icon leaves iconRef null and does not
			// discard the rest of the app.
			if (needIcon) {
				try {
					appInfo.setIcon(packageInfo.applicationInfo.loadIcon(pm));
				} catch (Exception e) {
					AnalyticsEvent.sendException("Exception : getInstallApps in Tools at L5", false);
					//如果获取icon失败则无需填充icon,不影响其它的操作
					e.printStackTrace();
				} catch (Error e) {
					AnalyticsEvent.sendException("Error : getInstallApps in Tools at L6", false);
					Logger.logError(e.getMessage());
				}
			}
			appInfo.versionCode = packageInfo.versionCode;
			appInfo.appInfo = packageInfo.applicationInfo;
		} catch (Exception e) {
			AnalyticsEvent.sendException("Exception : geteInstallApps in Tools at L7", false);
			Logger.logException(e);
			appInfo = null;
		} catch (Error e) {
			AnalyticsEvent.sendException("Error : geteInstallApps in Tools at L8", false);
			Logger.logError(e.getMessage());
			appInfo = null;
		}
		return appInfo;
	}

	/**
	 * Unlike fromPackageInfo, this leaves installTime at 0. It also makes an extra getPackageInfo
	 * call, so a package that cannot be found makes the whole result null.
	 */
	public static AppInfo fromResolveInfo(ResolveInfo launcherInfo, 
			PackageManager pm, boolean needIcon) {
		AppInfo appInfo = new AppInfo();
		try {
			appInfo.label = launcherInfo.activityInfo.loadLabel(pm).toString();
			appInfo.packageName = launcherInfo.activityInfo.packageName;
			if (needIcon) {
				try {
					//可能会出现一些 OutOfMemory 的错误
					appInfo.setIcon(launcherInfo.activityInfo.applicationInfo.loadIcon(pm));
				} catch (Exception e) {
					AnalyticsEvent.sendException("Exception : geteLauncherApps in Tools at L51", false);
					//如果获取icon失败则无需填充icon,不影响其它的操作
					e.printStackTrace();
				} catch (Error e) {
					AnalyticsEvent.sendException("Error : geteLauncherApps in Tools at L6", false);
					Logger.logError(e.getMessage());
				}
			}
			PackageInfo pi = pm.getPackageInfo(appInfo.packageName, 0);
			appInfo.versionCode = pi.versionCode;
			appInfo.appInfo = launcherInfo.activityInfo.applicationInfo;
		} catch (Exception e) {
			AnalyticsEvent.sendException("Exception : geteInstallApps in Tools at L7", false);
			Logger.logException(e);
			appInfo = null;
		} catch (Error e) {
			AnalyticsEvent.sendException("Error : geteInstallApps in Tools at L8", false);
			Logger.logError(e.getMessage());
			appInfo = null;
		}
		return appInfo;
	}

	/**
	 * 
	 * @param another
	 * @return 0 表示比较结果相等，负值表示小，正值表示大
	 */
	public int compareToApp(AppInfo another) {
		// Ranking: this app's own package first, then system apps before user apps, then package
		// name order within each group. Example: a user app "com.b" against a system app "com.a"
		// gives 1, so the system app sorts earlier.
		if (packageName.equals(AppGlobals.appContext.getPackageName())) {
			//当前程序始终在前
			return -1;
		}
		if (another.packageName.equals(AppGlobals.appContext.getPackageName())) {
			//当前程序始终在前
			return 1;
		}
		if (isSystem) {
			if (another.isSystem) {
				//如果都是系统程序，则按包名排序
				return packageName.compareTo(another.packageName);
			} else {
				//系统程序在前
				return -1;
			}
		} else {
			if (another.isSystem) {
				//系统程序在前
				return 1;
			} else {
				//如果都是用户程序，则按包名排序
				return packageName.compareTo(another.packageName);
			}
		}
	}
	
	/**
	 * Reloads when no icon is cached or the soft reference was cleared. If the reload fails, for
	 * example because appInfo is null, the exception is printed and null is returned.
	 */
	public Drawable getIcon() {
		if (iconRef == null || iconRef.get() == null) {
			try {
				setIcon(appInfo.loadIcon(
						AppGlobals.appContext.getPackageManager()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return iconRef == null ? null : (Drawable) iconRef.get();
	}

	/**
	 * Passing null clears the cached icon, so the next getIcon tries to reload it.
	 */
	public void setIcon(Drawable icon) {
		if (icon == null) {
			iconRef = null;
		} else {
			iconRef = new SoftReference<Drawable>(icon);
		}
	}

	public int compareTo(Object another) {
		return compareToApp((AppInfo) another);
	}
	
	/**
	 * Two AppInfo objects are equal when their package names match, whatever their labels or
	 * versions.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AppInfo) {
			AppInfo another = (AppInfo) o;
			return packageName.equals(another.packageName);
		} else {
			return super.equals(o);
		}
	}
	
}
