/*
 * Builds the outgoing command that carries an APDU to the device. The caller sets the command as a
 * hex string, and encode converts it to bytes and stores it under field key 48912 before the base
 * class encode runs. The constructor fixes the secondary and primary field values at 0x35 and
 * 0xff. Any ProtocolException raised while encoding is rethrown with the SerializePosMessage code,
 * keeping the original message and cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

public class APDUInstructMutualDownlink extends DownlinkBaseDeviceProtocolInitiative
{
    /**
     * APDU指令(hex string)
     */
    private String apduCommand = null;

    /**
     * 构造函数，初始化主域secondaryField=53,子域primaryField=0xff
     */
    public APDUInstructMutualDownlink(boolean temp)
    {
        this.setSecondaryField((byte) 0x35);
        this.setPrimaryField((byte) 0xff);
    }

    /**
     * 设置APDU指令(hex string)
     */
    public void setApduCommand(String apduCommand)
    {
        this.apduCommand = apduCommand;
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
            // A null command leaves key 48912 out of the map, so setApduCommand has to be called
            // before encode for the command to be sent.
            if (this.apduCommand != null)
            {
                FieldImpl apduCommandField = new FieldImpl(Converter.hexStringToBytes(this
                        .apduCommand));
                this.fields.put(48912, apduCommandField);
            }

            // The field is put before this call so that it is already in the inherited map when
            // the base class encode runs.
            return super.encode();
        }
        catch (ProtocolException e)
        {
            // Wrapping gives callers one error code for every encoding failure of this message,
            // with the base exception kept as the cause.
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public String getApduCommand()
    {
        return apduCommand;
    }
}
