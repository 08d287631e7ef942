/*
 * Builds a downlink with primary field 0xFF and secondary field 36 that adds no fields of its own,
 * so encode returns whatever the inherited encoder produces from the base message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 读取IC卡操作的结果
 */

public class ReadICCardTransactionResultInfoDownlink extends DownlinkBaseDeviceProtocolInitiative {

    public ReadICCardTransactionResultInfoDownlink() {
        setSecondaryField((byte) 36);
        setPrimaryField((byte)0XFF);
    }
    @Override
    public byte[] encode() throws ProtocolException {
        return super.encode();
    }
}
