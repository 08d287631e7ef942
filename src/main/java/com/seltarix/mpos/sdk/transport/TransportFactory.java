/*
 * Returns a new DefaultTransport on every call, whatever kind is passed.
 */
package com.seltarix.mpos.sdk.transport;

import com.seltarix.mpos.sdk.comm.impl.DefaultTransport;

public final class TransportFactory {
    public static Transport create(int kind) {
        return new DefaultTransport();
    }
}
