/*
 * Parses the reply to an IC-card second authorization: a 2-byte length, then a TLV block in which
 * DF75 gives the script outcome and DF31 carries extra data. Results are read through isSuccess,
 * getData and getExtraData, and OnCardWritebackListener receives this entity.
 */
package com.dorvovan.oaf.api.emv;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

public class ICCardWriteResultEntity {
    /** 执行IC卡二次授权状态 */
    private boolean success = false;
    /** IC卡二次授权应答数据 */
    private byte[] data;
    /** DF31数据 */
    private byte[] extraData;
    private int dataLength;
    private byte[] rawData;

    /**
     * Copies success and the two array references, so both entities share the same arrays; a null
     * argument leaves the defaults.
     */
    public ICCardWriteResultEntity(ICCardWriteResultEntity response) {
        if (response == null) return;
        this.success = response.isSuccess();
        this.data = response.getData();
        this.extraData = response.getExtraData();
    }

    public ICCardWriteResultEntity(byte[] response) {

        // A reply shorter than 2 bytes, or one with a non-positive length, leaves success false
        // and both arrays null.
        if (response.length >= 2) {
            dataLength = ByteUtils.twoBytesToInt(response[0], response[1]);
            if (dataLength > 0) {
                // 防止数组越界
                dataLength = Math.min(dataLength, response.length - 2);
                rawData = new byte[dataLength];

                System.arraycopy(response, 2, rawData, 0, dataLength);
                LogUtils.debug("PbocSecondAuthorize result: {}", ByteUtils.bytesToPrintableHex(rawData));
                try {
                    data = rawData;
                    //解析脚本执行结果
                    String icData = ByteUtils.bytesToHexString(rawData);
                    String executeStatus = ByteUtils.getTlvValue(icData, "DF75");
                    if (!TextUtils.isEmpty(executeStatus)) {
                        // Only the DF75 values "01" and "04" count as success; any other value, or
                        // a missing tag, is a failure.
                        if ("01".equals(executeStatus) || "04".equals(executeStatus)) {
                            success = true;
                        } else {
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                    //解析DF31数据
                    extraData = ByteUtils.hexStringToBytes(ByteUtils.getTlvValue(ByteUtils.bytesToHexString(rawData), "DF31"));
                } catch (Exception e) {
                    success = false;
                    data = null;
                    extraData = null;
                }
            }
        }
    }

    /**
     * 判断执行IC卡二次授权是否成功
     *
     * @return
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * 获取DF31数据
     *
     * @return
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * 获取IC卡二次授权应答数据
     *
     * @return
     */
    public byte[] getData() {
        return data;
    }
}
