/*
 * Turns the coupon-query response into DicountBean objects. The data field is parsed as a JSON
 * array, each entry's amount and date range are reformatted for display, and absent keys fall back
 * to defaults. Only entries whose canUse is 1 are kept. Any parsing failure discards the whole
 * list and returns null, so callers must tell null apart from an empty list.
 */
package com.galsara.sdk.excute.respose;

import android.text.TextUtils;

import com.galsara.sdk.bean.DicountBean;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.utils.MoneyEncoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：优惠券查询
 * 描述：返回可用优惠券列表
 */
@KeepClass
public class KeyDiscountQuery extends Key {

    /**
     * startTime and endTime arrive as 14-digit yyyyMMddHHmmss stamps and are shown as yyyy-MM-dd.
     * Both formatters are per-object SimpleDateFormat instances, which are not thread-safe.
     */
    private SimpleDateFormat formDate = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat toDate = new SimpleDateFormat("yyyy-MM-dd");
    private String total;
    private String data;

    public KeyDiscountQuery(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public ArrayList<DicountBean> getDicountList() {
        ArrayList<DicountBean> dicountBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(respose.getParam("data"));
            for (int i = 0; i < array.length(); i++) {
                DicountBean dicountBean = new DicountBean();
                JSONObject object = array.getJSONObject(i);
                String money = MoneyEncoder.getPrice(object.has("discountValue") ? object.getString("discountValue") : "0.00");
                // Drops a trailing .00 so whole amounts show without decimals: 5.00 becomes 5,
                // while 5.50 stays. The > 0 test leaves a string that starts with a dot unchanged.
                if (money.indexOf(".") > 0 && ".00".equals(money.substring(money.indexOf(".")))) {
                    money = money.substring(0, money.indexOf("."));
                }
                String startDate = object.has("startTime") ? object.getString("startTime") : "";
                // A missing or empty date stays empty. A non-empty one that does not match the
                // source pattern throws ParseException, and the method returns null.
                if (!TextUtils.isEmpty(startDate)) {
                    startDate = toDate.format(formDate.parse(startDate));
                }
                String endDate = object.has("endTime") ? object.getString("endTime") : "";
                if (!TextUtils.isEmpty(endDate)) {
                    endDate = toDate.format(formDate.parse(endDate));
                }

                dicountBean.setMoney(money);
                dicountBean.setStartDate(startDate);
                dicountBean.setEndDate(endDate);
                dicountBean.setName(object.has("couponsName") ? object.getString("couponsName") : "优惠劵");
                dicountBean.setId(object.has("couponSid") ? object.getString("couponSid") : "");
                dicountBean.setType(object.has("couponsType") ? object.getString("couponsType") : "");
                dicountBean.setDesc(object.has("couponsDesc") ? object.getString("couponsDesc") : "");
                dicountBean.setReason(object.has("reason") ? object.getString("reason") : "");
                dicountBean.setLimitDesc(object.has("limitDesc") ? object.getString("limitDesc") : "");
                // Any value but the string 1, including a missing key, marks the coupon unusable,
                // and unusable coupons are left out of the result.
                dicountBean.setCanUse(object.has("canUse") ? "1".equals(object.getString("canUse")) : false);
                if (dicountBean.getCanUse())
                    dicountBeans.add(dicountBean);
            }
            return dicountBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
