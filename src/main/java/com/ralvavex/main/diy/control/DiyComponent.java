package com.ralvavex.main.diy.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.diy.bean.DIYType;

import java.util.Map;

/**
 * DIY自定义组件接口类
 *
 */
public abstract class DiyComponent {

	/**
	 * DIY场景管理器
	 */
	private SceneManager manager;
	
	/**
	 * 构造方法
	 */
	protected DiyComponent() {}
	
	/**
	 * 设置DIY场景管理器
	 */
	void setManager(SceneManager manager) {
		this.manager = manager;
	}

	/**
	 * 通知切换场景
	 * @param changed 是否改变场景
	 */
	final void notifySceneChanged(boolean changed) {
		// Package-private and final so only SceneManager can trigger scene notifications.
		onSceneChanged(changed);
	}
	
	/**
	 * 销毁资源
	 */
	private final void dispatchRelease() {
		onRelease();
	}
	
	/**
	 * DIY资源类型MAP
	 * @return
	 */
	public final Map<Integer, DIYType> getTypeMap() {
		// Every accessor below dereferences manager, so they all throw NullPointerException until
		// newComponent has set it.
		return manager.typeMap;
	}

	/**
	 * 注册事件接收者
	 * @param subscriber 接收者
	 */
	protected final void register(Object subscriber) {
		manager.eventBus.register(subscriber);
	}

	/**
	 * 延迟注册事件接收者
	 * @param subscriber 接收者
	 * @param delayMs 延迟毫秒数
	 */
	protected final void registerDelayed(final Object subscriber, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				manager.eventBus.register(subscriber);
			}
		}, delayMs);
	}

	/**
	 * 当场景改变执行
	 */
	protected abstract void onSceneChanged(boolean changed);

	/**
	 * 当命令调用时执行
	 */
	protected abstract void onCommand(Object... params);

	/**
	 * 值MAP
	 * @return
	 */
	public final Map getValueMap() {
		return manager.valueMap;
	}

	/**
	 * 解除事件接收者的注册
	 * @param subscriber 接收者
	 */
	public final void unregister(Object subscriber) {
		manager.eventBus.unregister(subscriber);
	}

	/**
	 * DIY场景
	 */
	public final DIYSence getScene() {
		return manager.scene;
	}

	/**
	 * 发送事件
	 * @param event 事件
	 */
	public final void post(Object event) {
		manager.eventBus.post(event);
	}

	/**
	 * 上下文
	 * @return
	 */
	public final Context getContext() {
		return manager.context;
	}

	/**
	 * 销毁资源
	 */
	public final void release() {
		// The component is removed from the manager's set before onRelease runs, so it receives no
		// scene notifications during or after release.
		manager.components.remove(this);//移除DIY自定义组件接口类
		dispatchRelease();//销毁资源
	}

	/**
	 * 当销毁时执行
	 */
	protected abstract void onRelease();

}
