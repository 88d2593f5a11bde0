/*
 * Counts how many views show this drawable and recycles its bitmap once that count falls to zero
 * or below, but only if the drawable has been shown at least once and its bitmap is still live.
 */
package com.evmeria.lock.cacheutil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
	
	private int targetCount = 0;
	// 引用计数器
	private int refCount = 0;
	// 是否已被显示过
	private boolean displayed ;
	
	private synchronized void recycleIfUnused(){
		if(targetCount <=0 && refCount <=0  && displayed && hasBitmap()){
			Bitmap bitmap = getBitmap();
			bitmap.recycle();
		}
	}
	
	private synchronized boolean hasBitmap(){
		Bitmap bitmap = getBitmap();
		return !(bitmap == null || bitmap.isRecycled());
	}
	
	public void setInUse(final boolean inUse){
		synchronized (this){
			if(inUse){
				refCount ++;
				displayed = true;
			}else{
				// A false without a matching earlier true drives refCount negative, which still
				// passes the <=0 check in recycleIfUnused.
				refCount --;
			}
		}
		// 使用次数为0时，判断是否可以回收
		recycleIfUnused();
	}
	
}
