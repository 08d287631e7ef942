/*
 * Reads the device's reply that carries the password cryptogram. After the base class parse fills
 * the inherited fields map, the bytes returned for key 48900 are kept without any hex or text
 * conversion. The getter returns that array, or null when the field was absent on a fresh object.
 * Parse failures are rethrown with the DeserializePosMessage code and the original exception as
 * cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class AcquirePasswordCryptographUplink extends UplinkBaseDeviceProtocolInitiative
{
    /**
     * 密码密文<br/>
     * 以交易金额和伪随机数字符串为明文，已获得的8byte密钥加密,DES/ECB/空白字符填充模式 交易金额为整数，加密后，高字节左
     */
    private byte[] passwordCryptogram;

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
            // This runs before the lookup so that key 48900 is in the map whenever the reply
            // contains it.
            super.parse(buffer);

            Field passwordCryptogramField = this.fields.get(48900);
            if (passwordCryptogramField != null)
            {
                this.setPasswordCryptogram(passwordCryptogramField
                        .getBytes());
            }

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置密码密文 以交易金额和伪随机数字符串为明文，已获得的8byte密钥加密,DES/ECB/空白字符填充模式 交易金额为整数，加密后，高字节左
     *
     * @param passwordCryptogram
     */
    public void setPasswordCryptogram(byte[] passwordCryptogram)
    {
        this.passwordCryptogram = passwordCryptogram;
    }

    /**
     * 获取密码密文
     */
    public byte[] getPasswordCryptogram()
    {
        return passwordCryptogram;
    }
}
