/*
 * A WebView that shows an animated image from a URL by wrapping a local copy in a small HTML page.
 * The constructor derives the local file in StoragePaths.appImgDir from the URL and calls loadGif,
 * which either displays the file at once or, when network use is allowed, starts a DownloadTask on
 * a GifDownloadThread with a GifWebCallback holding this view. Until something is shown, the view
 * keeps its default scene background and the progress bar, if one was given. Detaching from the
 * window clears the handler and destroys the WebView.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.ralvavex.common.download.DownloadTask;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;

public class GifWebView extends WebView {  
	private Context context = null;
	/**
	 * Optional; setProgressVisible does nothing when it is null.
	 */
	ProgressBar progressBar = null;
	/**
	 * Must be non-null, because onDetachedFromWindow uses it without a check.
	 */
	Handler handler = null;
	/** 原动画的图片地址 */
	private File gifFile = null;
	private String gifUrl;
	boolean autoLoad = true;
	boolean downloadDone = false;
	
    public GifWebView(Context context, ProgressBar progressBar, String gifUrl, Handler handler) {  
        super(context);  
        this.context = context;
        this.progressBar = progressBar;
        this.gifUrl = gifUrl;
        this.handler = handler;
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        
        getSettings().setJavaScriptEnabled(true);
        // 滚动条去除
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        this.setBackgroundResource(R.drawable.defaultsceneimage);
        setWebViewClient(new GifWebViewClient(this));
        // displayGif recomputes this path with the same FileNameUtil.getFileName(gifUrl) call, so
        // the existence check here and the page it displays point at one file.
        gifFile = new File(StoragePaths.appImgDir, FileNameUtil.getFileName(gifUrl));
        loadGif();
    }
    
    final void setProgressVisible(boolean visible, boolean immediately){
    	if(progressBar != null){
    		if(visible) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
    	}
    }

    final void displayGif() {
    	setProgressVisible(false, false);
        
        File tempGifFile = new File(StoragePaths.appImgDir, FileNameUtil.getFileName(gifUrl));
        
        StringBuilder sb = new StringBuilder();
        sb.append("<body style=\"margin: 0; padding: 0\">");
        sb.append("<img src= ");
        sb.append(tempGifFile.getAbsolutePath());
        sb.append(" width=\"100%\" height=\"100%\" />");
        sb.append("</body>");
        loadDataWithBaseURL("file:///"+tempGifFile.getAbsolutePath(), sb.toString(), "text/html", "utf-8", null);
    }
    
    public void loadGif(){
    	// With autoLoad false nothing is loaded; it starts as true.
    	if(autoLoad){
    		if(gifFile.exists() && gifFile.isFile()){
            	displayGif();
            } else {
            	// No download is started unless LockSettings.isNetworkAllowed() returns true; the
            	// view then keeps its default background image.
            	if(LockSettings.isNetworkAllowed()){
					DownloadTask downloadTask = new DownloadTask(
							context, gifUrl,
							StoragePaths.appImgDir,
							new GifWebCallback(this));
					(new GifDownloadThread(this, downloadTask)).start();
				}
            }
    	}
    }
    
    @Override
	protected void finalize() throws Throwable {
    	Logger.logInfo("gif finalize");
		super.finalize();
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.logInfo("gif onDetachedFromWindow");
		super.onDetachedFromWindow();
		// Passing null removes every pending callback and message on this handler, not only ones
		// posted for this view.
		handler.removeCallbacksAndMessages(null);
		try{
			destroy();
			destroyDrawingCache();
			detachAllViewsFromParent();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
