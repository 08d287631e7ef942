/*
 * Declares the EMV operations of a device: starting a transaction from an EmvAttributeEntity,
 * sending online results in an EmvOnlineEntity for a second authorization, loading CAPK and AID
 * data under an OperateCodeEnum, and querying or loading terminal attributes, each reporting
 * through a listener.
 */
package com.dorvovan.oaf.api.emv;

public interface EmvHandler {
    void startEmvProcess(EmvAttributeEntity emvAttributeEntity, OnEmvProcessListener onEmvProcessListener);

    void requestSecondAuthorize(EmvOnlineEntity emvOnlineEntity, OnCardWritebackListener onCardWritebackListener);

    void loadCapk(OperateCodeEnum operateCodeEnum, byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void queryTerminalAttribute(byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void loadTerminalAttribute(byte[] locInfo, byte[] pwdInfo, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void loadAid(OperateCodeEnum operateCodeEnum, byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);
}
