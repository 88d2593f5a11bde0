package com.evmeria.lock.model;

/**
 * Simple label and integer state pair; state defaults to 0.
 */
public class ConfigHolder {

	private String label ; 
	
	public void setLabel(String label){
		this.label = label ; 
	}
	
	public String getLabel(){
		return this.label ; 
	}
	
	
	private int state ; 
	
	public int getState(){
		return this.state ; 
	}
	
	public void setState(int state){
		this.state = state ; 
	}
	
}
