/*
 * Final step of the scene capture chain, run as the third posted runnable. It can mark the scene
 * as new, grabs a thumbnail through the editor, then either reports an error or stores the
 * thumbnail path, saves the scene, broadcasts its id and tells the view it is ready.
 */
package com.ralvavex.main.diy.control.bridge;

import android.content.Intent;
import android.text.TextUtils;

import com.ralvavex.main.diy.bean.DiyDataUtil;

class CaptureFinish implements Runnable {
	final CaptureStepTwo stepTwo;

	CaptureFinish(CaptureStepTwo prev, boolean resetCfg, int tbWidth, int tbHeight) {
		stepTwo = prev;
		resetId = resetCfg;
		width = tbWidth;
		height = tbHeight;
	}
	private final boolean resetId;
	private final int width;
	private final int height;

	@Override
	public void run() {
		// Done before the save, so the scene is saved with id -1, the value isNewScene treats as
		// new.
		if (resetId) {
			stepTwo.stepOne.editor.getScene().setId(-1);
		}

		String imgPath = stepTwo.stepOne.editor.captureScreen(width, height);
		// captureScreen returns null when any step throws, so a failed capture skips the save, the
		// broadcast and onSceneReady.
		if (TextUtils.isEmpty(imgPath)) {
			stepTwo.stepOne.editor.view.onSceneError();
		} else {
			stepTwo.stepOne.editor.getScene()
					.setThumbnailImgPath(imgPath);
			DiyDataUtil.getInstance().saveDiySence(
					stepTwo.stepOne.editor.getContext(), stepTwo.stepOne.editor.getScene());
			Intent broadIntent = new Intent(
					"com.ralvavex.main.diy.APPLY_SENCE");
			broadIntent.putExtra("senceId",
					stepTwo.stepOne.editor.getScene().getId());
			stepTwo.stepOne.editor.getContext().sendBroadcast(broadIntent);
			stepTwo.stepOne.editor.view.onSceneReady();
		}
	}
}
