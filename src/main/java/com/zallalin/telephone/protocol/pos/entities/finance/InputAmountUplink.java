/*
 * Reads an amount sent up by the device. parse lets the base class fill the field map, then turns
 * the trimmed ASCII text of field 48923 into a BigDecimal, and getAmount scales that stored value
 * down by two decimal places on each read.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

import java.math.BigDecimal;

/**
 * 请求刷卡金额的上行数据
 */
public class InputAmountUplink extends UplinkBaseDeviceProtocolInitiative {
    private BigDecimal amount;

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            Field oriAmt = fields.get(48923);
            if (oriAmt != null) {
                oriAmt.setCharset("ascii");
                // trim drops padding spaces so the BigDecimal constructor accepts the text. Text
                // that is not a number makes that constructor throw NumberFormatException, which
                // this catch does not wrap.
                setAmount(new BigDecimal(oriAmt.getString().trim()));
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
    //returns amount
    // 分（把小数点向左移两位）
    public BigDecimal getAmount() {
        // Null when no value was set, for example when parse found no field 48923.
        if(amount==null) return null;
        // For example, a stored 1250 comes back as 12.50. The stored value is left as parsed, so
        // repeated calls give the same result.
        return new BigDecimal(amount.movePointLeft(2).toPlainString());
    }
}
