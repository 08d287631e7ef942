/*
 * Reads the reply to the buzzer command. The reply carries no fields of its own, only the error
 * code the base class handles, so parse just runs the base class parse and rethrows any
 * ProtocolException with the DeserializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class BuzzerControlUplink extends UplinkBaseDeviceProtocolInitiative
{

    /*
     * 没有响应域，只有错误码
     * ErrorCode域有效
     */

    /**
     * 将二进制数据流实例化/反序列化为数据结构对象
     *
     * @param bytes 透传数据的二进制，不可为null
     * @throws ProtocolException 数据流被损坏或者不是RS232对象的二进制，
     *                           无效的语法）时被触发RS232反序列化错误
     */
    @Override
    public void parse(byte[] bytes) throws ProtocolException
    {
        try
        {
            super.parse(bytes);

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
}
