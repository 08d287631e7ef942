package com.dorvovan.oaf.api.emv;

import java.util.List;

/**
 * Callbacks for the stages of an EMV process: card status, card read, application choice, TLV
 * progress and errors.
 */
public interface OnEmvProcessListener {
    /**
     * 获取卡状态后调用
     * @param bHasCard 卡是否已经插入
     * @param ICCStatus IC卡状态
     */
    void onStatusChange(boolean bHasCard, int ICCStatus);

    /**
     * 卡片初始化成功后调用
     * @param icCardEntity IC卡信息数据实体类,参见{@link ICCardEntity}
     */
    void onCardRead(ICCardEntity icCardEntity);

    /**
     * 检测到多个卡，应用选择
     * @param appList 应用列表
     * @param bFirstSelect 是否首次选择
     */
    void onCandidates(List<String> appList, boolean bFirstSelect);

    /**
     * emv处理返回TLV结构的处理过程信息
     * @param tag tlv结构中的tag信息
     * @param value tlv结构中的value
     */
    void onTlvData(String tag, String value);

    /**
     * emv终端级处理错误回调
     * @param err 错误原因
     */
    void onError(String err);
}
