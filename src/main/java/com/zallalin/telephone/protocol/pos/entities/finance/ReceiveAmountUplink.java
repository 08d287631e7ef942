/*
 * Reply to an amount send; it keeps only what the base uplink class parses.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class ReceiveAmountUplink extends UplinkBaseDeviceProtocolInitiative {

}
