/*
 * Builds the outbound EMV AID parameter message. The constructor fixes the secondary field to 0x50
 * and the primary field to 0xff, and the setters store the operation type and the hex AID text.
 * encode turns whichever of these are set into fields before the base class serializes the
 * message, and it rewraps any ProtocolException with the serialize error code. Tag keys are the
 * hex forms of the decimal tag names, for example 0xef02 is 61186.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.EMVParameterOperaterType;

/**
 * EMV设置AID参数下行
 */
public class EMVSetAIDParameterDownlink extends DownlinkBaseDeviceProtocolInitiative {
    // 以简单的设置生效时间生成passive消息,tag4 = -1,不能改
    // tag61185 操作类型
    private EMVParameterOperaterType operaterType;
    // tag61186 aid数据
    private String aidData = null;

    public EMVSetAIDParameterDownlink() {
        this.setSecondaryField((byte) 0x50); // 第二域代码
        this.setPrimaryField((byte) 0xff); // tag4 =ff
    }

    public void setOperaterType(EMVParameterOperaterType operaterType) {
        this.operaterType = operaterType;
    }

    public void setAidData(String aidData) {
        this.aidData = aidData;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {

            // Null and empty text are both skipped, so no AID field is sent; otherwise the hex
            // text is decoded to raw bytes.
            if (this.aidData != null && !"".equals(this.aidData)) {
                byte[] value = Converter.hexStringToBytes(this.aidData);
                FieldImpl field61186 = new FieldImpl(value);
                fields.put(0xef02, field61186);
            }

            if (this.operaterType != null) {
                // Only the low 8 bits of getValue survive the byte cast, so a value of 256 would
                // go out as 0.
                FieldImpl field61185 = new FieldImpl((byte) this.operaterType.getValue());
                fields.put(0xef01, field61185);
            }

            return super.encode();
        } catch (ProtocolException ex) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
        }
    }


    /**
     * @return the aidData
     */
    public String getAidData() {
        return aidData;
    }

    /**
     * @return the operaterType
     */
    public EMVParameterOperaterType getOperaterType() {
        return operaterType;
    }
}
