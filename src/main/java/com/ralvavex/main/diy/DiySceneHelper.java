/*
 * Static helpers that find, open and remember the scene being edited. The chosen scene id lives in
 * the "diy_data" preferences. resolveScene reads that id and loads the scene from the FinalDb
 * database. It falls back to the scene built for the app's own package when no id is saved or the
 * row is gone. openScene and openDefaultPackage start LockDiyActivity with either a scene id or a
 * package name extra.
 */
package com.ralvavex.main.diy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.diy.bean.DiyDataUtil;

import net.tsz.afinal.FinalDb;

public class DiySceneHelper {

	public static DIYSence getCurrentScene(Context context) {
		final DIYSence sence = DiyDataUtil.getInstance().createDiySence(context, context.getPackageName());
		return sence;
	}
	
	public static DIYSence loadScene(Context context, int sceneId) {
		final FinalDb db = FinalDb.create(context);
		return (DIYSence) db.findById(sceneId, DIYSence.class);
	}
	
	public static void openScene(Context context, DIYSence sence) {
		Intent intent = new Intent(context, LockDiyActivity.class);  
		intent.putExtra("senceId", sence.getId());
		// Starting an activity from a non-Activity context, such as a service, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public static void openDefaultPackage(Context context, String packageName) {
		Intent intent = new Intent(context, LockDiyActivity.class);  
		intent.putExtra("default_package", packageName);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public static int getSavedSceneId(Context context) {
		// Multi-process mode is asked for only above API 10, where it exists, so other processes
		// reading this file see fresh values.
		SharedPreferences shared = context.getSharedPreferences("diy_data", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		return shared.getInt("sence_id", -1);
	}
	public static void saveSceneId(Context context, int scenceId) {
		SharedPreferences shared = context.getSharedPreferences("diy_data", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		shared.edit().putInt("sence_id", scenceId).commit();
	}
	
	public static DIYSence resolveScene(Context context) {
		int sceneId = getSavedSceneId(context);
		DIYSence sence = null;
		if (sceneId == -1) {
			sence = getCurrentScene(context);
		} else {
			sence = loadScene(context, sceneId);
			if (sence == null) {
				sence = getCurrentScene(context);
			}
		}
		return sence;
	}
}
