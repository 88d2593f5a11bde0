// Stand-in for Edmodo's Cropper CropImageView (com.edmodo.cropper; the AAR needs its own R and layout): shows the
// bitmap with its crop window outlined; the crop window is the largest centred rectangle at the aspect ratio when
// that is fixed, else the whole image. getCroppedImage cuts it out of the bitmap.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	private final Paint border = new Paint();
	private Bitmap bitmap;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	private boolean fixedAspectRatio;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(0xAAFFFFFF);
		border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		this.fixedAspectRatio = fixedAspectRatio;
		invalidate();
	}

	public void rotateImage(int degrees) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
		}
	}

	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		Rect r = cropRect();
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	private Rect cropRect() {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (!fixedAspectRatio) {
			return new Rect(0, 0, w, h);
		}
		int cw = w;
		int ch = (int) ((long) w * aspectRatioY / aspectRatioX);
		if (ch > h) {
			ch = h;
			cw = (int) ((long) h * aspectRatioX / aspectRatioY);
		}
		cw = Math.max(1, cw);
		ch = Math.max(1, ch);
		return new Rect((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF r = new RectF(cropRect());
			getImageMatrix().mapRect(r);
			r.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(r, border);
		}
	}
}
