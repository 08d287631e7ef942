package com.velnemex.base.user.share;

/**
 * 分享方式
 */
public enum WannooShareMode {
    /**
     * Default mode: a save shows the hint dialog with no "open app" button.
     */
    DEF, // 默认

    WECHAT, // 微信好友
    WECHAT_MOMENTS, // 微信朋友圈

    ALIPAY, // 支付宝
    ALIPAY_TIMELINE, // 支付宝生活圈

    QQ, QQ_QZONE, // QQ

    URL, // 复制链接
    NOTE, // 短信
    /**
     * Suppresses the post-save dialog in saveBitmap.
     */
    OTHER, // 其他

}
