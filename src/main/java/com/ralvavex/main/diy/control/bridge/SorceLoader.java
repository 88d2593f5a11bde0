/*
 * A component that loads source packages on one background thread. onCommand takes a LoadListener
 * from params[0] and registers on the bus. loadPackage and SorceSourceHolder events queue
 * PackageLoadTask, and checkPackageLoaded queues LoadedCheckTask. Because the executor runs one
 * task at a time, a check queued after a load sees its result. onRelease shuts the executor down.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.control.DiyComponent;
import com.ralvavex.main.diy.download.DiyPackUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资源载入类
 * 继承自DiyComponent
 */
public class SorceLoader extends DiyComponent {
	LoadListener listener;
	
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * 判断是否为资源包
	 * @return 是否为资源包
	 */
	boolean isSorcePackage(String packageName) {
		// A package counts as a source package when its meta-data string "is_sorce_pkg2" is
		// non-null.
		return DiyPackUtil.getMetaDataString(getContext(),packageName,"is_sorce_pkg2")!=null;
	}
	
	
	/**
	 * 检测包是否已载入
	 * @param packageName
	 */
	public void checkPackageLoaded(String packageName) {
		try {
			// After onRelease has shut the executor down, execute throws
			// RejectedExecutionException; it is caught and printed here, and the check never runs.
			executor.execute(new LoadedCheckTask(this, packageName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSceneChanged(boolean changed) {
	}
	
	@SuppressWarnings("unused")
	public void onEvent(SorceSourceHolder installEvent) {
		loadPackage(installEvent.getPackageName());
	}

	@Override
	protected void onCommand(Object... params) {
		// A null params[0] leaves the listener null.
		if (params[0] != null) {
			this.listener = (LoadListener) params[0];
		}
		register(SorceLoader.this);
	}

	public void loadPackage(String packageName) {
		executor.execute(new PackageLoadTask(this, packageName));
	}

	@Override
	protected void onRelease() {
		try {
			listener = null;
			executor.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregister(SorceLoader.this);
	}

}
