/*
 * Tracks a request's code, message and completion flag; code starts at -10000 until assigned.
 */
package com.evmeria.lock.model;

public class RequestState {
	
	public int code;
	
	public String message;
	
	public boolean finished;
	
	public RequestState() {
		code = -10000;
	}
	
}
