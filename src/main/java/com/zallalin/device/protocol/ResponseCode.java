/*
 * Response codes as string constants: seven two-character codes, some containing letters, and the
 * three-character "999". Callers therefore compare them with equals rather than as numbers.
 */
package com.zallalin.device.protocol;

/** 
* @ClassName: ResponseCode 
* @Description: 响应码
 */
public class ResponseCode {

	public static final String CODE_00 = "00";
	
	public static final String CODE_12 = "12";

	public static final String CODE_25 = "25";
	
	public static final String CODE_E6 = "E6";
	
	public static final String CODE_XZ = "XZ";
	
	public static final String CODE_XY = "XY";
	
	public static final String CODE_E5 = "E5";
	
	public static final String CODE_999 = "999";
	
}
