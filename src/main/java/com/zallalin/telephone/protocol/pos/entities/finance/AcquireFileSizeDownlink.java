/*
 * Builds a downlink message with secondary field 0x41 and primary field 0xff that carries one
 * optional ASCII string. The caller sets the string and then calls encode, which adds it to the
 * inherited fields map under id 48942 and hands serialization to the base class. A null or empty
 * string adds no field, and any ProtocolException is rethrown under the SerializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import org.apache.commons.lang3.StringUtils;

public class AcquireFileSizeDownlink extends DownlinkBaseDeviceProtocolInitiative
{
    /**
     * 两位的 ASCII 值，表示文件的下载序号 即文件的下载序号为“00”，则描述为： 0x30 0x30
     */
    private String fileSize;

    /**
     * 构造函数，初始化主域secondaryField=65,子域primaryField=0xff
     */
    public AcquireFileSizeDownlink()
    {
        this.setSecondaryField((byte) 0x41);
        this.setPrimaryField((byte) 0xff);
    }

    /**
     * 设置两位的 ASCII 值
     */
    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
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
            // A value that StringUtils.isEmpty finds empty is left out of the message entirely.
            if (!StringUtils.isEmpty(fileSize))
            {
                FieldImpl fileSizeField = new FieldImpl(fileSize);
                fileSizeField.setCharset("ascii");
                this.fields.put(48942, fileSizeField);
            }

            return super.encode();
        }
        catch (ProtocolException e)
        {
            // The rethrow keeps the original message and cause, so callers see a single
            // serialization error code whatever failed inside the base encoder.
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public String getFileSize()
    {
        return fileSize;
    }
}
