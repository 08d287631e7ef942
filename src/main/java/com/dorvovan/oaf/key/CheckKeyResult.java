/*
 * Splits a 32-byte key-check response into four consecutive 8-byte encrypted key values, logging
 * each one and exposing them through getters.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

/**
 * to check key entity
 *
 */
public class CheckKeyResult {


    /**
     * All four arrays start zero-filled, so a response whose length is not exactly 32 leaves them
     * all zeros.
     */
    private byte[] encTek1 = new byte[8];
    private byte[] encTek2 = new byte[8];
    private byte[] encTdk = new byte[8];
    private byte[] encTek0 = new byte[8];


    public CheckKeyResult(byte[] resultBytes) {
        parse(resultBytes);
    }

    private void parse(byte[] resultBytes) {
        LogUtils.debug("checkkey length, result: {},{}", resultBytes.length, ByteUtils.dumpBytes(resultBytes));
        // The response order is tek1 at offset 0, tek2 at 8, tdk at 16 and tek0 at 24.
        if (resultBytes.length == 32) {
            System.arraycopy(resultBytes, 0, encTek1, 0, 8);
            LogUtils.debug("enc_tek1: {}", ByteUtils.dumpBytes(encTek1));
            System.arraycopy(resultBytes, 8, encTek2, 0, 8);
            LogUtils.debug("enc_tek2: {}", ByteUtils.dumpBytes(encTek2));
            System.arraycopy(resultBytes, 16, encTdk, 0, 8);
            LogUtils.debug("enc_tdk: {}", ByteUtils.dumpBytes(encTdk));
            System.arraycopy(resultBytes, 24, encTek0, 0, 8);
            LogUtils.debug("enc_tek0: {}", ByteUtils.dumpBytes(encTek0));
        }
    }


    /**
     * The getters return the internal arrays themselves, so a caller's changes show up in this
     * object.
     */
    public byte[] getEncTek1() {
        return encTek1;
    }

    public byte[] getEncTek2() {
        return encTek2;
    }

    public byte[] getEncTdk() {
        return encTdk;
    }

    public byte[] getEncTek0() {
        return encTek0;
    }
}
