/*
 * Second link of the capture chain: when run, it posts CaptureFinish with the unchanged reset flag
 * and size, so the capture happens one post later, and CaptureFinish reaches the editor through
 * stepOne.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.engine.Gdx;

class CaptureStepTwo implements Runnable {
	final CaptureStepOne stepOne;
	private final boolean resetId;
	private final int width;
	private final int height;

	CaptureStepTwo(CaptureStepOne prev, boolean resetCfg, int tbWidth, int tbHeight) {
		stepOne = prev;
		resetId = resetCfg;
		width = tbWidth;
		height = tbHeight;
	}

	@Override
	public void run() {
		Gdx.app.postRunnable(new CaptureFinish(this, resetId, width, height));
	}
}
