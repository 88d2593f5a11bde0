/*
 * Orders ProductInfo objects by dueTime, largest first: 200 sorts before 100, and equal times give
 * 0. Objects of other types fail the cast.
 */
package com.evmeria.lock.user.model;

import java.util.Comparator;

class TimeDescComparator implements Comparator {

	public int compareByTime(final ProductInfo lhs,
			final ProductInfo rhs) {
		if (lhs.dueTime > rhs.dueTime) {
			return -1;
		} else if (lhs.dueTime < rhs.dueTime) {
			return 1;
		}
		return 0;

	}

	public int compare(Object lhs, Object rhs) {
		return compareByTime((ProductInfo) lhs,
				(ProductInfo) rhs);
	}

}
