/*
 * Keeps one DownloadTask per URL in memory and routes start, pause, cancel and status queries to
 * it. When no task is mapped for a URL, queries that pass force fall back to the SQLite record
 * through DownloadStoreFactory, so progress saved earlier is still visible. Tasks are created on
 * demand by start and stay in the map until cancel or remove.
 */
package com.ralvavex.common.download;

import android.content.Context;

import com.evmeria.lock.util.Logger;

import java.util.HashMap;

public class DownloadManager2 {
	private static DownloadManager2 instance;
	/**
	 * Maps URL to DownloadTask; raw types, so every read casts.
	 */
	private HashMap tasks;
	
	private Context context;
	
	private DownloadManager2(Context context) {
		tasks = new HashMap();
		this.context = context;
	}
	
	public static DownloadManager2 getInstance(Context context) {
		// The Context given on the first call is the one kept; later arguments are ignored.
		if (instance == null) {
			instance = new DownloadManager2(context);
		}
		return instance;
	}
	
	/**
	 * Prefers the live task's progress object; with force, an unmapped URL is read from the store,
	 * and null means no record exists.
	 */
	public DownloadProgress getInfo(String url, boolean force) {
		DownloadProgress result = null;
		DownloadTask task = (DownloadTask)tasks.get(url);
		if(task != null) {
			result = task.progress;
		} else {
			if(force) {
				DownloadStore store = DownloadStoreFactory.createStore(context, DownloadStoreFactory.TYPE_SQLITE);
				if(store != null) {
					result = store.getInfo(url);
				}
			}
		}		
		return result;
	}
	
	public DownloadTask createTask(String url, String savePath, DownloadCallback callback) {
		// Locking the map makes lookup and insert one step, so two callers with the same URL get
		// the same task; an existing task keeps its original savePath and callback.
		synchronized(tasks) {
			DownloadTask task = (DownloadTask)tasks.get(url);
			if(task == null) {
				task = new DownloadTask(context, url, savePath, callback);
				tasks.put(url, task);	
				Logger.logDebugWithTag("debug", "create ont at " + System.currentTimeMillis());
			}
			return task;
		}
	}
	
	public DownloadTask createTask(String url, String savePath, String md5, DownloadCallback callback) {
		synchronized(tasks) {
			DownloadTask task = (DownloadTask)tasks.get(url);
			if(task == null) {
				task = new DownloadTask(context, url, savePath, md5, callback);
				tasks.put(url, task);	
				Logger.logDebugWithTag("debug", "create ont at " + System.currentTimeMillis());
			}
			return task;
		}
	}
	
	public boolean isDownloaded(Context context, String url) {
		return DownloadTask.isDownloaded(context, url);
	}
	
	public boolean isRunning(String url) {
		boolean result = false;
		DownloadTask task = (DownloadTask) tasks.get(url);
		if(task != null) {
			result = task.isRunning();
		}
		return result;
	}
	
	/**
	 * Gives true when there is no record or no stored md5, so only a stored md5 that differs gives
	 * false.
	 */
	public boolean checkMd5(String url, String md5) {
		boolean match = true;
		DownloadProgress info = getInfo(url, true);
		if(info != null && info.md5 != null) {
			match = info.md5.equals(md5);
		}
		return match;
	}
	
	/**
	 * True when no task for the URL is running and its record holds part of the file.
	 */
	public boolean isPaused(Context context, String url) {
		// A running task is never reported as paused. Example: fileSize 1000 with downloaded 400
		// gives true; downloaded 0 or 1000 gives false.
		DownloadProgress info = isRunning(url) ? null : getInfo(url, true);
		return info != null && info.downloaded > 0 && info.downloaded < info.fileSize;
	}
	
	public void pause(String url) {
		DownloadTask task = (DownloadTask) tasks.get(url);
		if(task != null) {
			task.pause();
		}
	}
	
	public void start(String url, String savePath, DownloadCallback callback) {
		try {
			// Exceptions from creating or starting the task are logged, not passed to the caller.
			DownloadTask task = createTask(url, savePath, callback);
			task.start();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void start(String url, String savePath, String md5, DownloadCallback callback) {
		try {
			DownloadTask task = createTask(url, savePath, md5, callback);
			task.start();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void cancel(String url) {
		DownloadTask task = (DownloadTask)tasks.get(url);
		if(task != null) {
			// A live task is paused before cancel and then dropped from the map; with no task,
			// only the stored record and its thread rows are deleted.
			task.pause();
			task.cancel();
			tasks.remove(url);
		} else if(getInfo(url, true) != null) {
			DownloadStore store = DownloadStoreFactory.createStore(context, DownloadStoreFactory.TYPE_SQLITE);
			if(store != null) {
				store.delete(url);
			}	
		}
	}
	
	/**
	 * Forgets the task without pausing or cancelling it.
	 */
	public void remove(String url) {
		DownloadTask task = (DownloadTask)tasks.get(url);
		if(task != null) {
			tasks.remove(url);	
		} 
	}
}
