/*
 * Reads the reply to the power-down command. No fields are taken from it, so parse only runs the
 * base class parse and rethrows any ProtocolException with the DeserializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class CardElectricPowerDownUplink extends UplinkBaseDeviceProtocolInitiative
{
    /**
     * 将二进制数据流实例化/反序列化为数据结构对象
     *
     * @param buffer 透传数据的二进制，不可为null
     * @throws ProtocolException 数据流被损坏或者不是RS232对象的二进制，
     *                           无效的语法）时被触发RS232反序列化错误
     */
    @Override
    public void parse(byte[] buffer) throws ProtocolException
    {
        try
        {
            super.parse(buffer);

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
}
