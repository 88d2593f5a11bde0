/*
 * Runs one game scene: it loads sounds, a script, a background, actors, clocks and effects from
 * the game data, then draws the actors, routes touches, reports collisions and passes system
 * events to the script. mActorList is the shared backbone of all of this. Its order is the draw
 * order, with index 0 drawn first and so at the bottom, and touches are offered in the reverse
 * order. initData must run first, because it sets the batch and loads the script that most public
 * methods call. Each DrawSense frame checks collisions among the registered actors, then draws
 * every actor.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer.ShapeType;
import com.ralvavex.engine.math.Matrix4;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.EraserEffect;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.CollideListener;
import com.ralvavex.screen.objects.Counter;
import com.ralvavex.screen.objects.JoyBackground;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.objects.clock.Clock;
import com.ralvavex.screen.script.IScript;
import com.ralvavex.screen.script.JoyScriptFactory;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.sound.JoySoundFacade;
import com.ralvavex.screen.util.CollideKey;
import com.ralvavex.screen.util.EventListener;
import com.ralvavex.screen.util.TimerUtil;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JoyScene {
	
	private static final String STORE_ACTORNAME = "Store";
	private static final String UNCLOCKBTN_ACTORNAME = "PreBtn";
	
	/**
	 * Holds the background, actors, clocks and counters in draw order; lookups by name return the
	 * first match in this order.
	 */
	private ArrayList mActorList = new ArrayList();    //存放游戏中所有的角色
	private IScript mScript = null;              //封装游戏游戏的游戏逻辑
	private SpriteBatch mBatch = null;
	private ShapeRenderer mDebugRender = null;
	private boolean isTranslucent = false;
	
	private RenderObject mFocusActor = null;
	/**
	 * Maps a message id to one listener, so adding again under the same id replaces the earlier
	 * listener.
	 */
	private Map sysListeners = new HashMap();
	
	/**
	 * Records which pairs of actor names are already reported as colliding, so the "in" callback
	 * fires once per contact and not every frame.
	 */
	private Map collideResult = new HashMap();    //用于碰撞的判断
	/**
	 * Only actors passed to registerCollision; checkCollide tests these pairwise each frame.
	 */
	private List _collsionActors = new ArrayList();
	
	private RenderObject unlock_actor = null;
	private RenderObject store_actor = null;
	
	private void CallSceneInitScript() {
		mScript.DoScript(mScript.scene_init);   //调用游戏游戏初始化函数
	}
	
	private void LoadActors(JSONArray actors, boolean needResDecode) {
		// Starts both special buttons as null objects, so helpBtnProcess can call Hide and UnHide
		// even when the data has no actor with either name.
		unlock_actor = RenderObject.createNullObject();
		store_actor = RenderObject.createNullObject();
		for (int i = 0; i < actors.length(); i++) {
			JSONObject temp_actor = actors.getJSONObject(i);   //按照索引获得角色属性数组中的单个角色属性

			long tt1 = System.currentTimeMillis();
			RenderObject act = RenderObject.createRObj(temp_actor);
			JoyDebug.log("JoyScene", "load use "+ (System.currentTimeMillis() - tt1));
			if(act.CompareActor(UNCLOCKBTN_ACTORNAME))
				unlock_actor = act;
			if(act.CompareActor(STORE_ACTORNAME))
				store_actor = act;
			mActorList.add(act);
		}
		// Runs after every actor is loaded, because it needs both special buttons found by name.
		helpBtnProcess();
	}
	
	private void LoadBackground(JSONObject bg) {   //加载单张背景图
		try {
			// The background is always placed at the origin and starts in its normal action.
			bg.put("joy_actor_pos", "0,0");
			bg.put("joy_actor_init", bg.get("joy_action_normal"));
			JoyBackground bk = new JoyBackground(bg);
			mActorList.add(bk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void LoadClock(JSONArray clocks) {
		for (int i = 0; i < clocks.length(); i++) {
			JSONObject temp_clock = clocks.getJSONObject(i);
			Clock clock = Clock.createFromConfig(temp_clock);
			mActorList.add(clock);
		}
	}
	
	private void LoadEffect(JSONArray effects) {
		JoyEffectFacade.InitEffect(effects);
	}
	
	private void LoadScript(JSONObject script) {
		mScript = JoyScriptFactory.CreateScript(script);
	}

	private void LoadSounds(JSONArray sounds) {
		JoySoundFacade.InitSounds(sounds);
	}
	
	private void ReleaseActors() {
		try {
			for (int i = 0; i < mActorList.size(); i++) {
				RenderObject act = (RenderObject) mActorList.get(i);
				act.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//刷新时间
	public static void UpdateTime(int year, int month, int day, int hour, int min, int sec, int addtionMinSec) {
		Clock.SetTime(year, month, day, hour, min, sec, addtionMinSec);
	}
	
	private void addActor(RenderObject act, String predecessor) {
		// When a predecessor is given, the actor goes just after it, so it draws above the
		// predecessor and gets touches before it. If no actor has that name, indexOf gives -1, and
		// -1 + 1 puts the actor at index 0, the bottom.
		if (predecessor == null)
			mActorList.add(act);
		else 
			mActorList.add(mActorList.indexOf(getActor(predecessor)) + 1, act);
	}
	
	/**
	 * Builds a RenderObject config from a compact JSON. The keys drawFile, pos, box and name are
	 * read with getString; state defaults to "normal", and path and skin are copied only when
	 * present. It returns false when createRObj yields a null object and adds nothing.
	 */
	private boolean addActorInternal(int type, String data, String name_prdecessor) {
		JSONObject obj = new JSONObject(data);
		
		String drawFile = obj.getString("drawFile");
		String pos = obj.getString("pos");
		String box = obj.getString("box");
		String name = obj.getString("name");
		String drawState = "normal";
		
		if (obj.has("state")) {
			drawState = obj.getString("state");
		}  //按照传递过来的数组json数据中解析出属性
		
		JSONObject actor = new JSONObject();
		actor.put("joy_actor_type", type);
		actor.put("joy_actor_box", box);
		actor.put("joy_actor_name", name);
		actor.put("joy_actor_pos", pos);    //设置角色属性的键值对
		
		JSONObject actor_init = new JSONObject();
		actor_init.put("draw_file", drawFile);
		actor_init.put("draw_state", drawState);
		
		if (obj.has("path"))
			actor_init.put("path", obj.getJSONObject("path"));
		if (obj.has("skin")) {
			actor_init.put("skin", obj.getJSONObject("skin"));
		}
		actor.put("joy_actor_init", actor_init);
		
		RenderObject act = RenderObject.createRObj(actor);
		if (act.isNull())
			return false;
		else {
			addActor(act, name_prdecessor);
			return true;
		}
	}
	
	private void checkCollide() {
		RenderObject[] acts = (RenderObject[]) _collsionActors.toArray(new RenderObject[0]);
		for (int i = 0; i < acts.length; i++) {
			// Starting j at i + 1 tests each unordered pair once. With three registered actors,
			// that gives the pairs (0,1), (0,2) and (1,2).
			for (int j = i + 1; j < acts.length; j++) {
				RenderObject act1 = acts[i];
				RenderObject act2 = acts[j];
				if (acts[i].CheckCollide(acts[j])) {
					// Reports "in" only when no key for the pair is stored yet. The key is then
					// stored so later frames of the same contact stay silent.
					if (collideResult.get(new CollideKey(act1.getActorName(), act2.getActorName())) == null) {
						notifyScriptCollisionIn(acts[i], acts[j]);
						collideResult.put(new CollideKey(act1.getActorName(), act2.getActorName()), true);
					}
				} else {
					if (collideResult.get(new CollideKey(act2.getActorName(), act1.getActorName())) != null) {
						notifyScriptCollisionOut(acts[i], acts[j]);
						collideResult.remove(new CollideKey(act1.getActorName(), act2.getActorName()));
					}
				}
			}
		}
	}
	
	@Deprecated
	private void helpBtnProcess() {
		// If the app is not in first use, the unlock button is hidden and the store is shown. In
		// first use, the unlock button is shown and the store is shown only when no unlock button
		// exists.
		if (!JoyGame.GetInstance().getObserver().isFirstUsed()) {
			unlock_actor.Hide();
			store_actor.UnHide();
		} else {
			unlock_actor.UnHide();
			if (unlock_actor.isNull()) {
				store_actor.UnHide();
			} else {
				store_actor.Hide();
			}
		}
	}
	
	private boolean isTranslucent() {
		return isTranslucent;
	}
	
	//成功解析游戏数据, 然后为不同的项目, 如场景, 初始化游戏游戏, 加载背景图片等创建各自的对象
	//ArrayList, background, Sound..都在此处被加载
	private void loadGameFromJson(String data, boolean needResDecode) {
		JoyDebug.Log("Read game data __GameDataString " + data);
		JSONObject gameData = new JSONObject(data);
		// The loaders below run in a fixed order. The background is loaded before the actors so it
		// sits at index 0 and draws underneath. The scene init script runs last, so it can see
		// every actor, clock and effect.
		JSONArray sounds = gameData.getJSONArray("sounds");
		JSONArray actors = gameData.getJSONArray("actors");
		JSONObject scripts = gameData.getJSONObject("scripts");
		JSONArray clocks = gameData.getJSONArray("clocks");
		JSONObject bg = gameData.getJSONObject("background");
		JSONArray effects = gameData.getJSONArray("effects");
		
		JoyDebug.log("JoyScene", "start load sound");
		long tt1 = System.currentTimeMillis();
		LoadSounds(sounds);
		JoyDebug.log("JoyScene", "load sound use: "+ (System.currentTimeMillis() - tt1));
		long t1 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start load script");
		LoadScript(scripts);
		JoyDebug.log("JoyScene", "load script use: "+ (System.currentTimeMillis() - t1));
		long t2 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start load background");
		LoadBackground(bg);
		JoyDebug.log("JoyScene", "load background use: "+ (System.currentTimeMillis() - t2));
		long t3 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start load actor");
		LoadActors(actors, needResDecode);
		JoyDebug.log("JoyScene", "load actor use: "+ (System.currentTimeMillis() - t3));
		long t4 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start load clock");
		LoadClock(clocks);
		JoyDebug.log("JoyScene", "load clock use: "+ (System.currentTimeMillis() - t4));
		long t5 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start load effect");
		LoadEffect(effects);
		JoyDebug.log("JoyScene", "load effect use: "+ (System.currentTimeMillis() - t5));
		long t6 = System.currentTimeMillis();
		JoyDebug.log("JoyScene", "start call initscene");
		CallSceneInitScript();
		JoyDebug.log("JoyScene", "call initscene use: "+ (System.currentTimeMillis() - t6));
	}
	
	private void notifyFullscreenListener(TouchEvent event, RenderObject act) {
		// Iterates over a copy, so a listener can add or remove actors without disturbing this
		// loop. The loop walks from the top actor down.
		List tempList = (List) mActorList.clone();
		for (int i = (tempList.size() - 1); i >= 0; i--) {
			RenderObject temp = (RenderObject) tempList.get(i);
			temp.fullscreenEvent(event, act);
		}
	}
	
	private void notifyScriptCollisionIn(RenderObject act1, RenderObject act2) {
		// The script callback runs before either actor's own collideEvent, and each actor is told
		// about the other.
		mScript.DoCbScript(mScript.collide_event, act1.getActorName(), act2.getActorName(), "in");
		act1.collideEvent(act2, true);
		act2.collideEvent(act1, true);
	}
	
	private void notifyScriptCollisionOut(RenderObject act1, RenderObject act2) {
		mScript.DoCbScript(mScript.collide_event, act1.getActorName(), act2.getActorName(), "out");
		act1.collideEvent(act2, false);
		act2.collideEvent(act1, false);
	}
	
	private void resetFocus() {
		if (mFocusActor != null) {
			mFocusActor.setFocus(false);
			mFocusActor = null;
		}
	}
	
	private void setTranslucent(boolean translucent) {
		isTranslucent = translucent;
	}
	
	private void translucentProcess() {
		if (!isTranslucent()) {
			// In the opaque case, only the alpha channel is cleared to 1. The drawn colours stay
			// as they are, and the frame's alpha becomes fully opaque.
			mBatch.flush();
			Gdx.gl.glColorMask(false, false, false, true);
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(16384);
			Gdx.gl.glColorMask(true, true, true, true);
		} else {
			// draw the second actor into the alpha channel only
			RenderObject bgBK = (RenderObject) mActorList.get(1);
			if (!bgBK.isNull()) {
				// Limited by the colour mask to alpha, this draw writes the actor's alpha straight
				// into the frame. Blending is then restored to the setting used for normal
				// drawing.
				mBatch.setBlendFunction(1, 0);
				Gdx.gl.glColorMask(false, false, false, true);
				bgBK.DrawAction(mBatch, false, mDebugRender);
				mBatch.flush();
				Gdx.gl.glColorMask(true, true, true, true);
				mBatch.setBlendFunction(770, 771);
			}
		}
	}
	
	public void DoSceneAction(TouchEvent event) {
		// With no focused actor, the touch is offered from the top actor down. The first actor
		// whose DoAction returns false takes focus, and the rest of the list is not asked.
		if (mFocusActor == null) {
			RenderObject act = null;
			for (int i = (mActorList.size() - 1); i >= 0; i--) {
				act = (RenderObject) mActorList.get(i);
				if (!act.DoAction(event)) {
					mFocusActor = act;
					mFocusActor.setFocus(true);
					notifyFullscreenListener(event, mFocusActor);
					break;
				}
			}
		} else {
			// A focused actor gets every later event directly, with no hit search, until a
			// touch-up releases focus.
			mFocusActor.DoAction(event);
			notifyFullscreenListener(event, mFocusActor);
			if (event.isTouchUp()) {
				resetFocus();
			}
		}
	}
	
	public void DrawSense() {
		// Clears to fully transparent, so a translucent scene starts with an empty alpha channel.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(16384);
		
		// Collisions are evaluated before drawing, so the callbacks can change actors before this
		// frame is drawn.
		checkCollide();
		mBatch.begin();
		// Draws from a copy, so actors added or removed during drawing take effect from the next
		// frame.
		List tempList = (List) mActorList.clone();
		for (int i = 0; i < tempList.size(); i++) {
			RenderObject act = (RenderObject) tempList.get(i);
			act.DrawAction(mBatch, true, mDebugRender);
		}
		translucentProcess();
		mBatch.end();
	}
	
	public IScript GetScript() {
		return mScript;
	}
	
	public void HideActor(String name) {
		try {
			getActor(name).Hide();
			// A hidden actor must not keep receiving the ongoing touch, so its focus is dropped.
			if (mFocusActor == getActor(name))
				resetFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OnEffectEvent(String effName, String stateName) {
		mScript.DoCbScript(mScript.effect_complete, effName, stateName);
	}
	
	public void OnOrientationChange(float accelX, float accelY, float accelZ) {
		mScript.DoScript(mScript.orientation_event, accelX, accelY, accelZ);
	}
	
	public void ReleaseSense() {
		// The listeners are cleared first, and the script is released before the actors. Shared
		// engine resources such as timers, effects, the resource pack, file IO and sounds are
		// freed after that.
		JoyDebug.Log("Realease Joy Sense");
		sysListeners.clear();
		mScript.ReleaseScript();
		ReleaseActors();
		TimerUtil.dispose();
		JoyEffectFacade.Release();
		Gdx.files.releaseResPack();
		JoyFileIO.release();
		JoySoundFacade.ReleaseSounds();
	}
	
	public void ShowDebug() {
		// Draws each actor's debug outline in one line-mode pass; the caller must not already be
		// inside a ShapeRenderer begin.
		mDebugRender.begin(ShapeType.Line);
		for (int i = 0; i < mActorList.size(); i++) {
			RenderObject act = (RenderObject) mActorList.get(i);
			act.DrawDebug(mDebugRender);
		}
		mDebugRender.end();
	}
	
	public void UnHideActor(String name) {
		try {
			getActor(name).UnHide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addActorLast(RenderObject act) {
		addActor(act, null);
	}
	
	/**
	 * Returns false and adds nothing when Clock.createFromUser gives null for the name.
	 */
	public boolean addClock(String name, String predecessor) {
		Clock clock = Clock.createFromUser(name);
		if (clock == null)
			return false;
		else {
			addActor(clock, predecessor);
			return true;
		}
	}
	
	/**
	 * Always appends on top and returns the name the counter gave itself, so the caller can refer
	 * to it later.
	 */
	public String addCounter(String num, JoyPoint pos) {
		Counter digitCounter = Counter.createCounter(num, pos);
		mActorList.add(digitCounter);
		return digitCounter.getActorName();
	}
	
	public boolean addCounter(String num, String predecessor) {
		Counter digitCounter = Counter.createCounter(num);
		if (digitCounter == null)
			return false;
		else {
			addActor(digitCounter, predecessor);
			return true;
		}
	}
	
	public boolean addDynamic(String data, String predecessor) {
		// Type 0 marks a dynamic actor, while addStatic uses type 1. Both share the same config
		// building.
		return addActorInternal(0, data, predecessor);
	}
	
	public boolean addStatic(String data, String predecessor) {
		return addActorInternal(1, data, predecessor);
	}
	
	public void addSysListener(int msgId, EventListener listener) {
		// Uses the id as the key, so it keeps at most one listener per msgId.
		sysListeners.put(msgId, listener);
	}
	
	public RenderObject getActor(String actorName) {
		try {
			RenderObject action = null;
			// A linear scan that returns the first actor whose name matches. If none matches, a
			// fresh null object is returned instead of null, so callers can chain calls on the
			// result.
			for (int i = 0; i < mActorList.size(); i++) {
				action = (RenderObject) mActorList.get(i);
				if (action.CompareActor(actorName)) {
					return action;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RenderObject.createNullObject();
	}
	
	public String getAllActorsName() {
		// Joins the names and then drops the final comma; for actors "bg" and "ball", the result
		// is "bg,ball".
		String names = "";
		for (int i = 0; i < mActorList.size(); i++) {
			names += ((RenderObject) mActorList.get(i)).getActorName();
			names += ",";
		}
		return names.substring(0, names.length() - 1);
	}
	
	public JoySpriteDyn getFollowTouchActor() {
		int size = mActorList.size();
		JoySpriteDyn spriteDyn = null;
		RenderObject actor = null;
		
		// Scans in draw order and returns the first dynamic sprite in mode 1, or null when there
		// is none.
		for (int i = 0; i < size; i++) {
			actor = (RenderObject) mActorList.get(i);
			if (actor instanceof JoySpriteDyn) {
				spriteDyn = (JoySpriteDyn)actor;
				// mode 1: the sprite follows the touch point
				if (spriteDyn.getAniMode() == 1)
					return spriteDyn;
			}
		}
		return null;
	}
	
	/**
	 * The last entry is the topmost actor, the one drawn last.
	 */
	public String getLastActorName() {
		if (mActorList.isEmpty())
			return null;
		else
			return ((RenderObject) mActorList.get(mActorList.size() - 1)).getActorName();
	}
	
	/**
	 * Stores the batch and debug renderer before loading, since DrawSense, ShowDebug and resize
	 * use them afterwards.
	 */
	public void initData(String data, boolean translucent, SpriteBatch mBatch, ShapeRenderer mDebugRender) {
		setTranslucent(translucent);
		this.mBatch = mBatch;
		this.mDebugRender = mDebugRender;
		loadGameFromJson(JoyFileIO.LoadGameData(), false);   //真正的开始加载游戏数据
	}
	
	public void moveActor(String actor, String predecessor) {
		if (getActor(actor) != null) {
			RenderObject act = getActor(actor);
			// The new slot is found after the removal, so the indexes already reflect the shorter
			// list.
			if (mActorList.remove(getActor(actor))) {
				if (predecessor == null)
					mActorList.add(act);
				else
					mActorList.add(mActorList.indexOf(getActor(predecessor)) + 1, act);
			}
		}
	}
	
	public void pause() {
		// Turns off the eraser effect and drops focus, so a touch cut short by the pause does not
		// hold on to an actor.
		EraserEffect.isValid = false;
		resetFocus();
	}
	
	public void processMsg(String msg) {
		// The script sees the message first. Then every registered listener gets it, in the order
		// the HashMap gives, which is not fixed.
		mScript.DoScript(mScript.sys_event, msg);
		
		Collection entrys = sysListeners.values();
		EventListener listener = null;
		for (Iterator iterator = entrys.iterator(); iterator.hasNext();) {
			listener = (EventListener) iterator.next();
			listener.onEvent(msg);
		}
	}
	
	public void registerCollision(String actor, CollideListener listener) {
		try {
			RenderObject act = getActor(actor);
			// An actor is added to the collision list once, but its listener is registered again
			// on each call.
			if (!_collsionActors.contains(act))
				_collsionActors.add(act);
			act.registerCollideListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeActor(String actorName) {   //在游戏运行的过程中的某个时期, 移除指定的角色
		// Focus is dropped before release, so no later event reaches the removed actor.
		if (mFocusActor == getActor(actorName))
			resetFocus();
		getActor(actorName).release();
		_collsionActors.remove(getActor(actorName));
		mActorList.remove(getActor(actorName));
	}
	
	public void removeCheckCollision(String actor) {
		try {
			RenderObject act = getActor(actor);
			_collsionActors.remove(act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeSysListener(int msgId) {
		sysListeners.remove(msgId);
	}
	
	public void resize(float width, float height) {
		// Both projections come from the current screen size, with the origin at the bottom-left.
		// The width and height arguments are passed only to the actors.
		mBatch.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		if (mDebugRender != null) {
			mDebugRender.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		}
		for (int i = 0; i < mActorList.size(); i++) {
			RenderObject act = (RenderObject) mActorList.get(i);
			act.resize(width, height);
		}
	}
	
	public void resume() {
		if (mFocusActor != null) {
			mFocusActor.setFocus(false);
			mFocusActor = null;
		}
		// Reapplies the button visibility, since the first-use state may have changed while the
		// scene was paused.
		helpBtnProcess();
	}


}
