/*
 * Turns queued progress messages into DetailInfo status calls. Each known what code goes to
 * exactly one plugin method, with msg.obj's text as the theme identifier. Unknown codes only reach
 * the cleanup step.
 */
package org.apache.cordova.lock;

import android.os.Handler;
import android.os.Message;

class DetailInfoHandler extends Handler {
	final DetailInfo plugin;
	
	DetailInfoHandler(DetailInfo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void handleMessage(Message msg) {	
		switch(msg.what)
        {
			case 90116:
				plugin.onError(msg.obj.toString(), "");
				break;
			case 90114:
				// For download progress, arg1 holds the amount done and arg2 the total.
				plugin.onDownloading(msg.obj.toString(), msg.arg1, msg.arg2);	
				break;
			case 90117:
				plugin.onCancel(msg.obj.toString());	       	
				break;
			case 90115:
				plugin.onPause(msg.obj.toString());
				break;
			case 90113:
				plugin.onStart(msg.obj.toString());
				break;
			case 90118:
				plugin.finish(msg.obj.toString());	       		
				break;
			case 90119:
				plugin.install(msg.obj.toString());      				   				            
				break;
			case 90120:  
				plugin.unInstall(msg.obj.toString());
				break;
        }	  
		
		// The plugin's handler is this handler, so any pending messages with the same code are
		// dropped, whatever identifier they carry.
		plugin.mDownloadHandler.removeMessages(msg.what);
	}

}
