/*
 * Binds payment options, each showing a title and an image taken from the item.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoPayList;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580OrderPayAdapter extends BaseQuickAdapter<InfoPayList, BaseViewHolder> {

    public Buy9580OrderPayAdapter(@LayoutRes int layoutResId, @Nullable List<InfoPayList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoPayList item) {
        helper.setText(R.id.buy9580_pay_title,item.getPayTitle());
        // The image is a drawable resource id from the item, not a URL, so it is set directly
        // without the image loader.
        helper.setImageResource(R.id.buy9580_pay_image,item.getPayImage());
    }


}
