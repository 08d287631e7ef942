/*
 * Builds the buzzer command. The on time, the off time (in 0.1 s units, per the field comments)
 * and the repeat count are joined into one comma-separated ASCII string, which is sent under key
 * 48912 before the base class encode runs. A value left at -1 is omitted from its slot, but its
 * commas remain, so the string always has three slots. The secondary and primary field values are
 * 0x0A and 0xff. Encoding errors are rethrown with SerializePosMessage.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

public class BuzzerControlDownlink extends DownlinkBaseDeviceProtocolInitiative
{
    /**
     * 蜂鸣器工作时间(单位0.1s)
     */
    private int onTime = -1;

    /**
     * 蜂鸣器暂停时间(单位0.1s)
     */
    private int offTime = -1;

    /**
     * 蜂鸣器重复次数(连续工作时间为onTime+offTime)
     */
    private int repeatCount = -1;

    /**
     * This is the working buffer for the comma-separated text that encode builds, and it starts
     * empty.
     */
    private String parameters = "";

    /**
     * 构造函数，初始化主域secondaryField=10,子域primaryField=0xff
     */
    public BuzzerControlDownlink()
    {
        this.setSecondaryField((byte) 0x0A);
        this.setPrimaryField((byte) 0xff);
    }

    /**
     * @param onTime 设置蜂鸣器工作时间(单位0.1s)
     */
    public void setOnTime(int onTime)
    {
        this.onTime = onTime;
    }

    /**
     * 设置蜂鸣器暂停时间(单位0.1s)
     *
     * @param offTime
     */
    public void setOffTime(int offTime)
    {
        this.offTime = offTime;
    }

    /**
     * @param repeatCount 设置蜂鸣器重复次数(连续工作时间为onTime+offTime)
     */
    public void setRepeatCount(int repeatCount)
    {
        this.repeatCount = repeatCount;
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
            // On a fresh object with onTime 5, offTime 3 and repeatCount 2, the text becomes
            // "5,3,2". With only offTime 3 set, it becomes ",3,".
            if (this.onTime != -1)
            {
                parameters = "" + this.onTime;
            }
            parameters += ",";
            if (this.offTime != -1)
            {
                parameters += this.offTime;
            }
            parameters += ",";
            if (this.repeatCount != -1)
            {
                parameters += this.repeatCount;
            }

            // After the two commas are appended the string is never empty, so this check always
            // passes and key 48912 is always written.
            if (parameters != null && !"".equals(parameters))
            {
                FieldImpl parametersField = new FieldImpl(parameters);
                parametersField.setCharset("ascii");
                this.fields.put(48912, parametersField);
            }

            return super.encode();
        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public int getOnTime()
    {
        return onTime;
    }

    public int getOffTime()
    {
        return offTime;
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }
}
