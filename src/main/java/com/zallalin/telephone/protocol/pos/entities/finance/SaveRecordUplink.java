/*
 * Acknowledgement for a record write; it adds nothing beyond the base uplink parsing.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class SaveRecordUplink extends UplinkBaseDeviceProtocolInitiative {
    public SaveRecordUplink() {
        super();
    }
}
