/*
 * Parses an amount-entry reply: byte 0 is the status, and bytes 1–6 go through
 * ByteUtils.bcdToString to become a two-decimal amount string.
 */
package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.common.ByteUtils;

import java.text.DecimalFormat;

public class InputAmountEntity {
    private byte status;
    private String amount = "-1";

    public InputAmountEntity(byte[] data){
        parseData(data);
    }

    private void parseData(byte[] data) {
        status = data[0];
        byte[] amountdata = new byte[6];
        System.arraycopy(data,1,amountdata,0,6);
        String amount = ByteUtils.bcdToString(amountdata, 0, 5);

        // The digits count hundredths: 12345 becomes 123.45, and DecimalFormat pads to two places,
        // so 5 becomes 0.05.
        double cash = Double.valueOf(amount)*0.01;
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(cash);//format 返回的是字符串
        this.amount = p;
    }

    public byte getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
