/*
 * Runs one theme download off the calling thread: run passes the theme's URL, MD5 and the app
 * directory to the manager's shared downloader with that package's reused callback.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.model.AppDetail;

class DownloadThread2 extends Thread
{

    final ThemeManager2 outer;
    private final AppDetail theme;

    DownloadThread2(ThemeManager2 outer ,AppDetail theme)
    {
    	this.outer = outer;
        this.theme = theme;
    }

    @Override
    public void run()
    {
        outer.downloader.start(this.theme.downUrl, StoragePaths.appDir, this.theme.md5, outer.getCallback(this.theme));
    }
  
}
