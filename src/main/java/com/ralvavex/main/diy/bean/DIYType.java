/*
 * Describes one DIY resource type: a numeric id, an int name value, flags for multiple selection,
 * allowing an empty choice and storing the last selection, plus two synchronized lists of
 * categories and core resources. The constructor creates the lists and fixes the flags. The lists
 * are handed out live through typed getters or as snapshots through the copy getters. Apart from
 * setShouldInsert, the setters are package-private, so only this package can change the type's
 * identity and other flags.
 */
package com.ralvavex.main.diy.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * desc:
 * 该类的列表进行了同步化
 */
public class DIYType {
	/**
	 * 类型ID
	 */
	private int typeId;
	/**
	 * 唯一类型所对应的字符串ID
	 */
	private int typeName;
	/**
	 * 是否支持多选
	 */
	private boolean isMultiple;
	/**
	 * 是否可以为空
	 */
	private boolean canBeEmpty;
	/**
	 * 是否应该将上次选择的内容存入数据库
	 */
	private boolean shouldInsert;
	/**
	 * 该类型所含的二级分类列表
	 */
	private List categories;
	
	/**
	 * Wrapped the same way as categories; getCoreSorces returns it typed as DIYSorceNew elements.
	 */
	private List coreSorces;

	public DIYType(int typeId, int typeName, boolean multiple,
			boolean canBeEmpty, boolean shouldInsert) {
		this.categories = Collections.synchronizedList(new ArrayList());
		this.coreSorces = Collections.synchronizedList(new ArrayList());
		this.typeId = typeId;
		this.typeName = typeName;
		this.isMultiple = multiple;
		this.canBeEmpty = canBeEmpty;
		this.shouldInsert = shouldInsert;
	}

	/**
	 * Returns the live list that DiyCategoryUtil.combineCategorys searches and appends to. Its
	 * contains and indexOf match categories through DIYCategory.equals, that is, by category_id.
	 */
	public List<DIYCategory> getCategories() {
		return categories;
	}

	/**
	 * The snapshot is taken through the synchronized list's toArray, and later changes to the copy
	 * do not affect the type.
	 */
	public List getCategoriesCopy() {
		ArrayList  temp = new ArrayList(this.categories);
		return temp;
	}
	
	public List<DIYSorceNew> getCoreSorces() {
		return coreSorces;
	}

	public List getCoreSorcesCopy() {
		ArrayList  temp = new ArrayList(this.coreSorces);
		return temp;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getTypeName() {
		return typeName;
	}

	public boolean isCanBeEmpty() {
		return canBeEmpty;
	}

	public boolean isMultiple() {
		return isMultiple;
	}

	public boolean isShouldInsert() {
		return shouldInsert;
	}

	void setCanBeEmpty(boolean canBeEmpty) {
		this.canBeEmpty = canBeEmpty;
	}

	void setMultiple(boolean multiple) {
		this.isMultiple = multiple;
	}

	public void setShouldInsert(boolean shouldInsert) {
		this.shouldInsert = shouldInsert;
	}

	void setTypeId(int id) {
		this.typeId = id;
	}

	void setTypeName(int name) {
		this.typeName = name;
	}
}
