/*
 * Shows refund images that come either from a local drawable resource or from a network address,
 * choosing the source per item.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

public class Buy9580RefundImageAdapter extends BaseQuickAdapter<Buy9580InfoRefundImage, BaseViewHolder> {

    public Buy9580RefundImageAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundImage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundImage item) {
        ImageView imageView = helper.getView(R.id.buy9580_image);
        // An item built with only a resource id has no URL, and TextUtils.isEmpty is true for null
        // or "", so it goes to setImageResource. An item with a URL goes to ToolsImage.loader
        // using the adapter's context.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            imageView.setImageResource(item.getImageId());
        } else {
            ToolsImage.loader(mContext, item.getImageUrl(), imageView);
        }
    }
}
