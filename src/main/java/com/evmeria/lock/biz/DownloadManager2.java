/*
 * Starts an app download and returns a status code. It returns 3 when an already downloaded APK is
 * installed directly, 4 when the shared downloader is already running that URL, and 1 when a new
 * DownloadThread is started. It returns 2 when the app is opened in the market instead. Callbacks
 * are cached per package in listeners, so a repeated download of the same package reuses its
 * NotificationProgressListener.
 */
package com.evmeria.lock.biz;

import android.app.NotificationManager;
import android.content.Context;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppItem;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.Tools;
import com.ralvavex.common.download.DownloadCallback;

import java.io.File;
import java.util.HashMap;

public class DownloadManager2 {

    private static DownloadManager2 instance;

    NotificationManager notificationManager;
    
    /**
     * Maps package name to its DownloadCallback; entries are added by
     * NotificationProgressListener's constructor.
     */
    HashMap listeners = new HashMap();
    
    private com.ralvavex.common.download.DownloadManager2 downloader = com.ralvavex.common.download.DownloadManager2.getInstance(AppGlobals.appContext);
    
    Context context = null;
    
    private DownloadManager2(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }
    
    /**
     * Returns the cached callback for the package, or creates a new listener that adds itself to
     * the map.
     */
    final DownloadCallback getListener(AppItem app)
    {        
        if (listeners.containsKey(app.pkgName))
        {
            return (DownloadCallback)listeners.get(app.pkgName);
        } 
        else
        {            
            return new NotificationProgressListener(this, app);
        } 
    }
    
    public int startDownload(AppItem app) {
        
        int result = 2;
        
        // Market opening applies only to downType 2 with a market URL and a market app present;
        // every other case goes down the direct download path.
        if (app.downType == 2 && Tools.isMarketUrl(app.marketUrl) && Tools.isGooglePlayInstalled())
        {
            Tools.openInMarket(context, app.marketUrl);
        }
        else
        {
            try
            {
                // A file named after the download URL whose archive info has a positive version
                // code is taken as a complete APK. If the file can't be parsed, the archive info
                // is null, the exception is caught and a fresh download starts.
                File file = new File(StoragePaths.appDir, FileNameUtil.getFileName(app.downUrl));
                if(file.exists() && context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0).versionCode > 0)
                {
                    ApkInstaller.install(context, file);
                    return 3;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            com.ralvavex.common.download.DownloadManager2 downManager = com.ralvavex.common.download.DownloadManager2.getInstance(context);

            if (downManager.isRunning(app.downUrl))
            {
                result = 4;
            }
            else
            {    
                new DownloadThread(this, downManager, app).start();
                result = 1; 
            }
        }
        return result;
    }
    
}
