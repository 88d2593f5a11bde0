package com.evmeria.lock.ui.widget;

import android.view.View;

/**
 * 承载可见的页面 
 * 
 */
class PageHolder2 {
	
	 /**
	  * Holds one page's views and URL for the pager adapter.
	  */
	 View contentView;
	 View pageView;
	 String url;

	 final SenceProduceView produceView;
	 
	 PageHolder2(SenceProduceView produceView) {
		this.produceView = produceView;
	}
}
