/*
 * Runs one download on its own thread. If LockSettings allows network use, it asks the shared
 * downloader to fetch the app's URL into the app directory, reporting to the owner's per-package
 * callback; otherwise it does nothing.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.model.AppItem;
import com.evmeria.lock.util.LockSettings;

class DownloadThread extends Thread{

    private final com.ralvavex.common.download.DownloadManager2 downloader;
    final DownloadManager2 owner;
    private final AppItem resource;
    
    DownloadThread(DownloadManager2 owner,com.ralvavex.common.download.DownloadManager2 downloader, AppItem resource){
        this.owner = owner;
        this.downloader = downloader;
        this.resource = resource;
    }
    
    public void run()
    {
        if (LockSettings.isNetworkAllowed()) {
            downloader.start(resource.downUrl,
                    StoragePaths.appDir,
                    owner.getListener(resource));
        }
    }
    
}
