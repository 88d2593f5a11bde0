/*
 * Reads the default scene config from the "config" asset, and loads or saves DIYSence rows by id
 * through FinalDb.
 */
package com.ralvavex.main.diy.bean;

import android.content.Context;

import com.ralvavex.main.diy.download.DiyPackUtil;

import net.tsz.afinal.FinalDb;

public class DiySenceUtil {
	private static final String CONFIG = "config";
	
	static String getDefaultConfig(Context context) {
		String data = DiyPackUtil.readAssetAsString(context, CONFIG);
		return data;
	}

	static DIYSence getDiySence(Context context, int senceId) {
		FinalDb db = FinalDb.create(context);
		DIYSence sence = (DIYSence) db.findById(senceId, DIYSence.class);
		return sence;
	}

	/**
	 * Stamps the current time on every save, then updates when a row with this id exists and
	 * otherwise inserts, keeping the scene's own id.
	 */
	static void saveDiySence(Context context,DIYSence sence) {
		sence.setCreateTime(System.currentTimeMillis());
		FinalDb db = FinalDb.create(context);
		DIYSence tmpSence = (DIYSence) db.findById(sence.getId(), DIYSence.class);
		if(tmpSence!=null){
			db.update(sence);
		}else{
			db.saveBindId(sence);
		}
	}

}
