/*
 * Declares a single callback method, afterTakePicture, with no arguments or result.
 */
package com.drabetec.server.in;

public interface AfterPictureCallBack {
		public void afterTakePicture();
}
