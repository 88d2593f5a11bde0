// Stand-in for the engine's AndroidGraphics (a libGDX fork, not rebuilt): a GLSurfaceView with no renderer (nothing is drawn),
// sized by the display.
package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralvavex.engine.Graphics;

public class AndroidGraphics implements Graphics {
	private final AndroidApplication app;
	private final View view;
	private final DisplayMetrics metrics;
	boolean continuous = true;
	float deltaTime;

	AndroidGraphics(AndroidApplication app, Context context) {
		this.app = app;
		view = new GLSurfaceView(context);
		metrics = context.getResources().getDisplayMetrics();
	}

	public View getView() {
		return view;
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}

	// One density for both axes, as the scene code expects square pixels.
	public float getPpiX() {
		return metrics.densityDpi;
	}

	public float getPpiY() {
		return metrics.densityDpi;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public void setContinuousRendering(boolean continuous) {
		this.continuous = continuous;
		if (continuous)
			app.requestFrame();
	}

	public void requestRendering() {
		app.requestFrame();
	}
}
