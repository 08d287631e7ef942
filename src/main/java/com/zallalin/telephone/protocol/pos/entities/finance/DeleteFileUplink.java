/*
 * Parses the device's reply to a delete-file request; it reads no fields of its own and only
 * relabels base-class parse failures with the DeserializePosMessage error code, keeping the
 * original message and cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 删除文件
 */
public class DeleteFileUplink extends UplinkBaseDeviceProtocolInitiative {

    /**
     * 解析协议数据
     *
     * @param source
     * @throws ProtocolException
     */
    @Override
    public void parse(byte[] source) throws ProtocolException {
        try {
            super.parse(source);
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

}
