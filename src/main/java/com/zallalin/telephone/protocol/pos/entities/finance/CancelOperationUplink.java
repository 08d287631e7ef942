/*
 * Reply to the cancel request; it adds nothing to the base class uplink.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class CancelOperationUplink extends UplinkBaseDeviceProtocolInitiative
{
}
