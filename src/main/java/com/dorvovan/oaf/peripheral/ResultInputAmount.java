/*
 * Decodes a reply holding one status byte followed by six amount bytes, and renders the amount as
 * text with two decimals.
 */
package com.dorvovan.oaf.peripheral;

import com.dorvovan.common.ByteUtils;

import java.text.DecimalFormat;

public class ResultInputAmount {
	
	private byte status = 0x00;
	private String amount = "-1";

    public ResultInputAmount(byte[] data) {
        parseData(data);
    }

	private void parseData(byte[] value) {
        int i = 0;
		status = value[i++];

        // Copies bytes 1 to 6; input shorter than seven bytes throws from the constructor.
        byte[] amountData = new byte[6];
        System.arraycopy(value, i, amountData, 0, 6);

        DecimalFormat df = new DecimalFormat("0.00");
        double temp = Double.valueOf(ByteUtils.bytesToAmount(amountData, 0, 5));

        // The decoded value is treated as hundredths, so 12345 becomes "123.45". DecimalFormat
        // uses the default locale's symbols, so the separator may be a comma.
        amount = df.format(0.01 * temp);
	}

	public byte getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

}
