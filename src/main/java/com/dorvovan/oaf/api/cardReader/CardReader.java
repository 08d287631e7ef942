package com.dorvovan.oaf.api.cardReader;

/**
 * 磁卡操作接口
 * */
public interface CardReader {
    /**
     * 读取磁卡
     *
     * @param entity
     * @param onCardReaderListener
     *
     */
    void readCard(CardReaderEntity entity, OnCardReaderListener onCardReaderListener);
    /**
     *
     * 取消刷磁条卡命令
     */
    void cancelRead();


}
