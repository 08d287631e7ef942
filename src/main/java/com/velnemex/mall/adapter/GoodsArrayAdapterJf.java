/*
 * Binds InfoOrderGoods like GoodsArrayAdapter, but any jf price counted as non-zero is shown as
 * "¥", a cash part from ToolsNum.subFloat, then the points part, whatever the AppName flags are.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsArrayAdapterJf extends BaseQuickAdapter<InfoOrderGoods, BaseViewHolder> {

    public GoodsArrayAdapterJf(@LayoutRes int layoutResId, @Nullable List<InfoOrderGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoOrderGoods item) {

        ImageView image_tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getGoods_tbimage(), image_tb_image);

        // Zero is detected by exact string match only, so "0.0" counts as non-zero and reaches the
        // computed branch.
        if (TextUtils.isEmpty(item.getJf_price()) || TextUtils.equals("0", item.getJf_price()) || TextUtils.equals("0.00", item.getJf_price())) {
            helper.setText(R.id.text_price, item.getGoods_price());
        } else {

            // Both strings are parsed only in this branch, and both must be numeric here or
            // binding throws.
            float price= Float.parseFloat(item.getGoods_price());
            float jf_price=Float.parseFloat(item.getJf_price());

            helper.setText(R.id.text_price,"¥"+ToolsNum.subFloat(price,jf_price)+"+"+item.getJf_price()+"积分");


        }

        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num, "X" + item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status,  item.getGoods_price());
    }
}
