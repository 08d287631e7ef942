/*
 * Adds the MAC input data and the tail bytes to a CalculationMAC request; MACTranBytes reads both
 * when it lays out the MAC packet.
 */
package com.dorvovan.oaf.key;

public class CheckMAC extends CalculationMAC {

    private byte[] macData;
    private byte[] macTail;

    public CheckMAC(int algorithm, int mode, int index, byte[] macData, byte[] macTail, byte[] checkResultData) {
        super(algorithm, index, mode, checkResultData);
        this.macData = macData;
        this.macTail = macTail;
    }

    public byte[] getMacData() {
        return macData;
    }

    public byte[] getMacTail() {
        return macTail;
    }
}
