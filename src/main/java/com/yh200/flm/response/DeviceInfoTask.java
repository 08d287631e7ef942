/*
 * Callable whose call returns the response string given at construction unchanged, so
 * DeviceInfoCallback's FutureTask yields it back.
 */
package com.yh200.flm.response;

import java.util.concurrent.Callable;

final class DeviceInfoTask implements Callable {
    private DeviceInfoCallback owner;
    private String response;


    DeviceInfoTask(DeviceInfoCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
