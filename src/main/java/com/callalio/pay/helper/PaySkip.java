/*
 * Holds one shared key string; the private constructor blocks instantiation.
 */
package com.callalio.pay.helper;

public class PaySkip {
	public static final String PROJECT_ID = "projectId";

	private PaySkip() {
	}
}
