/*
 * Decodes the device's answer to the version query. After the base class parse fills the inherited
 * fields map, key 61186 becomes the IC card parameter version and key 61187 the public key
 * version. Each is stored as a hex string of the field's bytes. Either field may be absent, and
 * the matching getter then returns null on a fresh object. Any ProtocolException from parsing is
 * rethrown with the DeserializePosMessage code, with the original as cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class AcquireEMVParametersAndPublicKeyVersionUplink extends UplinkBaseDeviceProtocolInitiative
{
    /**
     * IC 卡参数版本
     */
    private String emvParametersVersion;

    /**
     * 公钥版本
     */
    private String publicKeyVersion;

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
            // The base parse has to run before the two lookups, because they read the map it
            // fills.
            super.parse(buffer);

            Field emvParametersVersionField = this.fields.get(61186);
            // The two fields are checked independently, so a reply that carries only one of them
            // still sets that one.
            if (emvParametersVersionField != null)
            {
                this.setEmvParametersVersion(Converter.bytesToHexString(
                        emvParametersVersionField.getBytes()));
            }

            Field publicKeyVersionField = this.fields.get(61187);
            if (publicKeyVersionField != null)
            {
                this.setPublicKeyVersion(Converter.bytesToHexString(
                        publicKeyVersionField.getBytes()));
            }

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置 IC 卡参数版本
     *
     * @param emvParametersVersion
     */
    public void setEmvParametersVersion(String emvParametersVersion)
    {
        this.emvParametersVersion = emvParametersVersion;
    }

    /**
     * 设置 公钥版本
     *
     * @param publicKeyVersion
     */
    public void setPublicKeyVersion(String publicKeyVersion)
    {
        this.publicKeyVersion = publicKeyVersion;
    }


    /**
     * 获取 IC 卡参数版本
     */
    public String getEmvParametersVersion()
    {
        return emvParametersVersion;
    }

    /**
     * 获取 公钥版本
     */
    public String getPublicKeyVersion()
    {
        return publicKeyVersion;
    }
}
