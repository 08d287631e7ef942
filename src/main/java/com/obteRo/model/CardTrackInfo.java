/*
 * Holds two strings, first and second, with plain getters and setters and no checks.
 */
package com.obteRo.model;

public class CardTrackInfo {

	private String first;
	private String second;
	
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	
	
}
