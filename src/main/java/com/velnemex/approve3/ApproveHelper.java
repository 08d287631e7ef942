/*
 * Holds the cache keys the approval screens share and checks the first page's data. The check
 * returns the message for the first missing field, or an empty string when all are present.
 */
package com.velnemex.approve3;

import android.text.TextUtils;

import com.velnemex.approve.info.InfoApproveFirst;
import com.velnemex.base.app.AppName;

class ApproveHelper {

    /*缓存*/
    static final String SAVE_NAME_FIRST = "approveFirst";
    static final String SAVE_NAME_SECOND = "approveSecond";

    /**
     * 判断第一页填写信息是否正确
     */
    static String getFirstHint(InfoApproveFirst infoFirst) {

        // The checks run in a fixed order and return at the first empty field. For example, with
        // name and id number filled but neither the front photo nor the period, the front-photo
        // message is returned.
        if (TextUtils.isEmpty(infoFirst.getUserName())) return "请先填写姓名";
        if (TextUtils.isEmpty(infoFirst.getUserIdcard())) return "请先填写身份证号";

        if (TextUtils.isEmpty(infoFirst.getFrontImageId())) return "请拍摄身份证正面";
        if (TextUtils.isEmpty(infoFirst.getUserPeriod())) return "请先填写有效期";
        if (TextUtils.isEmpty(infoFirst.getBackImageId())) return "请拍摄身份证背面";
        if (TextUtils.isEmpty(infoFirst.getHandImageId())) return "请先拍摄手持证件照";

        // The WeChat id is required only for this app, matching the extra field that toNext sends.
        if (AppName.isJFmall()) {
            if (TextUtils.isEmpty(infoFirst.getWechat_id())) return "请输入微信号";
        }

        return "";
    }
}
