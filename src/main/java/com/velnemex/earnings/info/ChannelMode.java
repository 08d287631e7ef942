/*
 * Four fixed constants naming the uploaded image slots, in declaration order.
 */
package com.velnemex.earnings.info;

/**
    * 渠道商模式（身份证正面照片，身份证反面照片，手持照片，银行卡照片）
    */
public enum ChannelMode {
    Identity_front, Identity_back, Hand, Bank
}
