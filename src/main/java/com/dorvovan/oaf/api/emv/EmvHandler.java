package com.dorvovan.oaf.api.emv;

/**
 * EMV operations run on the device; the results come back through the listeners passed in.
 */
public interface EmvHandler {
    void startTransaction(EmvAttributeEntity emvAttributeEntity, OnEmvProcessListener onEmvProcessListener);

    void writeBackOnlineResult(EmvOnlineEntity emvOnlineEntity, OnCardWritebackListener onCardWritebackListener);

    void loadEmvAttribute(OperateCodeEnum operateCodeEnum, byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void loadEmvAttributeByTag(byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void loadEmvAttributeRange(byte[] startTag, byte[] endTag, OnLoadEmvAttributeListener onLoadEmvAttributeListener);

    void updateEmvAttribute(OperateCodeEnum operateCodeEnum, byte[] data, OnLoadEmvAttributeListener onLoadEmvAttributeListener);
}
