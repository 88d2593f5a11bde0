/*
 * Abstract persistence for download records: look up, delete and insert a record by URL, and save
 * per-thread downloaded lengths.
 */
package com.ralvavex.common.download;

import android.content.Context;

import java.util.Map;

abstract class DownloadStore {

	public DownloadStore(Context context) {
		
	}
	
	public abstract DownloadProgress getInfo(String url);
	
	public abstract void delete(String url);
	
	public abstract void insert(DownloadProgress info);
	
	public abstract void saveThreads(String url, Map threads);
}
