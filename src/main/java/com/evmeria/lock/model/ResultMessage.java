/*
 * Holds a result code and message; toString shows the code after "id:" and the message after a tab
 * and "and msg:".
 */
package com.evmeria.lock.model;

public class ResultMessage {

	/** 
	 * ID
	 */
	public int code;
	  
	/** 
	 * message
	 */
	public String message;
	 
	@Override  
	public String toString() {
		StringBuffer sb = new StringBuffer(); 
		sb.append("id:" + code).append("\t and msg:").append(message);  
		return sb.toString(); 
	}
	
}
