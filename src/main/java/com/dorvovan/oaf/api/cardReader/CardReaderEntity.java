/*
 * Carries the parameters of one card-read request: reader type, timeout, either an algorithm mode
 * or flags, optional command data and a wait time after the command. It also holds the raw
 * response bytes, which are set later through setRespData. The secure flag is not held per entity:
 * setSecure and isSecure read and write the ConnSession singleton, which CardInfoEntity also
 * checks when deciding whether to mask the card number.
 */
package com.dorvovan.oaf.api.cardReader;

import org.scf4a.ConnSession;

/**
 * 银行卡实体
 * */
public class CardReaderEntity {

    private CardReaderTypeEnum type;

    private int timeout;

    private TrackAlgorithmModeEnum algorithmMode;

    private int flags = 0;

    /**配置命令数据*/
    private byte[] cmdData;

    /**命令执行完成后需要等待的时间*/
    private int waitTime = 0;
    /**响应卡数据*/
    private byte[] respData;
    /**是否需要安全隐藏卡号*/
    private boolean secure = false;
    /**
     * 构造银行卡实体
     *
     * @param type
     * @param timeOut
     */
    public CardReaderEntity(CardReaderTypeEnum type, int timeOut, int flags) {
        // This form leaves algorithmMode null.
        this.type = type;
        this.timeout = timeOut;
        this.flags = flags;
    }

    /**
     * This form leaves flags at 0.
     */
    public CardReaderEntity(CardReaderTypeEnum type, int timeOut, TrackAlgorithmModeEnum algorithmModeEnum) {
        this.type = type;
        this.timeout = timeOut;
        this.algorithmMode = algorithmModeEnum;
    }

    /**
     * 设置命令执行完成后需要等待的时间
     * @param time
     */
    public void setWaitTime(int time) {
        this.waitTime = time;
    }
    /**
     * 设置配置命令数据
     * @param data
     */
    public void setCmdData(byte[] data) {
        this.cmdData = data;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public byte[] getCmdData() {
        return cmdData;
    }

    public int getTimeout() {
        return timeout;
    }

    public CardReaderTypeEnum getType() {
        return type;
    }


    public TrackAlgorithmModeEnum getAlgorithmMode() {
        return algorithmMode;
    }


    public void setRespData(byte[] respData) {
        this.respData = respData;
    }

    public byte[] getRespData() {
        return respData;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return this.flags;
    }
    /**
     *是否需要安全隐藏卡号
     *
     */
    public void setSecure(boolean isSecure) {
        // Changes the session-wide setting, so it affects every entity and every later card parse,
        // not only this request.
        ConnSession.getInstance().setSecure(isSecure);
    }

    public boolean isSecure() {
        return ConnSession.getInstance().isSecure();
    }
}
