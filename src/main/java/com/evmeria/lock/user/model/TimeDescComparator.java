package com.evmeria.lock.user.model;

import java.util.Comparator;

class TimeDescComparator implements Comparator {

	/**
	 * Reverses the usual order so that later due times come first.
	 */
	public int compareByTime(final ProductInfo paramProductInfo1,
			final ProductInfo paramProductInfo2) {
		if (paramProductInfo1.dueTime > paramProductInfo2.dueTime) {
			return -1;
		} else if (paramProductInfo1.dueTime < paramProductInfo2.dueTime) {
			return 1;
		}
		return 0;

	}

	public int compare(Object paramObject1, Object paramObject2) {
		return compareByTime((ProductInfo) paramObject1,
				(ProductInfo) paramObject2);
	}

}
