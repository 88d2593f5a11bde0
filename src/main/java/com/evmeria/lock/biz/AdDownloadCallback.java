/*
 * Handles download events for an ad resource archive. Failures and cancels delete the partial
 * archive. On completion it clears the target directory, unzips the archive into it and deletes
 * the archive. It then records the ad's version code and update time under the resource key
 * through the status DAO, and posts an AdReadyEvent on the default EventBus so other code can load
 * the new resources.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.AdPatchInfo;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadProgress;
import com.ralvavex.main.event.AdReadyEvent;

import java.io.File;

/**
 * 广告更新回调
 */
class AdDownloadCallback implements DownloadCallback{

    final AdResourceManager host;
    private final File resourceDir;
    private final File archiveFile;
    private final StatusDao resultReporter;
    private final String resourceKey;
    private final AdPatchInfo adInfo;
    
    AdDownloadCallback(AdResourceManager host, File resourceDir, File archiveFile,StatusDao resultReporter, String resourceKey, AdPatchInfo adInfo){
        this.host = host;
        this.resourceDir = resourceDir;
        this.archiveFile = archiveFile;
        this.resultReporter = resultReporter;
        this.resourceKey = resourceKey;
        this.adInfo = adInfo;
    }
    
    @Override
    public void onStart() {
        Logger.logInfo("广告资源文件");
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        Logger.logInfo(progress.downloaded  + " - " + progress.fileSize);
    }

    @Override
    public void onError(String errCode) {
        Logger.logInfo("广告下载出错  , 删除缓存文件");
        archiveFile.delete();
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void onComplete() {
        Logger.logInfo("广告下载完成  , 加载资源");

        // The directory is emptied and recreated so files from an earlier ad do not mix with the
        // new ones. If this step fails, the error is only printed and unzipping still runs.
        if(resourceDir.exists()) {
            resourceDir.delete();
        }
        try {
            Tools.deleteRecursively(resourceDir);
            resourceDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解压到指定目录
        Tools.unzip(archiveFile, resourceDir);
        
        if(archiveFile.exists()) {
            archiveFile.delete();
        }
        // The version is stored only after extraction and archive removal. The event is posted
        // last, so code reacting to it sees the new version already recorded.
        resultReporter.setValueWithData(resourceKey, String.valueOf(adInfo.versionCode), String.valueOf(adInfo.updateTime));
        
        de.greenrobot.event.EventBus.getDefault().post(new AdReadyEvent());
    }

    @Override
    public void onCancel() {
        Logger.logInfo("广告下载取消 , 删除缓存文件");
        archiveFile.delete();
    }

}
