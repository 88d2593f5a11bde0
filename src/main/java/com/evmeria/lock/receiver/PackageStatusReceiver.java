package com.evmeria.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.InstalledPkgDao;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Tools;

/**
 * Tells the theme manager (90119 added, 90120 removed) that a package came or went; an added
 * theme package is registered first.
 */
public class PackageStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		String pkg = intent.getData().getSchemeSpecificPart();
		boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
		if (added && Tools.isMarkedApp(pkg)) {
			AppDetail app = new AppManager(context).loadAppInfo(pkg);
			if (app != null) {
				new InstalledPkgDao(context).insertPkg(app);
				AppDetail known = AppGlobals.findAppByPackage(pkg);
				if (known == null) {
					AppGlobals.putApp(app, true);
				} else {
					known.category = app.category;
					known.needSetup = known.needSetup || app.needSetup;
					known.featured = known.featured || app.featured;
				}
			}
		}
		Message msg = Message.obtain();
		msg.what = added ? 90119 : 90120;
		msg.obj = pkg;
		ThemeManager2.getInstance().handler.sendMessage(msg);
	}
}
