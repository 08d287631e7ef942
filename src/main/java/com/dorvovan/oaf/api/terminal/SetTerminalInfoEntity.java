/*
 * Takes the first reply byte as a signed status. Null or empty input leaves the status at 0.
 */
package com.dorvovan.oaf.api.terminal;

public class SetTerminalInfoEntity {
    protected int status;

    public SetTerminalInfoEntity(byte[] buffer) {
        if (null == buffer || buffer.length == 0) {
            return;
        }
        status = buffer[0];

    }

    public int getStatus() {
        return status;
    }
}
