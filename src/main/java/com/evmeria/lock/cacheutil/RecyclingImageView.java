/*
 * An ImageView that reports each drawable change to RecyclingBitmapDrawable's reference count. The
 * new drawable is marked in use and the one it replaced is marked unused, so a bitmap can be
 * recycled once no view shows it. LayerDrawables are walked recursively, so nested
 * RecyclingBitmapDrawable layers are counted too, and other drawable types are ignored.
 */
package com.evmeria.lock.cacheutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView{
	public RecyclingImageView(Context context){
		super(context);
	}
	
	
	 public RecyclingImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	 }
	 
	 private static void setDrawableInUse(Drawable drawable,boolean inUse){
		 if(drawable instanceof RecyclingBitmapDrawable){
			 ((RecyclingBitmapDrawable)drawable).setInUse(inUse);
		 }else if(drawable instanceof LayerDrawable){
		 	LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                setDrawableInUse(layerDrawable.getDrawable(i), inUse);
            }
		 }
	 }
	 
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);
		
		// Marking the new drawable first matters when the same drawable is set again: the count
		// goes up before it goes down, so it never reaches zero and recycles a bitmap that is
		// still shown.
		setDrawableInUse(drawable, true);
		setDrawableInUse(previousDrawable, false);
	}
}
