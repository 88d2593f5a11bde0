package com.ralvavex.main.diy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.biz.ThemeManager2;
import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.diy.bean.DIYSence;

/**
 * Applies the scene that the DIY editor has just saved (its APPLY_SENCE broadcast), as the scene detail does.
 */
public class DiySenceApplyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DIYSence sence = DiySceneHelper.loadScene(context, intent.getIntExtra("senceId", -1));
		if (sence != null) {
			ThemeManager2.getInstance().applyDiySence(sence);
		}
	}
}
