/*
 * Wraps a single byte value behind a getter.
 */
package com.dorvovan.oaf.peripheral;

public class KeyValue {
	
	private byte value;

    public KeyValue(byte value) {
    	this.value = value;
    }

	public byte getValue() {
		return value;
	}

}
