package com.seltarix.mpos.sdk.comm.common;

/**
 * The data of one command answer, after its two command bytes.
 */
public class ResponseBuffer {
	public byte[] data = new byte[3072];
	public int length;
}
