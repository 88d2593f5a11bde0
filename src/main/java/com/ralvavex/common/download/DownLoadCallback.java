/*
 * Listener for download lifecycle events; onPrepared receives a DownloadProgress.
 */
package com.ralvavex.common.download;

public interface DownLoadCallback {  
	
	void onStart();  
	
	void onPrepared(DownloadProgress result);
	
	void onError(String error);
	  
	void onPause();
	  
	void onResume(); 
			    
	void onFinish();  
	 
}
