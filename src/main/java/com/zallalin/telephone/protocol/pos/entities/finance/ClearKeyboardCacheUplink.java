package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 清空键盘缓存的回复
 */
public class ClearKeyboardCacheUplink extends UplinkBaseDeviceProtocolInitiative {


}
