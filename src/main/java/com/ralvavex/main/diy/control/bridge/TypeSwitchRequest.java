/*
 * Posted for a sorce whose package is not installed; SceneEditor gives its type id and category to
 * the view's onCategoryDownload.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;

public class TypeSwitchRequest {
	int typeId;
	DIYCategory category;

	public TypeSwitchRequest() {
	}
	
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setCategory(DIYCategory category) {
		this.category = category;
    }
	
}
