/*
 * A component that saves a user source through DiyDataUtil, adds it to the category under type 1
 * that equals DIYCategory(-1, "", ""), and then posts SorceSavedEvent. Its lifecycle callbacks do
 * nothing.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.bean.DIYType;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.main.diy.control.DiyComponent;

/**
 * 
 * 用户资源保存类
 *
 */
public class UserSorceSaver extends DiyComponent {

	@Override
	protected void onSceneChanged(boolean changed) {
	}

	@Override
	protected void onCommand(Object... params) {
	}



	@Override
	protected void onRelease() {
	}
	
	/**
	 * 添加用户资源
	 * @param url
	 * @param key
	 * @param path 保存的路径
	 */
	public void addUserSorce(String url, String key, String path) {
		try {
			DIYSorceNew item = DiyDataUtil.getInstance().saveUserSorce(url, key, path);
			
			// 将新资源加入与临时分类(-1, "", "")相匹配的分类
			DIYType drawables = getTypeMap().get(1);
			DIYCategory temC = new DIYCategory(-1, "", "");
			
			// The lookup relies on DIYCategory.equals. If no category matches, indexOf gives -1
			// and get throws; the error is printed and no event is posted, although saveUserSorce
			// has already run.
			drawables.getCategories().get(drawables.getCategories().indexOf(temC)).getSorce_data().add(item);
			post(new SorceSavedEvent(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 资源下载根路径
	 */
	public String getSorceDownloadRootPath(){
		return DiyDataUtil.getInstance().getSorce_download_root_path();
	}
}
