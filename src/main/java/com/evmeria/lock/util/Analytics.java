package com.evmeria.lock.util;

import android.content.Context;

public class Analytics {

	/**
	 * Does nothing; events passed here are dropped.
	 */
	public static void logEvent(Context context, String id, String k, String v,
			String k1, String v1) {
	}
	
	private static com.google.android.gms.analytics.Tracker tracker;

	/**
	 * 建立跟踪分析器
	 * @return tracker
	 */
	synchronized public static com.google.android.gms.analytics.Tracker getTracker(Context context) {
	    if (tracker == null) {
	        com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
	        tracker=analytics.newTracker("UA-XXXXXXXX-X");
	    }
	    return tracker;
	}  
	
	
	/**
	 * 上传事件分析
	 * @param cxt 上下文
	 * @param cat 动作所属类别 比如Button Image
	 * @param ac 动作名字
	 * @param label 如果有多个参数 中间用","分割
	 * @param val 未使用
	 * */
	public static void trackEvent(Context cxt,String cat,String ac,String label,Long val){
		getTracker(cxt).send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(cat).setAction(ac).setLabel(label).build());
	
	}
}
