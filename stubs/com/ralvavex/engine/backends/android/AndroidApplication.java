// Stand-in for the engine's AndroidApplication (a libGDX fork, not rebuilt; no GL here). It drives the listener on the
// main looper: create and resize are posted by initialize, then frames (posted runnables, then render) until paused,
// resume on doOnResume; lifecycle listeners are called at once.
package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ralvavex.engine.Application;
import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.Graphics;
import com.ralvavex.engine.LifecycleListener;
import com.ralvavex.engine.graphics.GL20;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplication implements Application {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private final List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
	private ApplicationListener listener;
	private AndroidGraphics graphics;
	private boolean created, running, disposed;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() {
			renderFrame();
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config, Context context) {
		this.listener = listener;
		graphics = new AndroidGraphics(this, context);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.gl = new GL20();
		handler.post(new Runnable() {
			public void run() {
				if (disposed)
					return;
				AndroidApplication.this.listener.create();
				AndroidApplication.this.listener.resize(graphics.getWidth(), graphics.getHeight());
				created = true;
				if (running)
					AndroidApplication.this.listener.resume();
				// As libGDX's AndroidGraphics does once the surface exists: frames run from here on.
				running = true;
				requestFrame();
			}
		});
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void addLifecycleListener(LifecycleListener l) {
		lifecycleListeners.add(l);
	}

	public void doOnResume() {
		if (disposed)
			return;
		running = true;
		for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners))
			l.resume();
		if (created) {
			listener.resume();
			requestFrame();
		}
	}

	public void doOnPause(boolean destroy) {
		if (disposed)
			return;
		running = false;
		lastFrame = 0;
		handler.removeCallbacks(frame);
		for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners))
			l.pause();
		if (created)
			listener.pause();
		if (destroy) {
			disposed = true;
			for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners))
				l.dispose();
			if (created)
				listener.dispose();
		}
	}

	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
		requestFrame();
	}

	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	void requestFrame() {
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	private void renderFrame() {
		if (!created || !running)
			return;
		long now = SystemClock.uptimeMillis();
		graphics.deltaTime = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
		List<Runnable> todo;
		synchronized (runnables) {
			todo = new ArrayList<Runnable>(runnables);
			runnables.clear();
		}
		for (Runnable r : todo)
			r.run();
		listener.render();
		if (graphics.continuous)
			handler.postDelayed(frame, 16);
	}
}
