/*
 * Holds one card transaction's values as strings: pinBlock, transaction and order numbers, IC card
 * data, device SN and KSN, mastKey, MAC data and the calculated MAC block. Every field starts null
 * and changes only through its setter. Nothing here checks or converts the values.
 */
package com.zenrebex.anf01.lib.bluetooth4;

/**
 * 银行卡的数据参数
 */
public final class SendParam {
    private String pinBlock;
    private String transactionNumber;
    private String icCardData;
    private String devicesSN;
    private String devicesKSN;
    private String orderNumber;
    /**
     * Set to the pack string from a successful server reply in CAFSwiperControllerClosure6.
     */
    private String mastKey;
    private String macData;
    private String calcMacBlock;

    public final String getPinBlock() {
        return pinBlock;
    }

    public final void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public final String getTransactionNumber() {
        return transactionNumber;
    }

    public final void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public final String getIcCardData() {
        return icCardData;
    }

    public final void setIcCardData(String icCardData) {
        this.icCardData = icCardData;
    }

    public final String getDevicesSN() {
        return devicesSN;
    }

    public final void setDevicesSN(String devicesSN) {
        this.devicesSN = devicesSN;
    }

    public final String getDevicesKSN() {
        return devicesKSN;
    }

    public final void setDevicesKSN(String devicesKSN) {
        this.devicesKSN = devicesKSN;
    }

    public final String getOrderNumber() {
        return orderNumber;
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final String getMastKey() {
        return mastKey;
    }

    public final void setMastKey(String mastKey) {
        this.mastKey = mastKey;
    }

    public final String getMacData() {
        return macData;
    }

    public final void setMacData(String macData) {
        this.macData = macData;
    }

    public final String getCalcMacBlock() {
        return calcMacBlock;
    }

    public final void setCalcMacBlock(String calcMacBlock) {
        this.calcMacBlock = calcMacBlock;
    }
    /**
     * Lists all nine fields in declaration order; nulls print as null, e.g. pinBlock='null'.
     */
    @Override
    public final String toString() {
        return "SendParam{" +
                "pinBlock='" + pinBlock + '\'' +
                ", transactionNumber='" + transactionNumber + '\'' +
                ", icCardData='" + icCardData + '\'' +
                ", devicesSN='" + devicesSN + '\'' +
                ", devicesKSN='" + devicesKSN + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", mastKey='" + mastKey + '\'' +
                ", macData='" + macData + '\'' +
                ", calcMacBlock='" + calcMacBlock + '\'' +
                '}';
    }
}
