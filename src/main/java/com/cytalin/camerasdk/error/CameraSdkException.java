/*
 * Checked exception type with no added fields, messages or constructors.
 */
package com.cytalin.camerasdk.error;

public class CameraSdkException extends Exception {
}
