/*
 * Holds a download's DownloadManager status and, when successful, its local file URI.
 */
package com.ralvavex.main.diy.download;

public class DiyPack {

	int status;
	String localUri;

	public int getStatus() {
		return status;
	}

	public String getLocalUri() {
		return localUri;
	}

}
