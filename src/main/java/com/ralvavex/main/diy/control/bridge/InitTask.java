/*
 * Runs on the thread started by SceneEditor.onCommand: it fills the editor's type and value maps
 * through DiyDataUtil, takes type 1 as the current type, then calls the view's onDataReady from
 * that same thread.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DiyDataUtil;

class InitTask implements Runnable {
	final SceneEditor editor;

	InitTask(SceneEditor sceneEditor) {
		editor = sceneEditor;
	}

	@Override
	public void run() {
		DiyDataUtil.getInstance().init(editor.getContext(),
				editor.getTypeMap(), editor.getValueMap());
        editor.currentType = (editor.getTypeMap().get(1));
        editor.view.onDataReady();
	}
	
}
