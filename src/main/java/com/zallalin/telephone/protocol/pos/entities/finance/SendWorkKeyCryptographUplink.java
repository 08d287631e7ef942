/*
 * Reply to a work key download; it holds only the fields the base uplink class parses.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class SendWorkKeyCryptographUplink extends UplinkBaseDeviceProtocolInitiative {
    public SendWorkKeyCryptographUplink() {
        super();
    }
}
