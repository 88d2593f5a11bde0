/*
 * One-shot receiver for the SaveConfigEvent that follows SceneEditor.saveScene; it hands the
 * outcome to the stored callback.
 */
package com.ralvavex.main.diy.control.bridge;

import android.text.TextUtils;

public class ConfigSaver {
	/**
	 * Set by saveScene before registering, and it must be non-null when onEvent runs.
	 */
	ResultCallback resultCallback;
	final SceneEditor editor;

	public ConfigSaver(SceneEditor forEditor) {
		editor = forEditor;
	}

	public void onEvent(SaveConfigEvent cfgEvent) {
		// Unregisters first, so a later event is not handled again; an empty config counts as a
		// cancel and leaves the scene untouched.
		editor.unregister(this);
		if(TextUtils.isEmpty(cfgEvent.getConfig())) {
			resultCallback.onCancel();
		}else {
			editor.getScene().setConfig(
					cfgEvent.getConfig());
			resultCallback.onSaved(cfgEvent.getConfig());
		}
	}
	
}
