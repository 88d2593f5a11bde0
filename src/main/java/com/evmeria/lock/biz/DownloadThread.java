package com.evmeria.lock.biz;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.model.AppItem;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.common.download.Downloader;

class DownloadThread extends Thread{

    private final Downloader downloader;
    final DownloadManager2 owner;
    private final AppItem resource;
    
    DownloadThread(DownloadManager2 owner,Downloader downloader, AppItem resource){
        this.owner = owner;
        this.downloader = downloader;
        this.resource = resource;
    }
    
    public void run()
    {
        if (LockSettings.canLockInLowPower()) {
            downloader.download(resource.downUrl,
                    StoragePaths.appDir,
                    owner.getListener(resource));
        }
    }
    
}
