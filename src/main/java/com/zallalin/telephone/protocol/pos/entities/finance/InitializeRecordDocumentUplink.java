package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 初始化账本的上行数据
 */
public class InitializeRecordDocumentUplink extends UplinkBaseDeviceProtocolInitiative {
}
