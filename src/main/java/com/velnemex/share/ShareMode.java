/*
 * Share targets, with DEF for others, app and timeline pairs, URL copying, NOTE and OTHER.
 */
package com.velnemex.share;

public enum ShareMode {
        DEF,                    // 其它
        WECHAT, WECHAT_MOMENTS, // 微信
        ALIPAY, ALIPAY_TIMELINE,// 支付宝
        QQ, QQ_QZONE,           // QQ
        URL,                    // 复制分享地址
        NOTE,
        OTHER;
    }
