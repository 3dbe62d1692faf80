/*
 * Holds three independent string values with a no-argument constructor and plain getters and
 * setters; each field stays null until its setter is called.
 */
package com.garbebex.meldavex.sdk.values;

public class SdkValues {
	
	private String first;
	private String second;
	private String third;
	
	public SdkValues() {
		
	}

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

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}
	
}
