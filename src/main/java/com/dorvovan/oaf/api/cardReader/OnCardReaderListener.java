package com.dorvovan.oaf.api.cardReader;

/**
 * Description:
 * 刷磁卡事件的监听器
 */
public interface OnCardReaderListener {

    /**
     * 读取磁卡卡号信息回调
     * @param cardInfo
     */
    public void onCardRead(CardInfoEntity cardInfo);

    /**
     * 读卡失败
     * @param cardReaderFailEnum
     */
    public void onReadFail(CardReaderFailEnum cardReaderFailEnum);
}
