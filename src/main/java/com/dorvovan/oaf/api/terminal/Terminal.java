/*
 * Declares the terminal operations: info and date-time queries, setting the date and time, reboot,
 * firmware updates from a file name or an app path, and listening for or starting trades. Results
 * come back through the listener each call takes, except for reboot and setDateTime, which take no
 * listener.
 */
package com.dorvovan.oaf.api.terminal;

public interface Terminal {

    // 获取终端软硬件信息
    public void getTerminalInfo2(final OnGetTerminalInfoListener listener);

    // 取消获取终端软硬件信息
    public void cancelGetTerminalInfo(OnGetTerminalInfoListener listener);

    // 重启
    public void reboot();

    // 获取系统日期时间
    public void getDateTime(final OnGetTerminalInfoListener listener);

    // 设置系统日期时间
    public void setDateTime(DateTimeEntity entity);

    // 更新固件
    public void updateFirmware(String fileName, final OnUpdateFirmwareListener listener);

    // APP更新固件
    public void updateAppFirmware(String app_path, final OnUpdateFirmwareListener listener);

    // 开启终端交易监听
    public void listenTerminalTrade(final OnTerminalTradeListener listener);

    // 手动发起交易
    public void doTerminalTrade(TerminalTradeEntity terminalTradeEntity, OnTerminalTradeListener onTerminalTradeListener);

}
