/*
 * Image view whose background steps through drawable resources keyed by int. setResource copies
 * the key-to-resource map, nextBackground moves to the next key in ascending order and wraps
 * around, and selectBackground jumps to a given key.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.evmeria.lock.util.AppSettings;
import com.evmeria.lock.util.Tools;

public class HjImageView extends ImageView{
	

	/**
	 * -1 means no background has been chosen yet, so nextBackground starts from the first key.
	 */
	private int currentKey = -1;
	private AppSettings settings = null;
	private SparseIntArray resourceMap = new SparseIntArray();
	

	public HjImageView(Context context) {
		super(context);
		
		settings = AppSettings.getInstance(context);
		int padding = Tools.dpToPx(8);
		setPadding(padding, padding, padding, padding);
	}
	
	public void nextBackground() {
		int index = 0;
		
		if (currentKey == -1)
			index = 0;
		else {
			// SparseIntArray keeps its keys sorted. For example, keys 3, 7, 9 with current key 7
			// give position 2, which is key 9; a current key no longer in the map gives zero or a
			// negative position.
			index = resourceMap.indexOfKey(currentKey) + 1;
		}
		
		// A position past the last key, or a negative one, wraps to the first; after key 9 above,
		// the next key is 3.
		if (index < 0 || index >= resourceMap.size())
			index = 0;
		
		int key = resourceMap.keyAt(index);
		
		currentKey = key;
		
		setBackgroundResource(resourceMap.get(key));
	}
	
	public void selectBackground(int index) {
		// The argument is used as a key; a key without a positive resource falls back to the first
		// key.
		int key = resourceMap.get(index) > 0 ? index : resourceMap.keyAt(0);
		setBackgroundResource(resourceMap.get(key));
		currentKey = key;
	}
	
	public void setResource(SparseIntArray map) {
		// The old map is emptied before copying, so a null or empty argument leaves no resources.
		resourceMap.clear();
		
		if (map == null || map.size() <= 0) 
			return;
		
		int key = 0, size = map.size();
		for (int i = 0; i < size; i++) {
			key = map.keyAt(i);
			resourceMap.put(key, map.get(key));
		}
	}
}
