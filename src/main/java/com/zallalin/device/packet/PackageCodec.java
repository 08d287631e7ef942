/*
 * Static front for one shared PackageHandlerV2 built with a null argument. The one-argument
 * transform passes bytes to buildRequest, and the two-argument form passes bytes and code to
 * receiveAck. Constructing a PackageCodec replaces that shared handler.
 */
package com.zallalin.device.packet;

import com.zallalin.device.core.DeviceException;

public class PackageCodec {
    private static PackageHandlerV2 cipher = new PackageHandlerV2(null);

    public PackageCodec() {
        cipher = new PackageHandlerV2(null);
    }


    public static byte[] transform(byte[] bytes) {
        return cipher.buildRequest(bytes);
    }


    public static byte[] transform(byte[] bytes, int code) throws DeviceException {
        return cipher.receiveAck(bytes, code);
    }
}
