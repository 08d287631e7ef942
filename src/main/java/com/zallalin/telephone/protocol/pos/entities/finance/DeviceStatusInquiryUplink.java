/*
 * Reads the device's status reply. parse lets the base class split the message into tagged fields.
 * It then maps key 0xBF21 to a keypad position through KeypadPositionValues.fromValue, key 0xBF20
 * to the status number and key 0xBF24 to the active flag.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.KeypadPositionValues;

/**
 * 获取设备状态的回复
 */
public class DeviceStatusInquiryUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * 键盘位置
     */
    private KeypadPositionValues keypadPosition;
    private int status;
    private boolean active;

    public void setKeypadPosition(KeypadPositionValues keypadPosition) {
        this.keypadPosition = keypadPosition;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    /**
     * 解析协议数据
     *
     * @param source
     * @throws ProtocolException
     */
    @Override
    public void parse(byte[] source) throws ProtocolException {
        try {
            super.parse(source);

            Field field;
            // Each key is optional; a missing one leaves its value untouched, so a fresh object
            // reports a null position, status 0 and inactive.
            if ((field = fields.get(0xBF21)) != null) {
                setKeypadPosition(KeypadPositionValues.fromValue(field.getByte()));
            }
            if ((field = fields.get(0xBF20)) != null) {
                setStatus(field.getByte());
            }
            if ((field = fields.get(0xBF24)) != null) {
                // Only a byte equal to 1 counts as active; 0 or any other value gives false.
                setActive(field.getByte() == 1);
            }

        } catch (ProtocolException e) {
            // Base parse failures are rethrown with the DeserializePosMessage code, keeping the
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 获取键盘位置
     *
     * @return
     */
    public KeypadPositionValues getKeypadPosition() {
        return keypadPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean getActive() {
        return active;
    }

}
