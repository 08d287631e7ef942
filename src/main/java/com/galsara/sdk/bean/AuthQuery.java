package com.galsara.sdk.bean;

/**
 * 认证流程状态
 */
@KeepClass
public enum AuthQuery {
    /** 金融IC卡(OCR)认证 **/
    needOcrAuth,
    /** 人脸认证 **/
    needFaceAuth,
    /** 人工审核中 **/
    needManualAuth
}
