package com.ralvavex.main.diy;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales the crop to screen size, writes it as a PNG plus a one-third-size preview, and registers
 * both. On failure the error is logged and the dialog is dismissed.
 */
class SaveBitmapTask implements Runnable {
	final SaveClickListener clickListener;
	SaveBitmapTask(SaveClickListener clickListener, ProgressDialog progressDialog) {
		this.clickListener = clickListener;
		this.progressDialog = progressDialog;
	}

	private final ProgressDialog progressDialog;
	@Override
	public void run() {
		try {
			Bitmap bitmap = clickListener.activity.cropImageView.getCroppedImage();
			File diyPath = new File(this.clickListener.activity.dataManager.getSorceDownloadRootPath());
			File dir = new File(diyPath, "1");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			long timeMillis =  System.currentTimeMillis();
			String fileName = "local_" + timeMillis + ".png";
			File photo = new File(dir, fileName);
			try {
				// Each axis is scaled on its own to fill the screen exactly. A 540x960 crop on a
				// 1080x1920 screen gets 2.0 on both axes; a 500x900 crop gets 2.16 and about 2.13.
				float scaleX = clickListener.activity.screenWidth/(float) bitmap.getWidth();
				float scaleY = clickListener.activity.screenHeight/(float) bitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(scaleX, scaleY);
				Bitmap retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// createBitmap can return the source itself when nothing changes, so the crop is
				// recycled only when a new bitmap was made.
				if (retBitmap != bitmap) {
					bitmap.recycle();
					System.gc();
				}
				photo.createNewFile();
				FileOutputStream fos = new FileOutputStream(photo);
				try {
					retBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					Matrix preMatrix = new Matrix();
					// The preview is one third per side; for example, 1080x1920 becomes 360x640.
					preMatrix.postScale(1.0f/3.0f, 1.0f/3.0f);
					Bitmap preBitmap = Bitmap.createBitmap(retBitmap, 0, 0, retBitmap.getWidth(), retBitmap.getHeight(), preMatrix, true);
					// The full image is recycled only after it has been written and the preview
					// has been made from it.
					retBitmap.recycle();
					System.gc();
					fileName = "local_" + timeMillis + "pre.png";
					File preFile = new File(dir, fileName);
					preFile.createNewFile();
					FileOutputStream preOutStream = new FileOutputStream(preFile);
					preBitmap.compress(Bitmap.CompressFormat.PNG, 100, preOutStream);
					preBitmap.recycle();
					System.gc();
					String imagePath = "file://" + photo.getAbsolutePath();
					String preImagePath = "file://" + preFile.getAbsolutePath();
					clickListener.activity.dataManager.addUserSorce("local_" + timeMillis, preImagePath, imagePath);
					clickListener.activity.runOnUiThread(new SaveDoneRunnable(this, progressDialog));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					dismissDialog();
				} catch (IOException e) {
					e.printStackTrace();
					dismissDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
				dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissDialog();
		}
	}

	/**
	 * Posts to the UI thread because this task runs on a worker thread.
	 */
	private void dismissDialog() {
		clickListener.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		});
	}
}
