/*
 * Sends screen commands to the terminal by posting RequestData events on the default EventBus. One
 * command clears the screen; another shows a multi-line content list serialised by
 * MultiLineTransBytes. Results come back as DisplayMultiLineResult events, which are only logged,
 * so callers get no success signal.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.display.DisplayMultiLineResult;
import com.dorvovan.oaf.api.display.MultiLineTransBytes;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

/**
 * DisplayImpl implements functions defined by {@link Display}.
 * This class is a display management interface
 */
public class DisplayImpl implements Display {
    /**
     * EventBus registration is what lets the result handler below receive events.
     */
    public DisplayImpl() {
        LogUtils.debug("DisplayImpl().");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void sendRequest(byte[] cmd, byte[] param) {
        EventBus.getDefault().post(new RequestData(cmd, param));
    }

    @Override
    public void clear() {
        LogUtils.debug("clearSceen()");

        byte[] cmd = PackageUtils.CMD_M95_1;
        // Clear carries an empty parameter array.
        sendRequest(cmd, new byte[]{});
    }

    @Override
    public void show(DisPlayContentList contentList) {
        LogUtils.debug("displayOnMultiLine()");
        byte[] cmd = PackageUtils.CMD_M95_M40;
        byte[] param = MultiLineTransBytes.toBytes(contentList);

        sendRequest(cmd, param);
    }

    public void onEventMainThread(DisplayMultiLineResult displayMultiLineResult) {
        LogUtils.debug("onReceiveDisplayMultiLineResult:{}", displayMultiLineResult.isSuccess());
    }

}
