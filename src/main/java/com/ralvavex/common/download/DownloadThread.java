/*
 * Downloads one block of a file over HTTP into a file on disk, as one of several threads of a
 * DownloadTask. Thread n, counting from 1, owns bytes blockSize*(n-1) through blockSize*n-1 and
 * resumes after the bytes it already holds. Each chunk written is reported to the task through
 * onThreadProgress with the thread id, the running length and the chunk size. The task can read
 * the finished and failed flags and the downloaded length to judge the result. pause sets a flag
 * that the read loop checks between chunks.
 */
package com.ralvavex.common.download;

import com.evmeria.lock.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
	private URL url;
	private File file;
	private int blockSize;
	/**
	 * Bytes of this block already on disk; set to -1 after a failure.
	 */
	private int downloadedLength;
	private DownloadTask task;
	private int threadId = -1;
	private boolean finished = false; 
	private boolean failed = false;
	private boolean running = false;	
	private boolean paused = false;
	
	public DownloadThread(DownloadTask task, URL url, File file, int blockSize, int downloadedLength, int threadId) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.task = task;
		this.threadId = threadId;
		this.downloadedLength = downloadedLength;
	}
	
	public boolean isFailed() {
		return this.failed;
	}
	
	public void pause() {
		this.paused = true;
		Logger.logDebugWithTag("debug", "pause thread");
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public long getDownloadedLength() {
		return this.downloadedLength;
	}

	@Override
	public void run() {
		RandomAccessFile randomAccessFile = null; 
		InputStream inStream = null;
		Logger.logDebugWithTag("DownloadThread", "Thread " + this.threadId + " isPause: " + this.paused + " isRunint: " + this.running + " downloadLength: " + this.downloadedLength + " block: " + this.blockSize);
		// Skips work when paused, already running, or done with its block. It still reports
		// finished and clears the pause flag.
		if(this.paused || this.running || this.downloadedLength >= this.blockSize) {
			Logger.logDebugWithTag("DownloadThread", "Thread " + this.threadId + " want start");
			this.finished = true;
			this.paused = false;
			return;
		}
		Logger.logDebugWithTag("DownloadThread", "Thread " + this.threadId + " start");
		this.failed = false;
		this.running = true;
		try {
			HttpURLConnection http = (HttpURLConnection)url.openConnection();
			// Five-second connect timeout; no read timeout is set here.
			http.setConnectTimeout(5 * 1000);
			http.setRequestMethod("GET");
			http.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			http.setRequestProperty("Accept-Language", "zh-CN");
			http.setRequestProperty("Referer", this.url.toString()); 
			http.setRequestProperty("Charset", "UTF-8");
			http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			http.setRequestProperty("Connection", "Keep-Alive");
			// each thread fetches its own block, resuming after what it already has
			int startPos =  blockSize * (threadId - 1) + downloadedLength;
			// Example: blockSize 1000, threadId 2 and downloadedLength 300 request
			// bytes=1300-1999, where the end is inclusive.
			int endPos = blockSize * (threadId) - 1;
			http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);				
			// Only 200 and 206 are accepted; any other code falls through to the throw below and
			// counts as a failure.
			if(http.getResponseCode() == HttpURLConnection.HTTP_OK || http.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				int contentLength = http.getContentLength();
				// A response with no usable length (zero or -1) is also treated as a failure.
				if(contentLength > 0) {					
					inStream = http.getInputStream();
					byte[] buffer = new byte[1024 * 4];
					int offset = 0;
					Logger.logInfo("Thread " + threadId + " start download from position " + startPos);				
					// In rwd mode each chunk's content is written through to storage
					// synchronously.
					randomAccessFile = new RandomAccessFile(this.file, "rwd");
					// A 200 answer ignored the range and carries the whole file, from its first byte.
					randomAccessFile.seek(http.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? startPos : 0);
					// Checked once per 4 KB chunk, so a pause stops the loop only after the
					// current read returns; the run then ends as finished, not failed.
					while (((offset = inStream.read(buffer, 0, 1024 * 4)) != -1) && running && !paused) {
						randomAccessFile.write(buffer, 0, offset);
						downloadedLength = downloadedLength + offset;
						this.task.onThreadProgress(this.threadId, downloadedLength, offset);
					}
					randomAccessFile.close();
					inStream.close();	
					Logger.logInfo("Thread " + this.threadId + " download finish");
					// Both end of stream and pause reach this point, so finished alone does not
					// mean the block is complete.
					this.finished = true;	
					return;
				} 
			} 
			// Routes a bad response into the same failure path as I/O errors.
			throw new Exception();
		} catch (Exception e) {
			try {
				Logger.logInfo("Thread " + this.threadId + ": downLength:" + this.downloadedLength);
				if(randomAccessFile != null) {
					randomAccessFile.close();
				}
				if(inStream != null) {
					inStream.close();
				}
			} catch (Exception e1) {}
			this.failed = true;
			this.finished = true;	
			// -1 tells readers of getDownloadedLength that the block failed.
			this.downloadedLength = -1;
			Logger.logInfo("Thread " + this.threadId + ":" + e);
			
		} finally {		
			// Clearing paused here means a pause that arrives after the loop has ended is dropped.
			this.running = false;
			this.paused = false;
		}		
	}
}
