/*
 * Plain holder of an action code, a type id and a resource id string; the no-argument constructor
 * leaves action and typeId at 0 and sorceId null until the setters fill them.
 */
package com.ralvavex.main.diy.bean;

public class DIYCommand {
	int action;
	int typeId;
	String sorceId;

	public DIYCommand() {
	}
	
	public DIYCommand(int action, int typeId, String sorceId) {
		this.action = action;
		this.typeId = typeId;
		this.sorceId = sorceId;
	}

	public int getAction() {
		return action;
	}

	public String getSorceId() {
		return sorceId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setSorceId(String sorceId) {
		this.sorceId = sorceId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
