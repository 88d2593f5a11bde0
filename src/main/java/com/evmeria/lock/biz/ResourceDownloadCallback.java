/*
 * Installs a downloaded strings resource for StringXmlManager. During the download it only writes
 * log lines. On completion the raw file in tempFile is encrypted into a staging file and moved
 * over cacheFile, and the new version number is stored in StatusDao under resourceKey. Cancel and
 * error delete tempFile and leave the cached file and the stored version untouched.
 */
package com.evmeria.lock.biz;

import java.io.File;

class ResourceDownloadCallback implements com.ralvavex.common.download.DownloadCallback {
    final StringXmlManager owner;
    private final File cacheFile;
    private final File tempFile;
    private final com.evmeria.lock.database.StatusDao downloadRecord;
    private final String resourceKey;
    private final com.evmeria.lock.model.PatchInfo versionInfo;

    ResourceDownloadCallback(StringXmlManager owner, File cacheFile, File tempFile, com.evmeria.lock.database.StatusDao downloadRecord, String resourceKey, com.evmeria.lock.model.PatchInfo versionInfo) {
        this.owner = owner;
        this.cacheFile = cacheFile;
        this.tempFile = tempFile;
        this.downloadRecord = downloadRecord;
        this.resourceKey = resourceKey;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onStart() {
        com.evmeria.lock.util.Logger.logInfo("\u4e0b\u8f7d\u4e0b\u8f7d\u8d44\u6e90\u6587\u4ef6");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(com.ralvavex.common.download.DownloadProgress progress) {
        com.evmeria.lock.util.Logger.logInfo(new StringBuilder(String.valueOf(progress.fileName)).append(" - ").append(progress.status).toString());
    }

    @Override
    public void onComplete() {
        com.evmeria.lock.util.Logger.logInfo("\u4e0b\u8f7d\u5b8c\u6210  , \u52a0\u8f7d\u8d44\u6e90");
        // The old cached file is deleted before the new one is moved into its place.
        if (this.cacheFile.exists()) {
            this.cacheFile.delete();
        }
        // Encryption writes to a staging file in StoragePaths.tempDir instead of straight to
        // cacheFile; the leftover staging and raw files are removed after the move.
        File stringsFile = new File(com.evmeria.lock.config.StoragePaths.tempDir, "strings");
        com.evmeria.lock.util.CipherFileUtil.encryptFile(this.tempFile.getAbsolutePath(), stringsFile.getAbsolutePath(), "YOUR_CIPHER_KEY");
        com.evmeria.lock.util.Tools.moveFile(stringsFile, this.cacheFile);
        if (stringsFile.exists()) {
            stringsFile.delete();
        }
        if (this.tempFile.exists()) {
            this.tempFile.delete();
        }
        // Recorded after the encrypt and move steps, so the stored version changes only once the
        // new file has been put in place.
        this.downloadRecord.setValue(this.resourceKey, String.valueOf(this.versionInfo.version));
    }

    @Override
    public void onCancel() {
        com.evmeria.lock.util.Logger.logInfo("\u4e0b\u8f7d\u53d6\u6d88 , \u5220\u9664\u7f13\u5b58\u6587\u4ef6");
        this.tempFile.delete();
    }

    @Override
    public void onError(String str) {
        com.evmeria.lock.util.Logger.logInfo("\u4e0b\u8f7d\u51fa\u9519  , \u5220\u9664\u7f13\u5b58\u6587\u4ef6");
        this.tempFile.delete();
    }
}
