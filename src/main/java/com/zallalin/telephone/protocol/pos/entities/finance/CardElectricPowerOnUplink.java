/*
 * Reads the reply to the power-up command. After the base class parse fills the inherited fields
 * map, the bytes under key 48913 become the card ATR as a hex string. Other uplinks read the same
 * key as the APDU response or the file size, so its meaning depends on which reply type parses it.
 * Errors are rethrown with DeserializePosMessage.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class CardElectricPowerOnUplink extends UplinkBaseDeviceProtocolInitiative
{
    /**
     * IC卡ATR
     */
    private String cardAtr = null;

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

            Field cardAtrField = this.fields.get(48913);
            // A missing ATR field leaves cardAtr null on a fresh object.
            if (cardAtrField != null)
            {
                this.setCardAtr(Converter.bytesToHexString(cardAtrField.getBytes()));
            }

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置IC卡ATR(hex string)
     *
     * @param cardAtr
     */
    public void setCardAtr(String cardAtr)
    {
        this.cardAtr = cardAtr;
    }

    /**
     * 获取IC卡ATR(hex string)
     */
    public String getCardAtr()
    {
        return cardAtr;
    }
}
