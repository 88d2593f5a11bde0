/*
 * Sort key for an AppDetail: the package name, the install time and a priority derived once at
 * construction. It is ordered through the shared comparator, and it also equals a bare
 * package-name String.
 */
package com.evmeria.lock.model;

import java.util.Comparator;

public class AppSortItem {

	public static Comparator comparator = new AppComparator();
	
	public String pkgName;
	
	/**
	 * 排序顺序
	 * 数值越小，排序越靠前
	 */
	public int    priority;
	
	public long   installTime;
	
	public AppSortItem(AppDetail appDetail) {
		pkgName = appDetail.pkgName;
		installTime = appDetail.installTime;
		computePriority(appDetail);
	}
	
	/**
	 * pinned gives 2, category 25 gives 1, anything else 3. Pinned is checked first, so a pinned
	 * category-25 item gets 2, and category 25 items sort ahead of pinned ones.
	 */
	public void computePriority(AppDetail appDetail) {
		if (appDetail.pinned) {
			priority = 2;
		} else if (appDetail.category == 25) {
			priority = 1;
		} else {
			priority = 3;
		}
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof AppSortItem) {
			return ((AppSortItem) other).pkgName.equals(pkgName);
		} else if (other instanceof String) {
			return other.toString().equals(pkgName);
		} else {
			return super.equals(other);
		}
	}
	
}
