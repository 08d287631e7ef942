/*
 * Builds a downlink that sends an amount to the terminal. In encode, the BigDecimal set by the
 * caller is converted to a whole-number ASCII string in hundredths and stored in field 0xBF1B
 * before the base encoder runs. A null amount sends no amount field.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.math.BigDecimal;

/**
 * 接收金额
 */
public class ReceiveAmountDownlink extends DownlinkBaseDeviceProtocolInitiative {
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /**
     * 金额(发送时乘以100,如金额为0.01则为1;如金额为100.00则为10000,左补0至12位)
     */
    private BigDecimal amount = null;
    public ReceiveAmountDownlink() {
        super();
        this.setSecondaryField((byte) 0x23);
        this.setPrimaryField((byte) -1);
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (amount != null) {
                FieldImpl amountField = new FieldImpl();
                // stripTrailingZeros keeps the scale from adding a decimal point. For example,
                // 12.5 times 100 is 1250.0, which strips to 1.25E+3, prints as 1250 and is then
                // padded to 000000001250.
                String amountPlainString = amount.multiply(HUNDRED).stripTrailingZeros().toPlainString();
                amountField.setCharset("ascii");
                amountField.setString(Converter.padLeft('0', 12L, amountPlainString));
                this.fields.put(0xBF1B, amountField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
