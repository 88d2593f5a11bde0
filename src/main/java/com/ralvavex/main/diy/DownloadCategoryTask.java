/*
 * Runnable that builds and shows a download dialog for a category. It picks the dialog's picture
 * from downloadType and sets DownloadCategoryCallback to decide, on cancel, between the market, an
 * install or a new download.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.DrawableIds;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.view.DownloadDialog;

class DownloadCategoryTask implements Runnable {

    private final int downloadType;
    private final DIYCategory category;
    final LockDiyActivity activity;

    DownloadCategoryTask(LockDiyActivity activity, int downloadType,
                         DIYCategory category) {
        this.activity = activity;
        this.downloadType = downloadType;
        this.category = category;
    }

    @Override
    public void run() {
        DownloadDialog downloadDialog = new DownloadDialog(activity);
        // Types 1 to 5 each pick their own picture; any other value, for example 0, skips setImage
        // and keeps the dialog's default image.
        switch (downloadType) {
            case 1:
                downloadDialog.setImage(DrawableIds.diy_download_img);
                break;
            case 2:
                downloadDialog.setImage(DrawableIds.diy_download_unlock);
                break;
            case 3:
                downloadDialog.setImage(DrawableIds.diy_download_clock);
                break;
            case 4:
                downloadDialog.setImage(DrawableIds.diy_download_effect);
                break;
            case 5:
                downloadDialog.setImage(DrawableIds.diy_download_weather);
                break;
            default:
                break;
        }
        // The callback gets this task, not the activity directly, and reaches the activity's
        // presenter and toast through it later.
        downloadDialog.setCancelCallback(new DownloadCategoryCallback(this, category));
        downloadDialog.show();
    }
}
