/*
 * Sends an EMV processing request and relays the card data that comes back. process stores the
 * caller's listener, picks a command by whether online processing is forced, puts a two-byte
 * length in front of the attribute bytes and posts a RequestData on the default EventBus. The
 * instance registers itself with that bus when built, so an EmvResult later delivered on the main
 * thread is parsed into a FlmICCardInfo and passed to the most recently stored listener.
 */
package com.obmelio.libflm.impl;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvResult;
import com.dorvovan.oaf.api.EmvHandlerImpl;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.obmelio.libflm.api.FlmEmvHandler;
import com.obmelio.libflm.api.OnFlmEmvProcessListener;
import com.obmelio.libflm.model.FlmICCardInfo;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

/**
 * EMV handler used to process EMV transaction with the smart card
 */
public class FlmEmvHandlerImpl extends EmvHandlerImpl implements FlmEmvHandler {

    /**
     * Set by each process call, replacing the previous one, and read when an EmvResult arrives.
     */
    private OnFlmEmvProcessListener processListener2;

    public FlmEmvHandlerImpl() {
        LogUtils.debug("FlmEmvHandlerImpl().");
        // Checking first keeps the same instance from being registered with the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onEventMainThread(EmvResult result) {
        LogUtils.debug("onReceive EmvResult.");
        // A result that arrives before any process call is logged and then dropped.
        if (processListener2 != null) {
            processListener2.onCardInfo(new FlmICCardInfo(result.a()));
        }

    }

    @Override
    public void process(EmvAttributeEntity attributeEntity, OnFlmEmvProcessListener processListener) {
        this.processListener2 = processListener;
        byte[] cmd = attributeEntity.isOnlineForced() ? PackageUtils.CMD_28_8 : PackageUtils.CMD_28_5;
        byte[] content = attributeEntity.toBytes();
        // 2字节长度前缀 + 内容
        byte[] data = new byte[content.length + 2];
        // Only the first two bytes returned by intToBytes become the prefix; for 300 content bytes
        // the buffer is 302 bytes long, with the content starting at index 2.
        byte[] sizeBytes = ByteUtils.intToBytes(content.length);
        data[0] = sizeBytes[0];
        data[1] = sizeBytes[1];
        System.arraycopy(content, 0, data, 2, content.length);

        sendRequest(cmd, data);
    }

    private void  sendRequest(byte[] cmd, byte[] data) {
        EventBus.getDefault().post(new RequestData(cmd, data));
    }

}
