package com.zenrebex.anf01.lib.charutil;

/**
 * Library settings: debug logging, the DES key of the local MAC helper, the PIN key for PIN
 * blocks entered on the phone, and the PCD flag the reader last reported.
 */
public class Config {
	public static boolean DEBUG = false;
	public static String KEY = "Mac0Key1";
	public static String pinKey = "Pin0Key1";
	public static String pcd = "";
}
