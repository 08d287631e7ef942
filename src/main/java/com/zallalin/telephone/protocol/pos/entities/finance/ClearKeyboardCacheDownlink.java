/*
 * Builds the request that clears the device's keyboard buffer; it carries no fields of its own,
 * only secondary field 0x21 and primary field 0xff, and encode defers entirely to the base class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 清空键盘缓存
 */
public class ClearKeyboardCacheDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 默认构造方法
     */
    public ClearKeyboardCacheDownlink() {
        setSecondaryField((byte) 0x21);
        setPrimaryField((byte) 0xff);
    }

    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        return super.encode();
    }
}
