/*
 * Requests the EMV parameter version and the public key version from the device. The message has
 * no payload fields of its own, only the secondary and primary field values 0x26 and 0xff set in
 * the constructor. encode adds nothing and calls the base class directly, so its exceptions pass
 * through without the SerializePosMessage wrapping.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

public class AcquireEMVParametersAndPublicKeyVersionDownlink extends DownlinkBaseDeviceProtocolInitiative
{

    /**
     * 构造函数，初始化主域secondaryField=38,子域primaryField=0xff
     */
    public AcquireEMVParametersAndPublicKeyVersionDownlink()
    {
        this.setSecondaryField((byte) 0x26);
        this.setPrimaryField((byte) 0xff);
    }

    /**
     * 将在内存中保存的数据对象序列化成可以通过RS232发送的二进制数据流
     *
     * @return
     * @throws ProtocolException RS232发送操作需要区分错误码，序列化和反序列化采用的代码可以复用，
     *                           所以此处特别捕获，根据序列化(SerializePosMessage)错误被触发
     */
    @Override
    public byte[] encode() throws ProtocolException
    {
        return super.encode();
    }

}
