/*
 * Orders AppSortItem values by ascending priority and, when priorities tie, puts the larger
 * installTime first; compare casts both arguments, so other types throw ClassCastException.
 */
package com.evmeria.lock.model;

import java.util.Comparator;

class AppComparator implements Comparator {

	public int compareApps(AppSortItem lhs, AppSortItem rhs) {
		int diff = lhs.priority - rhs.priority;
		if (diff == 0) {
			if (lhs.installTime > rhs.installTime) {
				diff = -1;
			} else if (lhs.installTime < rhs.installTime) {
				diff = 1;
			} else {
				diff = 0;
			}
		}
		return diff;
	}

	public int compare(Object lhs, Object rhs) {
		return compareApps((AppSortItem) lhs, (AppSortItem) rhs);
	}
	
}
