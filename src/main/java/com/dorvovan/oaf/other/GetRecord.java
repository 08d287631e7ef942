/*
 * Carries the name of a record to read; WriteRecord adds an index and data on top of it.
 */
package com.dorvovan.oaf.other;

public class GetRecord {

	private String name;

    public GetRecord(String name) {
    	this.name = name;
    }

	public String getName() {
		return name;
	}

}
