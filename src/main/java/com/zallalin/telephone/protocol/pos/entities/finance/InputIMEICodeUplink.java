/*
 * Takes one ASCII string out of field 48913 of a parsed uplink message and keeps it for
 * getImeiCode. The base parse must run first so that the field map is filled.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 请求输入虚拟密码的上行数据
 */
public class InputIMEICodeUplink extends UplinkBaseDeviceProtocolInitiative {
    private String imeiCode = null;

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            // If field 48913 is absent, the stored code keeps its earlier value, which is null on
            // a fresh object.
            Field field = fields.get(48913);
            if (field != null) {
                field.setCharset("ascii");
                // The string comes from the field's bytes after the charset is set to ascii.
                setImeiCode(field.getString());
            }


        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public String getImeiCode() {
        return imeiCode;
    }
}
