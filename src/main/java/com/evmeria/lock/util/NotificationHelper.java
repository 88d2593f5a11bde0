/*
 * Posts status-bar notifications: a general one that opens a given Intent, and a download sequence
 * of start, progress and install notifications built on the download_notification layout. The
 * download methods are called with an id, and posting again under the same id replaces the earlier
 * notification. The install step builds the APK path from StoragePaths.appDir and FileNameUtil,
 * puts it in an intent for NotificationActivity and starts ApkInstaller at once.
 */
package com.evmeria.lock.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.ui.NotificationActivity;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;

public class NotificationHelper {

    /**
     * Builds the notification with the support builder on Honeycomb and later and with the older
     * constructor below that, then adds the same lights and auto-cancel settings to both.
     */
    @SuppressLint("NewApi")
    public static void showNotification(Context context, int smallIcon, int id, String tickerText, String contentTitle, String contentText,
            Intent intent) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification nfy;
        // The notification id is the request code, so each notification keeps its own extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.support.v4.app.NotificationCompat.Builder nfyBuilder = new android.support.v4.app.NotificationCompat.Builder(context);
            // This path always uses ic_launcher as the small icon, so the smallIcon argument is
            // used only on versions before Honeycomb.
            nfyBuilder.setSmallIcon(R.drawable.ic_launcher).setTicker(tickerText).setWhen(System.currentTimeMillis()).setContentTitle(contentTitle)
                    .setContentText(contentText).setContentIntent(contentIntent).setAutoCancel(true);
            nfy = nfyBuilder.build();
        } else {
            nfy = new Notification(smallIcon, tickerText, System.currentTimeMillis());
            nfy.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        }
        // Applied after either path, so both kinds of notification get lights, auto-cancel, a blue
        // LED and a 5000 ms on-time.
        nfy.flags |= Notification.FLAG_SHOW_LIGHTS;
        nfy.flags |= Notification.FLAG_AUTO_CANCEL;

        nfy.defaults = Notification.DEFAULT_LIGHTS;
        nfy.ledARGB = Color.BLUE;
        nfy.ledOnMS = 5000;
        manager.notify(id, nfy);
    }

    /**
     * Shows the bar at 0 of 100 with a rate of "0%"; the content intent wraps an empty Intent with
     * request code 0, so the notification has no target of its own.
     */
    public static Notification showDownloadStartNotification(Context context, int id, String shortPkg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence ticker = StringLoader.getInstance(context).getString("lab_download_start");
        long when = System.currentTimeMillis();

        Notification notification = new Notification(R.drawable.ic_launcher, ticker, when);
        Intent emptyIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, emptyIntent, 0);
        notification.contentIntent = contentIntent;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        notification.contentView.setTextViewText(R.id.rate, "0%");
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        notification.contentView.setTextViewText(R.id.fileName, shortPkg);
        manager.notify(id, notification);
        return notification;
    }

    /**
     * A new Notification is built on each call; progress is shown both as "progress%" text and on
     * a bar whose maximum is 100, so values are expected in 0 to 100.
     */
    public static Notification showDownloadProgressNotification(Context context, int id, String shortPkg, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence ticker = StringLoader.getInstance(context).getString("lab_download_start");
        long when = System.currentTimeMillis();

        Notification notification = new Notification(R.drawable.ic_launcher, ticker, when);
        Intent emptyIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, emptyIntent, 0);
        notification.contentIntent = contentIntent;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        notification.contentView.setTextViewText(R.id.rate, progress + "%");
        notification.contentView.setProgressBar(R.id.progress, 100, progress, false);
        notification.contentView.setTextViewText(R.id.fileName, shortPkg);
        manager.notify(id, notification);
        return notification;
    }

    /**
     * Replaces the download notification with a finished one whose tap sends the action, APK path
     * and id to NotificationActivity.
     */
    public static Notification showInstallNotification(Context context, int id, String shortPkg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentTitle = StringLoader.getInstance(context).getString("lab_finish");
        String contentText = StringLoader.getInstance(context).getString("lab_download_finish");
        Intent msg = new Intent(context, NotificationActivity.class);
        Bundle bd = new Bundle();
        File file = new File(StoragePaths.appDir, FileNameUtil.getFileName(shortPkg));
        bd.putString("action", "com.lock.install_app");
        bd.putString("pkg_path", file.getAbsolutePath());
        bd.putInt("id", id);
        msg.putExtras(bd);
        // Request code id keeps this PendingIntent apart from other notifications; with flags 0 an
        // existing matching PendingIntent is returned as it is, with its earlier extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, msg, 0);
        CharSequence ticker = StringLoader.getInstance(context).getString("lab_download_start");
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.ic_launcher, ticker, when);
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        manager.notify(id, notification);
        // Installation starts right away, not when the notification is tapped.
        ApkInstaller.install(context, file);
        return notification;
    }
}
