package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.card.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.card.StartPbocOptionAttribute;

/**
 * Card operations. Every method returns void, and outcomes arrive on the CallBackCardInterface
 * registered through APIProxy.getCardInterface.
 */
public interface RequestCardInterface {
    /**
     * 搜索卡
     *
     * @param timeout 搜索时间
     */
    void searchCard(int timeout);

    void setMagEnabled(boolean enabled);

    void setDetectEnabled(boolean enabled);

    void writeCardData(int cardSlot, int transMode, int timeOut, byte[] mode);

    void startPboc(StartPbocOptionAttribute options);

    void startQpboc(PbocQPBOCProcessAttribute processAttribute);

    void sendApdu(int type, byte[] domain, int timeout);

    void powerOnCard();

    void powerOffCard(int type);

    void sendCommand(byte[] apdu);

    /**
     * 取消操作
     */
    void cancel();

    void readCardData(byte[] keyAddresses);

    /**
     * 设置命令接口
     *
     * @param cmdType ctai type
     * @param address cai address
     * @param index   ctai index
     */
    void setCardParams(int cmdType, int address, int index);

    void setCardParamsData(int cmdAddr, int parmIdx, int cmdType, int addr, byte[] inData);

    /**
     * 设置扩展接口
     */
    void setCardParamsExt(int startAddr, int startMode, int endAddr, int endAddrTime);

    /**
     * 设置检测特定IC卡
     */
    void setSearchFlags(boolean isUseEmvSearch, boolean useOfflineBookkeeping);

    /**
     * 选择卡槽。
     * @param slotNo 卡槽号
     */
    void selectSlot(int slotNo);

    /**
     * 设置卡槽
     * @param slotNo 卡槽号
     */
    void setSlot(int slotNo);
}
