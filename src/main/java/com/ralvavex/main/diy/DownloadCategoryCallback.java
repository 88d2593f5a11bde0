/*
 * Cancel handler for the category download dialog. If a market app is installed, it opens the
 * market for the category. Otherwise it acts on the DownloadManager status of the cached pack: it
 * installs a finished file, restarts a failed or missing download, or tells the user the download
 * is still running.
 */
package com.ralvavex.main.diy;

import android.app.DownloadManager;
import android.net.Uri;

import com.ralvavex.ids.Strings;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.download.DiyPack;
import com.ralvavex.main.diy.download.DiyPackUtil;
import com.ralvavex.main.diy.view.CancelCallback;

import java.io.File;

class DownloadCategoryCallback implements CancelCallback {

    final DownloadCategoryTask parent;

    private final DIYCategory category;

    DownloadCategoryCallback(DownloadCategoryTask parent, DIYCategory category) {
        this.parent = parent;
        this.category = category;
    }

    @Override
    public void onCancel() {
        if (DiyPackUtil.isMarketInstalled(parent.activity)) {
            parent.activity.presenter.openMarket(category);
        } else {
            DiyPack diyPack = parent.activity.presenter.getCachedPack(category);
            // 8: 已下载 16: 未下载 其它: 下载中
            switch (diyPack.getStatus()) {
                // A successful status can still point at a file that is gone, so the file's
                // existence is checked, and the download is queued again if it is missing.
                case DownloadManager.STATUS_SUCCESSFUL:
                    File packFile = new File(Uri.parse(diyPack.getLocalUri()).getPath());
                    if (packFile.exists()) {
                        DiyPackUtil.installApk(parent.activity, packFile);
                    } else {
                        parent.activity.toast.setText(Strings.diy_res_downloading);
                        parent.activity.toast.show();
                        parent.activity.presenter.downloadPack(category);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    parent.activity.presenter.downloadPack(category);
                    break;
                // Any other status is treated as a download in progress: only the toast is shown
                // and nothing new is queued.
                default:
                    parent.activity.toast.setText(Strings.diy_res_downloading);
                    parent.activity.toast.show();
                    break;
            }
        }
    }
}
