/*
 * Receives trade records and the outcome of a trade request.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnTerminalTradeListener {
    public void onTrade(TerminalTradeEntity terminalTradeEntity);

    public void onTradeResult(SetTerminalResultEnum setTerminalResultEnum);
}
