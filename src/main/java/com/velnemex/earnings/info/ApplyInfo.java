package com.velnemex.earnings.info;

/**
 * 渠道商资料照片
 */
public class ApplyInfo {

    private String idcard_front;
    private String idcard_back;
    private String hand_card;
    private String bank_card;

    public String getIdcard_front() {
        return idcard_front;
    }

    public String getIdcard_back() {
        return idcard_back;
    }

    public String getHand_card() {
        return hand_card;
    }

    public String getBank_card() {
        return bank_card;
    }
}
