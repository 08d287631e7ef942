/*
 * Builds a discount-query request from the current SDK user's mobile number and customer id, with
 * optional paging set through chained calls.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.text.TextUtils;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyDiscountQuery;

@KeepClass
public class SdkDiscountQuery extends Excute<KeyDiscountQuery> {
    @Override
    public TAG getTag() {
        return TAG.DiscountQuery;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        // A missing user or empty mobile number reports error code -0001 and returns false without
        // calling the parent check; otherwise the request gets the user's mobile number and
        // customer id, with productId and merchantId sent as empty strings.
        if (PaySDK.getInstance().getUser() == null || TextUtils.isEmpty(PaySDK.getInstance().getUser().getMobileNo())) {
            listener.onError(TAG.DiscountQuery, "ERROR:获取的手机号为空", "-0001");
            return false;
        } else {
            mRequest.put("mobileNo", PaySDK.getInstance().getUser().getMobileNo());
            mRequest.put("productId", "");
            mRequest.put("merchantId", "");
            mRequest.put("customerId", PaySDK.getInstance().getUser().getCustomerId());
        }
        return super.onBefore(context, listener);
    }

    /**
     * Paging values are stored as decimal strings, so page(2) puts "2"; each setter returns this
     * for chaining.
     */
    public SdkDiscountQuery page(int page) {
        mRequest.put("page", String.valueOf(page));
        return this;
    }

    public SdkDiscountQuery pageSize(int pageSize) {
        mRequest.put("pageSize", String.valueOf(pageSize));
        return this;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        return super.onRespose(context, listener, result);
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return true;
    }
}
