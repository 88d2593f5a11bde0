/*
 * Shows an app download in a notification keyed by the app id. It posts a start notification, a
 * progress bar refreshed at most about once a second, and an install notification on completion.
 * Pause, cancel and error leave the notification unchanged. Creating one registers it in the
 * owner's listeners map under the package name.
 */
package com.evmeria.lock.biz;

import android.app.Notification;

import com.evmeria.lock.model.AppItem;
import com.evmeria.lock.util.NotificationHelper;
import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadProgress;
import com.ralvavex.screen.lock.screenlock.R;

class NotificationProgressListener implements DownloadCallback {

    final DownloadManager2 owner;
    private AppItem resource = null;
    private Notification notification = null;
    /**
     * The initial -1 lets the first progress event always pass the one-second throttle.
     */
    private long lastUpdateTime = -1;

    public NotificationProgressListener(DownloadManager2 owner, AppItem resource) {
        this.owner = owner;
        this.resource = resource;
        owner.listeners.put(resource.pkgName, this);
    }

    @Override
    public void onStart() {
        notification = NotificationHelper.showDownloadStartNotification(owner.context, resource.id, resource.name);
    }

    @Override
    public void onProgress(DownloadProgress progress) {

        if (System.currentTimeMillis() - lastUpdateTime > 1000)
        {
            // Example: 2500000 of 10000000 bytes gives 0.25 × 100 = 25 percent.
            int ratio = (int) (progress.downloaded * 1.0F / progress.fileSize * 100.0F);

            // Without a start notification a progress notification is created; otherwise the
            // existing views are updated and reposted under the same id, replacing the shown
            // notification.
            if (notification == null)
            {
                notification = NotificationHelper.showDownloadProgressNotification(owner.context, resource.id, resource.name, ratio);
            }
            else
            {
                notification.contentView.setProgressBar(R.id.progress, 100, ratio, false);
                notification.contentView.setTextViewText(R.id.rate, ratio + "%");
                owner.notificationManager.notify(resource.id, notification);
            }

            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onComplete() {
        notification = NotificationHelper.showInstallNotification(owner.context, resource.id, resource.downUrl);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String err) {

    }
}
