package com.ralvavex.main.lock.screenlock;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;
import com.ralvavex.main.main.AnimViewManager;
import com.ralvavex.main.main.LockStateManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CrashReportFormatter implements ExceptionParser {

    private final String processName;
    final LockApplication app;

    CrashReportFormatter(LockApplication app, String processName) {
        this.app = app;
        this.processName = processName;
    }

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        Log.e("JoyLockApplication", stringWriter.toString());
        String msg = "\n"+" processName : " + processName;

        String packageName = "";
        String createTimeStr = "";
        String exceptionTimeStr = "";

        if (processName.equals("com.ralvavex.main.diy.LockDiyActivity")) {
            packageName = app.getPackageName();
            final Date createTime = AnimViewManager.getCreatedAt();
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            if (createTime != null) {
                createTimeStr = sFormat.format(createTime);
            } else {
                createTimeStr = "";
            }
            exceptionTimeStr = sFormat.format(new Date());
        } else {
            packageName = LockStateManager.getInstance(app).getThemePackage();
            final Date createTime = AnimViewManager.getCreatedAt();
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            if (createTime != null) {
                createTimeStr = sFormat.format(createTime);
            } else {
                createTimeStr = "";
            }
            exceptionTimeStr = sFormat.format(new Date());
        }

        String info =
         msg + "\n"+" themePackageName : " + packageName +
                "\n"+" themeCreateTime : " + createTimeStr +
                "\n"+" themeExceptionTime : " + exceptionTimeStr;

        return stringWriter.toString() + info;
    }
}
