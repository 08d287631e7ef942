/*
 * Builds the outbound message that loads IC card public key data. The constructor fixes the
 * secondary field to 0x51 and the primary field to 0xff. encode converts the stored hex key text
 * and the operation type into fields and hands them to the base class to serialize. Protocol
 * errors from that step are rewrapped with the serialize error code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.EMVParameterOperaterType;

/**
 * EMV 设置ic卡的公钥下行
 */
public class EMVSetICCardPubkeyParameterDownlink extends DownlinkBaseDeviceProtocolInitiative {
    // 以简单的设置生效时间生成passive消息,tag4 = -1,不能改
    // tag61185 操作类型
    private EMVParameterOperaterType operaterType;
    // 公钥数据
    private String iccPubkeyData = null;

    public EMVSetICCardPubkeyParameterDownlink() {
        this.setSecondaryField((byte) 0x51); // 第二域代码
        this.setPrimaryField((byte) 0xff); // tag4 =ff
    }

    public void setOperaterType(EMVParameterOperaterType operaterType) {
        this.operaterType = operaterType;
    }

    public void setIccPubkeyData(String iccPubkeyData) {
        this.iccPubkeyData = iccPubkeyData;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            // Only null is skipped here; an empty string still reaches the hex decoder and the
            // 0xef03 (61187) field.
            if (this.iccPubkeyData != null) {
                byte[] value = Converter.hexStringToBytes(this.iccPubkeyData);
                // The decoded array is passed to Converter.convertBytes, and the field is then
                // built from that same array.
                Converter.convertBytes(value);
                FieldImpl field61187 = new FieldImpl(value);
                fields.put(0xef03, field61187);
            }

            if (this.operaterType != null) {
                // The operation type goes out as a single byte under 0xef01 (61185), the same key
                // the AID message uses.
                FieldImpl field61185 = new FieldImpl((byte) this.operaterType.getValue());
                fields.put(0xef01, field61185);
            }

            return super.encode();
        } catch (ProtocolException ex) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
        }
    }

    /**
     * @return the iccPubkeyData
     */
    public String getIccPubkeyData() {
        return iccPubkeyData;
    }

    /**
     * @return the operaterType
     */
    public EMVParameterOperaterType getOperaterType() {
        return operaterType;
    }
}
