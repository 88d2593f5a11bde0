package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 工具箱里的计算器按钮：启动已安装的计算器
 */
public class KCalculatorShortcut extends AbsShortcut {

    public KCalculatorShortcut(Context context, View btn, ViewGroup parent) {
        super(context, btn, parent);
        init();
    }

    @Override
    public Intent getIntent() {
        PackageManagerWrapper wrapper = PackageManagerWrapper.getInstance();
        List pkgList = wrapper.getPkgInfoList();
        for (int i = 0; i < pkgList.size(); i++) {
            String pkgName = ((PackageInfo) pkgList.get(i)).packageName;
            if (pkgName.toLowerCase().contains("calculator")) {
                Intent launch = wrapper.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return launch;
                }
            }
        }
        return null;
    }

    @Override
    public void showHintToast() {
    }
}
