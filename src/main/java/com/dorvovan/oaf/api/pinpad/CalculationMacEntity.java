/*
 * Parses a MAC-calculation reply whose status the parent class reads; a nonzero status leaves the
 * MAC null, and zero leads on to the length-prefixed MAC.
 */
package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.common.ResultEntity;

public class CalculationMacEntity extends ResultEntity {

    private byte[] mac;
    private int macLength;
    private int state;

    public CalculationMacEntity(byte[] data) {
        super(data);
        if (getStatus() != 0){
            LogUtils.info("----pos计算mac值错误--》 getState():{}",getStatus());
            return;
        }
        LogUtils.info("----pos计算mac值成功--》 getState():{}",getStatus());
        macLength = ByteUtils.bytesToInt((byte) 0, data[1]);
        mac = new byte[macLength];
        System.arraycopy(data, 2, mac, 0, macLength);

        // Example: a length byte of 8 puts the MAC in bytes 2 to 9 and the state in bytes 10 and
        // 11.
        int count = 2+macLength;
        state = ByteUtils.bytesToInt( data[count],data[count+1]);
    }

    public byte[] getMac() {
        return mac;
    }
}
