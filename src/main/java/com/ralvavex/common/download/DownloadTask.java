package com.ralvavex.common.download;

import android.content.Context;

import com.evmeria.lock.util.Logger;
import com.ralvavex.common.util.Md5Util;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads one URL into dir with several ranged DownloadThreads. The file is named after the last
 * path part of the URL. Progress is kept in the download store, so a later task for the same URL
 * (and md5) resumes where the last one stopped.
 */
public class DownloadTask {
	private static final int THREAD_NUM = 3;

	public DownloadProgress progress;

	private String url;
	private String savePath;
	private String fileName;
	private String md5;
	private DownloadCallback callback;
	private DownloadStore store;
	private ArrayList threads = new ArrayList();
	private volatile boolean running = false;
	private volatile boolean paused = false;
	private volatile boolean cancelled = false;

	public DownloadTask(Context context, String url, String dir, DownloadCallback callback) {
		this(context, url, dir, null, callback);
	}

	public DownloadTask(Context context, String url, String dir, String md5, DownloadCallback callback) {
		this.url = url;
		this.savePath = dir;
		this.fileName = url.substring(url.lastIndexOf('/') + 1);
		this.md5 = (md5 == null || md5.length() == 0) ? null : md5;
		this.callback = callback;
		this.store = DownloadStoreFactory.createStore(context, DownloadStoreFactory.TYPE_SQLITE);
		progress = new DownloadProgress();
		progress.url = url;
		progress.fileName = fileName;
		progress.savePath = dir;
		progress.md5 = this.md5;
		progress.threads = new ConcurrentHashMap();
	}

	/**
	 * True when a record is stored for the URL and its file exists, finished or not.
	 */
	public static boolean isDownloaded(Context context, String url) {
		DownloadProgress info = DownloadStoreFactory.createStore(context, DownloadStoreFactory.TYPE_SQLITE).getInfo(url);
		return info != null && new File(info.savePath, info.fileName).exists();
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Runs the download on a new thread. Does nothing while the task is running.
	 */
	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		paused = false;
		cancelled = false;
		new Thread() {
			public void run() {
				download();
			}
		}.start();
	}

	/**
	 * Runs the download on the calling thread.
	 */
	public void execute() {
		synchronized (this) {
			if (running) {
				return;
			}
			running = true;
			paused = false;
			cancelled = false;
		}
		download();
	}

	private void download() {
		callback.onStart();
		File file = new File(savePath, fileName);
		try {
			URL address = new URL(url);
			DownloadProgress info = store.getInfo(url);
			if (info != null && (!file.exists() || (md5 != null && !md5.equalsIgnoreCase(info.md5)))) {
				store.delete(url);
				info = null;
			}
			if (info == null) {
				HttpURLConnection http = (HttpURLConnection) address.openConnection();
				http.setConnectTimeout(5 * 1000);
				int fileSize = http.getResponseCode() == HttpURLConnection.HTTP_OK ? http.getContentLength() : -1;
				int threadNum = "bytes".equals(http.getHeaderField("Accept-Ranges")) ? THREAD_NUM : 1;
				http.disconnect();
				if (fileSize <= 0) {
					throw new Exception("no length for " + url);
				}
				new File(savePath).mkdirs();
				RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
				randomAccessFile.setLength(fileSize);
				randomAccessFile.close();
				info = new DownloadProgress();
				info.url = url;
				info.fileName = fileName;
				info.savePath = savePath;
				info.threadNum = threadNum;
				info.fileSize = fileSize;
				info.block = (fileSize + threadNum - 1) / threadNum;
				info.md5 = md5;
				store.insert(info);
				info = store.getInfo(url);
			}
			info.status = 1;
			progress = info;
			synchronized (this) {
				threads.clear();
				for (int id = 1; id <= info.threadNum && !paused; id++) {
					Integer done = (Integer) info.threads.get(id);
					int length = done == null ? 0 : done.intValue();
					// a thread whose block is complete is not started again
					if (length < Math.min(info.block, info.fileSize - info.block * (id - 1))) {
						DownloadThread thread = new DownloadThread(this, address, file, info.block, length, id);
						threads.add(thread);
						thread.start();
					}
				}
			}
			boolean finished = false;
			boolean failed = false;
			while (!finished) {
				Thread.sleep(100);
				finished = true;
				for (int i = 0; i < threads.size(); i++) {
					DownloadThread thread = (DownloadThread) threads.get(i);
					finished = finished && thread.isFinished();
					failed = failed || thread.isFailed();
				}
			}
			if (cancelled) {
				return;
			}
			if (failed) {
				info.status = 4;
				running = false;
				callback.onError("download failed: " + url);
			} else if (info.downloaded < info.fileSize) {
				info.status = 2;
				running = false;
				callback.onPause();
			} else if (md5 != null && !md5.equalsIgnoreCase(Md5Util.getFileMd5(file))) {
				store.delete(url);
				file.delete();
				info.status = 4;
				running = false;
				callback.onError("md5 mismatch: " + url);
			} else {
				info.status = 3;
				running = false;
				callback.onComplete();
			}
		} catch (Exception e) {
			Logger.logException(e);
			progress.status = 4;
			running = false;
			callback.onError(e.toString());
		} finally {
			running = false;
		}
	}

	public synchronized void pause() {
		paused = true;
		for (int i = 0; i < threads.size(); i++) {
			((DownloadThread) threads.get(i)).pause();
		}
	}

	/**
	 * Stops the threads and deletes the stored record and the file.
	 */
	public void cancel() {
		cancelled = true;
		pause();
		store.delete(url);
		new File(savePath, fileName).delete();
		callback.onCancel();
	}

	/**
	 * Called by a DownloadThread after each chunk: threadDownloaded is that thread's total, chunk the
	 * bytes just written.
	 */
	synchronized void onThreadProgress(int threadId, int threadDownloaded, int chunk) {
		if (cancelled) {
			return;
		}
		progress.threads.put(threadId, threadDownloaded);
		progress.downloaded += chunk;
		store.saveThreads(url, progress.threads);
		callback.onProgress(progress);
	}
}
