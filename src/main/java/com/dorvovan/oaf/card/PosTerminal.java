/*
 * Holds a terminal data byte array as given. The constructor and the setter store the reference,
 * and the getter returns it without copying.
 */
package com.dorvovan.oaf.card;

public class PosTerminal {
    private byte[] terminalData;

    public PosTerminal(byte[] terminalData) {
        this.terminalData = terminalData;
    }

    public byte[] getTerminalData() {
        return terminalData;
    }

    public void setTerminalData(byte[] terminalData) {
        this.terminalData = terminalData;
    }
}
