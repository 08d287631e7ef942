/*
 * Decodes the terminal's reply to a file write. After the base class has parsed the raw bytes,
 * field 0xBF30 is read as an ASCII string into fileExtension.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class WriteToFileUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * 文件扩展名
    */
    private String fileExtension;

    @Override
    public void parse(byte[] rawBytes) throws ProtocolException {
        try {
            super.parse(rawBytes);
            Field field = this.fields.get(0xBF30);
            if (field != null) {
                // The charset is set before getString so the bytes are decoded as ASCII. Without
                // the field, the extension stays null.
                field.setCharset("ascii");
                this.setFileExtension(field.getString());
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
