/*
 * Holds a terminal id, a trade date and trade data, which are either set directly through the
 * three-argument constructor and setters or parsed from a byte buffer. The buffer layout is 15 id
 * bytes, 8 date bytes, a 2-byte length, then that many data bytes. Parsing fills the fields in
 * order and leaves null any field whose section the buffer does not reach.
 */
package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

public class TerminalTradeEntity {

    private String terminalId;
    private String tradeDate;
    private String tradeData;

    public TerminalTradeEntity() {
    }

    public TerminalTradeEntity(byte[] buffer) {
        if (null == buffer || buffer.length == 0) {
            return;
        }

        int index = 0;
        byte[] tmpBuffer15 = new byte[15];  //终端号
        byte[] tmpBuffer8 = new byte[8];    //日期

        if (buffer.length >= 15) {
            System.arraycopy(buffer, 0, tmpBuffer15, 0, tmpBuffer15.length);
            // new String(byte[]) decodes with the platform default charset and keeps any padding
            // bytes.
            this.terminalId = new String(tmpBuffer15);
            index += tmpBuffer15.length;
        }

        if (buffer.length >= 15 + 8) {
            System.arraycopy(buffer, index, tmpBuffer8, 0, tmpBuffer8.length);
            this.tradeDate = new String(tmpBuffer8);
            index += tmpBuffer8.length;
        }

        if (buffer.length >= 15 + 8 + 2) {
            // The length sits at offsets 23 and 24, and the data starts at 25. A declared length
            // of 10 therefore needs a buffer of at least 35 bytes, or arraycopy throws.
            byte[] tmpBuffer2 = new byte[ByteUtils.bytesToInt(buffer[index], buffer[index + 1])];
            index += 2;
            System.arraycopy(buffer, index, tmpBuffer2, 0, tmpBuffer2.length);
            this.tradeData = new String(tmpBuffer2);
        }
    }

    public TerminalTradeEntity(String terminalId, String tradeDate, String tradeData) {
        this.terminalId = terminalId;
        this.tradeDate = tradeDate;
        this.tradeData = tradeData;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeData() {
        return tradeData;
    }

    public void setTradeData(String tradeData) {
        this.tradeData = tradeData;
    }
}
