package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 删除记录
 */
public class DeleteRecordUplink extends UplinkBaseDeviceProtocolInitiative {
}
