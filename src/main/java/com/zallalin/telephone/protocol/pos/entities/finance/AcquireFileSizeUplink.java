/*
 * Reads the device's file-size reply. After the base class parse, the field under key 48913 is
 * read as ASCII text and kept as fileSize. When the field is absent, fileSize stays null, which
 * the setter's comment ties to the file not existing. Parse errors are rethrown with the
 * DeserializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class AcquireFileSizeUplink extends UplinkBaseDeviceProtocolInitiative
{
    private String fileSize = null;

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

            Field fileSizeField = this.fields.get(48913);
            if (fileSizeField != null)
            {
                // The charset is set before getString so that the bytes are decoded as ASCII.
                fileSizeField.setCharset("ascii");
                this.setFileSize(fileSizeField.getString());
            }

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置当文件存在的时候，文件的长度未达到最大值时，仅包含一个ASCII 值， ASCII 为文件数据的长度；当文件长度达到最大的时候，固定为 0xffff
     * 当文件不存在的时候，此值不存在
     *
     * @param fileSize
     */
    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getFileSize()
    {
        return this.fileSize;
    }

}
