package com.ralvavex.common.download;

/**
 * Lifecycle notifications for one download task. Calls come from the task's worker thread.
 */
public interface DownloadCallback {

	void onStart();

	void onProgress(DownloadProgress progress);

	void onComplete();

	void onError(String error);

	void onCancel();

	default void onPause() {
	}
}
