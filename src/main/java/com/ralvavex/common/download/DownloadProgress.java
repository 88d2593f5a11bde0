package com.ralvavex.common.download;

import java.util.Map;

/**
 * One download as kept by the store: threads maps thread id (1-based) to that thread's bytes.
 * status is set by the task: 1 running, 2 paused, 3 done, 4 failed.
 */
public class DownloadProgress {
	public int id;
	public String url;
	public String fileName;
	public String savePath;
	public int threadNum;
	public int fileSize;
	public int block;
	public String md5;
	public Map threads;
	public int downloaded;
	public int status;
}
