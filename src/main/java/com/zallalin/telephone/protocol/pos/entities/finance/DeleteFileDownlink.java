package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import org.apache.commons.lang3.StringUtils;

/**
 * 删除文件的下行
 */
public class DeleteFileDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 默认构造方法
     */
    public DeleteFileDownlink() {
        // The delete-file command uses secondary byte 0x44.
        setSecondaryField((byte) 0x44);
        setPrimaryField((byte) 0xff);
    }

    /**
     * 设置文件名称
     *
     * @param value
     */
    public void setFileName(String value) {
        fileName = value;
    }

    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            FieldImpl field;
            // A file name that StringUtils.isEmpty finds empty, such as null, leaves out tag 0xBF2E,
            // so the device gets no name. When present, the name is sent as ASCII under 0xBF2E.
            if (!StringUtils.isEmpty(fileName)) {
                field = new FieldImpl(fileName);
                field.setCharset("ascii");
                fields.put(0xBF2E, field);
            }

            return super.encode();
        } catch (ProtocolException e) {
            // Encoding errors are rewrapped as SerializePosMessage, with the cause kept.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 获取文件名称
     *
     * @return
     */
    public String getFileName() {
        return fileName;
    }
}
