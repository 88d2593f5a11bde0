package com.evmeria.lock.model;

/**
 * Simple label and integer id pair; id defaults to 0.
 */
public class ChannelEntry {

	private String label ; 
	
	public void setLabel(String label){
		this.label = label ; 
	}
	
	public String getLabel(){
		return this.label ; 
	}
	
	
	private int id ; 
	
	public int getId(){
		return this.id ; 
	}
	
	public void setId(int id){
		this.id = id ; 
	}
	
}
