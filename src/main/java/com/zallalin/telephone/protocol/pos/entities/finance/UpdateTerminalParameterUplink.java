/*
 * Acknowledgement for a terminal parameter update; it relies entirely on the base uplink parsing.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class UpdateTerminalParameterUplink extends UplinkBaseDeviceProtocolInitiative {
    public UpdateTerminalParameterUplink() {
        super();
    }
}
