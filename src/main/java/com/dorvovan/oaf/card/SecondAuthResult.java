/*
 * Interprets the reply to second authorization. The response is hex-encoded, a status value is
 * looked up with ByteUtils.findTagValue, and success is true only for 01 or 04. A second lookup
 * fills data with decoded bytes. Any exception during parsing clears success, data and
 * rawResponse, and a null response leaves all three at their defaults. The copy constructor shares
 * the other instance's arrays rather than copying them.
 */
package com.dorvovan.oaf.card;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

public class SecondAuthResult {
    private boolean success = false;

    private byte[] data;
    private byte[] rawResponse;

    public SecondAuthResult(byte[] response) {
        if (response != null) {
            LogUtils.debug("PbocSecondAuthorize result: {}", ByteUtils.toLogString(response));
            try {
                rawResponse = response;
                String statusCode = ByteUtils.findTagValue(ByteUtils.bytesToHex(response), "");
                if (!TextUtils.isEmpty(statusCode)) {
                    if ("01".equals(statusCode) || "04".equals(statusCode)) {
                        success = true;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
                data = ByteUtils.hexToBytes(ByteUtils.findTagValue(ByteUtils.bytesToHex(response), ""));
            } catch (Exception e) {
                success = false;
                data = null;
                rawResponse = null;
            }
        }
    }

    public SecondAuthResult(SecondAuthResult other) {
        if (other != null) {
            this.success = other.isSuccess();
            this.rawResponse = other.getRawResponse();
            this.data = other.getData();
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getRawResponse() {
        return rawResponse;
    }
}
