/*
 * Parses a file-read response and keeps the content of field 48913, decoded from bytes to a string
 * by Converter.bytesToText. The base parse fills the field map first.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 *读文件的上行数据
 */
public class ReadFileUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * Null until a parse finds field 48913. An earlier value survives any later parse in which the
     * field is absent.
     */
    private String fileContent = null;

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            Field fileContent = fields.get(48913);
            if (fileContent != null) {
                setFileContent(Converter.bytesToText(fileContent.getBytes()));
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileContent() {
        return fileContent;
    }
}
