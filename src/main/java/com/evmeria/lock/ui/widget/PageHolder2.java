package com.evmeria.lock.ui.widget;

import android.view.View;

/**
 * 承载可见的页面 
 * 
 */
class PageHolder2 {
	
	 /**
	  * Holds one page's views and title for the pager adapter.
	  */
	 View contentView;
	 View pageView;
	 String title;

	 final SenceProduceView produceView;
	 
	 PageHolder2(SenceProduceView paramSenceProduceView) {
		this.produceView = paramSenceProduceView;
	}
}
