/*
 * Event that DiySystemCallback.GoTo fills from its JSON argument and posts; id and type are set
 * only when action is 0, otherwise they stay null and 0.
 */
package com.ralvavex.main.diy.control.bridge;

/**
 * GoTo命令请求类
 * 相当于参数，供内部使用
 */
public class GoToRequest {
	int action;
	int type;
	String id;

	final DiySystemCallback owner;

	public GoToRequest(DiySystemCallback owner) {
		this.owner = owner;
	}

	public int getAction() {
		return action;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}
}
