/*
 * Encodes peripheral text, data and parameter requests into fixed-length payloads and posts each,
 * with a command code, as a RequestData on the default EventBus. Replies are handled by a static
 * PeripheralCallbackDispatcher shared by all instances, to which setCallBack hands the callback.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;
import com.dorvovan.oaf.apiv2.RequestPeripheralInterface;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

public class PeripheralAPI implements RequestPeripheralInterface {

    private CallBackPeripheralInterface callBack;
    private static PeripheralCallbackDispatcher handler = null;

    public PeripheralAPI() {
        // Unlike KeyAPI, every new instance replaces the static dispatcher. An earlier dispatcher
        // is unregistered before it is replaced.
        if (handler != null && EventBus.getDefault().isRegistered(handler)) {
            EventBus.getDefault().unregister(handler);
        }
        handler = new PeripheralCallbackDispatcher();
        if (!EventBus.getDefault().isRegistered(handler)) {
            EventBus.getDefault().register(handler);
        }
    }

    public static void unregisterEvents() {
        EventBus.getDefault().unregister(handler);
    }


    @Override
    public void setPeripheralText(int id, int offset, int mode, int timeout, int cmd, String msggroup) {

        // The text is converted once here and then sent with the same layout as setPeripheralData.
        byte[] msgGroup = ByteUtils.stringToBytes(msggroup);
        LogUtils.logText("cardnumber --->" + msggroup +" change to bytes----> " + ByteUtils.bytesToString(msgGroup));

        setPeripheralData(id, offset, mode, timeout, cmd, msgGroup);
    }

    @Override
    public void setPeripheralTextEx(int id, int offset, int mode, int timeout, int cmd, String msggroup, int prompt) {

        byte[] msgGroup = ByteUtils.stringToBytes(msggroup);
        LogUtils.logText("cardnumber --->" + msggroup +" change to bytes----> " + ByteUtils.bytesToString(msgGroup));

        byte[] packet = PackageUtils.CMD_M79_M46;
        // Layout: two-byte id, then offset, mode and timeout as one byte each, a 20-byte text
        // field and the prompt byte at index 25, 26 bytes in all.
        byte[] data = new byte[26];

        byte[] idByte = ByteUtils.shortToBytes((short)id);
        data[0] = idByte[0];
        data[1] = idByte[1];
        data[2] = (byte) offset;
        data[3] = (byte) mode;
        data[4] = (byte) timeout;

        byte[] data2 = new byte[20];

        // Text longer than 20 bytes is cut to 20; shorter text is zero-padded, so an 8-byte text
        // leaves 12 zero bytes.
        System.arraycopy(msgGroup,0,data2,0,Math.min(20, msgGroup.length));

        System.arraycopy(data2,0,data,5,20);

        data[25] = (byte) prompt;

        LogUtils.logText("Peripheralapi send --->" + ByteUtils.rangeToHexString(data,0,data.length - 1));

        postRequest(packet, data);
    }

    @Override
    public void setPeripheralData(int id, int offset, int mode, int timeout, int cmd, byte[] msggroup) {

        byte[] packet = PackageUtils.CMD_M79_M46;
        // Same layout as setPeripheralTextEx without the prompt byte, so 25 bytes; id keeps its
        // low 16 bits and offset, mode and timeout their low 8.
        byte[] data = new byte[25];

        byte[] idByte = ByteUtils.shortToBytes((short)id);
        data[0] = idByte[0];
        data[1] = idByte[1];
        data[2] = (byte) offset;
        data[3] = (byte) mode;
        data[4] = (byte) timeout;

        byte[] data2 = new byte[20];

        System.arraycopy(msggroup,0,data2,0,Math.min(20, msggroup.length));

        System.arraycopy(data2,0,data,5,20);

        LogUtils.logText("Peripheralapi send --->" + ByteUtils.rangeToHexString(data,0,data.length - 1));

        postRequest(packet, data);
    }

    @Override
    public void setPeripheralParams(int timeout, int mode, int cmd, int dataGroup, int inputLenType) {

        byte[] packet = PackageUtils.CMD_M79_M45;
        byte[] data = new byte[5];

        // Despite the variable name, these two bytes hold the timeout, followed by mode, cmd and
        // dataGroup for a 5-byte payload.
        byte[] idByte = ByteUtils.shortToBytes((short)timeout);
        data[0] = idByte[0];
        data[1] = idByte[1];
        data[2] = (byte) mode;
        data[3] = (byte) cmd;
        data[4] = (byte) dataGroup;

        LogUtils.logText("msg send--->" + ByteUtils.rangeToHexString(data,0,data.length -1));
        postRequest(packet, data);
    }

    private void postRequest(byte[] cmd, byte[] data) {
        RequestData requestData = new RequestData(cmd, data);
        EventBus.getDefault().post(requestData);
    }

    /**
     * 设置回调函数
     */
    public void setCallBack(CallBackPeripheralInterface param) {
        // null unregisters the static dispatcher, which affects every instance.
        if (param == null) {
            unregisterEvents();
        } else {
            this.callBack = param;
            // The callback goes to the shared static dispatcher, so the latest setCallBack on any
            // instance decides where replies go.
            handler.setPeripheralCallback(param);

            if (!EventBus.getDefault().isRegistered(handler)) {
                EventBus.getDefault().register(handler);
            }
        }
    }
}
