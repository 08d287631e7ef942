/*
 * Builds the command that powers down the card. When a CardOption is set, its code cast to a byte
 * is put under key 61195, and the base class encode then builds the message. Without a mode, only
 * the secondary and primary field values 0x33 and 0xff are set. Encoding failures are rethrown
 * with SerializePosMessage and the original as cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

public class CardElectricPowerDownDownlink extends DownlinkBaseDeviceProtocolInitiative
{
    /**
     * 磁条卡、复合卡下电模式
     */
    private CardOption powerDownMode = null;

    /**
     * 构造函数，初始化主域secondaryField=0x33,子域primaryField=0xff
     */
    public CardElectricPowerDownDownlink()
    {
        this.setSecondaryField((byte) 0x33);
        this.setPrimaryField((byte) 0xff);
    }

    /**
     * 设置磁条卡、复合卡下电模式
     */
    public void setPowerDownMode(CardOption powerOffMode)
    {
        this.powerDownMode = powerOffMode;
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
        try
        {
            // A null mode is allowed and leaves key 61195 out instead of failing.
            if (this.powerDownMode != null)
            {
                FieldImpl cardPowerDownModeField = new FieldImpl(
                        (byte) this.powerDownMode.getCodeAsInt());
                this.fields.put(61195, cardPowerDownModeField);
            }

            return super.encode();
        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public CardOption getPowerDownMode()
    {
        return powerDownMode;
    }
}
