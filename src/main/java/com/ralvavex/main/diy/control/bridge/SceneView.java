package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.util.List;

/**
 * The DIY screen as seen by SceneEditor. Calls may come from worker threads.
 */
public interface SceneView {

	void onAddFailed(int titleId);

	void onCategoryDownload(int type, DIYCategory category);

	void onSorceSelected(int sorceType, DIYCategory category, DIYSorceNew sorce);

	void onSorceUpdated(DIYSorceNew sorce, List categories);

	void onLoadingChanged(boolean isLoading);

	void onSceneReady();

	void onSceneError();

	void onLoadStart();

	void onDataReady();

	void onReset();

	void onVibrateAndShow();

	void onLimitReached();
}
