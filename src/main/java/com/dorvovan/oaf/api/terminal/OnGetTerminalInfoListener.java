/*
 * Receives the results of terminal queries: a success flag, the date and time, or the parsed
 * terminal info.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnGetTerminalInfoListener {
    public void onResult(boolean result);

    public void onDateTime(DateTimeEntity dateTimeEntity);

    public void onTerminalInfo(TerminalInfoEntity terminalInfoEntity);
}
