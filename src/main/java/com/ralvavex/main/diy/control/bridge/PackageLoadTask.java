/*
 * Loads DIY sources from another installed package on SorceLoader's executor thread. It acts only
 * for packages that isSorcePackage accepts, and skips packages whose installed versionCode matches
 * the one stored in the value map. After a non-null load it records the version and posts
 * PackageLoadedEvent.
 */
package com.ralvavex.main.diy.control.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralvavex.main.diy.bean.DiyDataUtil;

import java.util.Map;

class PackageLoadTask implements Runnable {
	
	final SorceLoader loader;
	private final String packageName;

	PackageLoadTask(SorceLoader loader,String packageName) {
		this.loader = loader;
		this.packageName = packageName;
	}

	 public void run() {
        try {
            if (loader.isSorcePackage(packageName)) {
                PackageInfo info = loader.getContext().getPackageManager().getPackageInfo(packageName, 0);
                // Example: stored 3 and installed 3 skips the load; installed 4, or no stored
                // entry, reloads.
                if (!loader.getValueMap().containsKey(packageName) || ((Integer) loader.getValueMap().get(packageName)).intValue() != info.versionCode) {
                    // The sources are read through a Context for the other package, built with
                    // CONTEXT_IGNORE_SECURITY.
                    Map sorces = DiyDataUtil.getInstance().loadDiySorcesFromContext(loader.getContext().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY));
                    if (sorces != null) {
                        // The version is stored only when the load returned sources, so a null
                        // result is retried on the next call.
                        loader.getValueMap().put(packageName, Integer.valueOf(info.versionCode));
                        loader.post(new PackageLoadedEvent(loader, packageName, sorces));
                    }
                }
            }
        } catch (Exception e) {
            // Covers an uninstalled package (NameNotFoundException) and any load failure; nothing
            // is posted in those cases.
            e.printStackTrace();
        }
    }
	
}
