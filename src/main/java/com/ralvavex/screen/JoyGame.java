package com.ralvavex.screen;

import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.base.JoyUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The engine listener that owns the scene. Messages may be posted from any thread; they reach the
 * scene on the next frame, in order.
 */
public class JoyGame implements ApplicationListener {
	private static JoyGame instance;
	private final ConcurrentLinkedQueue messages = new ConcurrentLinkedQueue();
	private JoySysCallObserver observer;
	private JoyScene scene;
	private SpriteBatch batch;
	private ShapeRenderer debugRender;
	// true while the view is sham paused: messages are still handled but nothing is drawn
	private volatile boolean shamPaused = false;
	private volatile boolean needReload = false;

	public static synchronized JoyGame GetInstance() {
		if (instance == null)
			instance = new JoyGame();
		return instance;
	}

	public void setObserver(JoySysCallObserver observer) {
		this.observer = observer;
	}

	public JoySysCallObserver getObserver() {
		return observer;
	}

	public JoyScene getScene() {
		return scene;
	}

	public void setShamPaused(boolean shamPaused) {
		this.shamPaused = shamPaused;
	}

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	// A sham paused view draws no frames of its own: the message asks for one.
	public void postMessage(String msg) {
		messages.add(msg);
		if (Gdx.graphics != null)
			Gdx.graphics.requestRendering();
	}

	// The scene's clocks take no day of week.
	public void updateTime(int year, int month, int day, int dayOfWeek, int hour, int min, int sec) {
		JoyScene.UpdateTime(year, month, day, hour, min, sec, 0);
	}

	private void loadScene() {
		observer.onLoadStart();
		scene = new JoyScene();
		scene.initData(null, observer.isThemeTranslucent(), batch, debugRender);
		observer.onLoadFinish();
	}

	public void create() {
		JoyConfig.screenWidth = Gdx.graphics.getWidth();
		JoyConfig.screenHeight = Gdx.graphics.getHeight();
		batch = new SpriteBatch();
		debugRender = new ShapeRenderer();
		JoyUtils.Init(batch);
		loadScene();
	}

	// The scene takes the change as factors of the old size.
	public void resize(int width, int height) {
		float scaleX = width / JoyConfig.screenWidth;
		float scaleY = height / JoyConfig.screenHeight;
		JoyConfig.screenWidth = width;
		JoyConfig.screenHeight = height;
		scene.resize(scaleX, scaleY);
	}

	public void render() {
		if (needReload) {
			needReload = false;
			scene.ReleaseSense();
			loadScene();
			scene.resize(1, 1);
		}
		for (Object msg = messages.poll(); msg != null; msg = messages.poll())
			scene.processMsg((String) msg);
		if (shamPaused)
			return;
		scene.DrawSense();
		if (JoyConfig.isDebug)
			scene.ShowDebug();
	}

	public void pause() {
		scene.pause();
	}

	public void resume() {
		scene.resume();
		observer.onResumeStart();
	}

	public void dispose() {
		scene.ReleaseSense();
	}
}
