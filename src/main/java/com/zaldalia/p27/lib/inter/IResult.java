/*
 * Optional success, failure and progress hooks that by default do nothing.
 */
package com.zaldalia.p27.lib.inter;

public abstract class IResult {

	protected void onSuccess(){};
	
	protected void onFail(String error){};
	
	protected void onProgress(int nowPos, int totalSize){};
}
