/*
 * Click handler that shows a loading dialog and asks the presenter to save the scene, with
 * SaveSceneCallback reporting the outcome.
 */
package com.ralvavex.main.diy;

import android.view.View;

import com.ralvavex.ids.Strings;

class SaveSceneClickListener implements View.OnClickListener {
	final LockDiyActivity activity;
	SaveSceneClickListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showLoading(activity.getString(Strings.diy_loading));
		activity.presenter.saveScene(new SaveSceneCallback(this));
	}
}
