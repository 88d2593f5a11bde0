/*
 * Process-wide holder for the application's PackageManager that queries the installed-package list
 * once and serves that same list afterwards. getPkgInfoList locks on the singleton so that
 * concurrent first calls query the system only once.
 */
package com.tools.ui.cover.toolbox;

import android.content.pm.PackageManager;

import com.ralvavex.main.lock.screenlock.LockApplication;

import java.util.List;

public class PackageManagerWrapper {
    PackageManager mPM = LockApplication.getInstance().getPackageManager();

    /**
     * Created eagerly at class load, and the mPM initializer needs LockApplication's instance to
     * be available by then.
     */
    private static PackageManagerWrapper instanceManagerWrapper = new PackageManagerWrapper();
    private List mPkgList = null;

    private int INIT_END = 2;
    private int INIT_ING = 1;
    private int UN_INIT = 0;
    private int nInit_Status = UN_INIT;

    /**
     * @return PackageManagerWrapper单实例
     */
    static PackageManagerWrapper getInstance() {
        return instanceManagerWrapper;
    }

    /**
     * @return 获取应用管理器
     */
    public PackageManager getPackageManager() {
        return mPM;
    }

    /**
     * 获取应用列表
     */
    public List getPkgInfoList() {
        synchronized (instanceManagerWrapper) {
            // Null means the list has not been loaded yet. After loading, the list is kept for the
            // life of the process, so packages installed later do not appear.
            if (mPkgList == null) {
                mPkgList = mPM
                        .getInstalledPackages(0);
                nInit_Status = INIT_END;
            }
            return mPkgList;
        }
    }

}
