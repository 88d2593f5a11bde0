/*
 * First link of the capture chain: when run, it only posts a CaptureStepTwo with the same reset
 * flag and size, and serves as the holder the later steps use to reach the editor.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.engine.Gdx;

class CaptureStepOne implements Runnable {
	final SceneEditor editor;

	CaptureStepOne(SceneEditor forEditor, boolean resetCfg, int tbWidth, int tbHeight) {
		editor = forEditor;
		resetId = resetCfg;
		width = tbWidth;
		height = tbHeight;
	}
	private final boolean resetId;
	private final int width;
	private final int height;

	@Override
	public void run() {
		Gdx.app.postRunnable(new CaptureStepTwo(this, resetId, width, height));
	}
}
