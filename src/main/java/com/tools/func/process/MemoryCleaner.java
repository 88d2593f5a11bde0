/*
 * Kills background processes of packages with running tasks and reports the resulting memory
 * usage. getInstance keeps one shared instance and replaces its context on each call. startCleanUp
 * scans and kills on a new thread, then posts a message to a handler on a dedicated HandlerThread.
 * That handler calls the callback with getMemUsageInPercentage and shows a toast. A stored
 * mScannedProcesses list is used before any fresh task scan.
 */
package com.tools.func.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemoryCleaner {
    static ActivityManager mActMgr = null;
    private static MemoryCleaner sInstance = null;
    private final int CODE_ALREADY_CLEANED = 1002;
    private final int CODE_CLEAN_FINISH = 1001;
    ICleanCallback mCallback = null;
    Context mContext = null;
    Handler mHandler = null;
    private List mScannedProcesses = new ArrayList();
    private HandlerThread handlerThread;

    public interface ICleanCallback {
        void afterClean(int i);
    }

    private MemoryCleaner() {
        handlerThread = new HandlerThread("MemoryCleaner Handler Thread");
        handlerThread.start();
        // The handler runs on the HandlerThread's looper, so afterClean is called off the main
        // thread.
        mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case CODE_CLEAN_FINISH:
                        mCallback.afterClean(getMemUsageInPercentage());
                        Toast.makeText(mContext, "Clean Finished.", Toast.LENGTH_LONG)
                             .show();
                        break;
                    case CODE_ALREADY_CLEANED:
                        mCallback.afterClean(getMemUsageInPercentage());
                        Toast.makeText(mContext, "Device is fully optimized.",
                                       Toast.LENGTH_LONG).show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Caches the ActivityManager statically; stays null while no context is set, and then
     * killProcess does nothing.
     */
    private ActivityManager getActMgr() {
        if (mActMgr == null) {
            if (mContext != null) {
                mActMgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            }
        }
        return mActMgr;
    }

    private long getAvailMemory() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Divides by 1024 so the value is in kB, the unit getTotalMem returns.
        return memoryInfo.availMem / 1024;
    }

    /**
     * Each call overwrites the shared context, so toasts and system services use the latest
     * caller's context.
     */
    public static MemoryCleaner getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MemoryCleaner();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    /**
     * Collects the top-activity package of up to 1024 tasks; a package with several tasks appears
     * more than once.
     */
    private List getRunningApp(Context context) {
        if (context != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService
                                                  (Context.ACTIVITY_SERVICE)).getRunningTasks
                                                 (1024);
            List<String> arrayList = new ArrayList();
            for (ActivityManager.RunningTaskInfo next : runningTasks) {
                arrayList.add(next.topActivity.getPackageName());
            }
            return arrayList;
        }
        return new ArrayList();
    }

    private void killProcess(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ActivityManager actMgr = getActMgr();
                if (actMgr != null) {
                    actMgr.killBackgroundProcesses(packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kills the packages one by one with a 50 ms pause between them. An exception ends the loop,
     * but the scanned list is still cleared.
     */
    public void cleanTheProcess(List process) {
        if (process != null && !process.isEmpty()) {
            try {
                Iterator it = process.iterator();
                while (it.hasNext()) {
                    killProcess(((ProcessModel) it.next())
                                .getPkgName());
                    Thread.sleep(50L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mScannedProcesses.clear();
        }
    }

    /**
     * Both figures are in kB; a total of 4000000 with 1000000 available gives 75. A result of 100
     * or more, or below zero, is replaced by 30.
     */
    public int getMemUsageInPercentage() {
        int usagePercent = (int) (((KProcessInfoHelper.getTotalMem() - getAvailMemory()) * 100) /
                              KProcessInfoHelper.getTotalMem());
        if (usagePercent >= 100 || usagePercent < 0) {
            return 30;
        }
        return usagePercent;
    }

    /**
     * Returns a copy, or null when the list is empty, so callers cannot change the stored list.
     */
    public List getScannedProcesses() {
        if (mScannedProcesses == null || mScannedProcesses.isEmpty()) {
            return null;
        }
        return new ArrayList(mScannedProcesses);
    }

    /**
     * The fallback makes a checked model for each running package except this app's own and does
     * not store the result.
     */
    public List getScannedProcessesNotNull() {
        List scannedProcesses = getScannedProcesses();
        if (scannedProcesses == null) {
            scannedProcesses = new ArrayList();
            List runningApp = getRunningApp(mContext);
            if (!runningApp.isEmpty()) {
                for (String next : (List<String>) runningApp) {
                    if (!mContext.getApplicationInfo().packageName.equals(next)) {
                        ProcessModel model = new ProcessModel();
                        model.setPkgName(next);
                        model.setChecked(true);
                        scannedProcesses.add(model);
                    }
                }
            }
        }
        return scannedProcesses;
    }

    public void startCleanUp(ICleanCallback cleanCallback) {
        // The callback is stored before the thread starts, so it is in place when the handler
        // reads it.
        mCallback = cleanCallback;
        new Thread(new Runnable() {
            public void run() {
                Message obtainMessage = mHandler.obtainMessage();
                try {
                    List scannedProcessesNotNull = getScannedProcessesNotNull();
                    if (scannedProcessesNotNull == null || scannedProcessesNotNull.isEmpty()) {
                        obtainMessage.what = CODE_ALREADY_CLEANED;
                    } else {
                        cleanTheProcess(scannedProcessesNotNull);
                        Thread.sleep(400L);
                        obtainMessage.what = CODE_CLEAN_FINISH;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    obtainMessage.what = CODE_CLEAN_FINISH;
                }
                mHandler.sendMessage(obtainMessage);
            }
        }).start();
    }
}
