/*
 * Holds the state that every DiyComponent reads through its manager: a Context, the current
 * DIYSence, a type map, a value map, the set of live components and an EventBus. newComponent
 * links a new component to this manager before its onCommand runs, then tracks it. The switch
 * methods replace the scene when needed and then notify each tracked component. Each constructor
 * overwrites the static instance, so getInstance returns the most recently built manager.
 */
package com.ralvavex.main.diy.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.diy.bean.DiyDataUtil;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SceneManager {
	/**
	 * Non-null only after the name constructor or switchSceneByName; switchSceneById sets it back
	 * to null.
	 */
	private String sceneName;//场景名称
	Context context;
	DIYSence scene;//场景
	@SuppressLint("UseSparseArrays")
	final Map typeMap;//类型集合
	final Set components;//组件
	final Map valueMap;//值的集合
	EventBus eventBus;
	
	/**
	 * Null until a manager is constructed; each new manager replaces it.
	 */
	private static SceneManager instance;
	
	/**
	 * 构造方法
	 * @param context
	 * @param sceneId
	 */
	public SceneManager(Context context, int sceneId) {
		//1、typeMap经同步处理的HashMap  2、components经同步处理的HashSet  3、valueMap经同步处理的HashMap
		typeMap = Collections.synchronizedMap(new HashMap());
		components = Collections.synchronizedSet(new HashSet());
		valueMap = Collections.synchronizedMap(new HashMap());
		
		instance = this;
		// Each manager has its own bus, so events posted by components of one manager do not reach
		// subscribers registered with another.
		eventBus = new EventBus();//事件处理
		this.context = context;//当前Context
		// A negative id skips the lookup. A null lookup result or a skipped lookup both fall
		// through to creating a scene named after the package.
		if (sceneId >= 0) {//如果场景id大于等于0
			scene = DiyDataUtil.getInstance().getDiySence(context, sceneId);
		}
		if (scene == null) {
			scene = DiyDataUtil.getInstance().createDiySence(context, context.getPackageName());
		}
	
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param name
	 */
	public SceneManager(Context context, String name) {
		//1、typeMap经同步处理的HashMap  2、components经同步处理的HashSet  3、valueMap经同步处理的HashMap
		typeMap = Collections.synchronizedMap(new HashMap());
		components = Collections.synchronizedSet(new HashSet());
		valueMap = Collections.synchronizedMap(new HashMap());
				
		instance = this;
		eventBus = new EventBus();
		this.context = context;
		scene = DiyDataUtil.getInstance().createDiySence(context, name);
		sceneName = name;
	}
	
	
	public static SceneManager getInstance(){
		return instance;
	}

	/**
	 * 创建组件
	 * @param clz
	 * @return
	 */
	public DiyComponent newComponent(Class clz){
		// onCommand then receives a zero-length params array.
		return newComponent(clz,new Object[]{});
	}
	
	/**
	 * 创建组件并发出命令
	 * @param clz
	 * @param args
	 * @return
	 */
	public DiyComponent newComponent(Class clz, Object... args) {
		try {
			// The class needs an accessible no-argument constructor. Any failure here, or in
			// onCommand, is rethrown wrapped in a RuntimeException.
			DiyComponent result = (DiyComponent) clz.newInstance();
			// Must come before onCommand, because onCommand implementations call register or
			// getTypeMap, which dereference the manager.
			result.setManager(this);//组件元素设置Manager
			result.onCommand(args);//组件元素发出命令
			// The component is tracked only after onCommand returns, so a component whose
			// onCommand throws is never added.
			components.add(result);
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 根据场景Id切换场景
	 * @param id
	 */
	public void switchSceneById(int id) {
		boolean changed = false;
		// Example: the current id is 5 and sceneName is null; switching to 5 leaves the scene as
		// it is, but components are still notified with false.
		if (scene.getId() != id || sceneName != null) {//如果新场景的id与原场景Id不同 或者 场景名称不为null的情况下
			changed = true;
			sceneName = null;
			if (id >= 0) {
				scene = DiyDataUtil.getInstance().getDiySence(context, id);
			}
			if (scene == null) {
				scene = DiyDataUtil.getInstance().createDiySence(context, context.getPackageName());
			}
		}
		for (DiyComponent component : (Set<DiyComponent>) components) {//所有组件通知场景改变
			component.notifySceneChanged(changed);//changed为true说明经过切换场景操作时，id发生了变化，或者场景名称不为null；否则，切换前后id没有变化
		}
	}
	
	/**
	 * 根据场景名称切换场景
	 * @param name
	 */
	public void switchSceneByName(String name) {
		boolean changed = false;
		// Example: sceneName "a" with scene id -1 and a switch to "a" keeps the scene. An empty
		// name, a different name or any other id recreates it.
		if (TextUtils.isEmpty(name) || !name.equals(sceneName) || scene.getId() != -1) {//如果名称为空 或者  新名称与原名称不相等   或者  当前场景Id不是-1
			changed = true;
			scene = DiyDataUtil.getInstance().createDiySence(context, name);
			sceneName = name;
		}
		for (DiyComponent component : (Set<DiyComponent>) components) {//所有组件通知场景改变
			component.notifySceneChanged(changed);//changed为true说明名称为空、名称被更改了，或者当前场景id不是-1；否则，切换前后名称没有变化，场景id是-1
		}
	}
}
