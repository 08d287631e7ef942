/*
 * Binds order goods lines like GoodsAdapter, but always shows the price as a cash part plus a
 * points part, for every app. It also prefixes the quantity with "X".
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsAdapterJf extends BaseQuickAdapter<InfoOrderInfo.GoodsBean, BaseViewHolder> {


    public GoodsAdapterJf(@LayoutRes int layoutResId, @Nullable List<InfoOrderInfo.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoOrderInfo.GoodsBean item) {
        helper.getView(R.id.order_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsDetails(v.getContext(), item.getGoods_id());
            }
        });

        ImageView image_tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getGoods_img(), image_tb_image);

            // Both price strings must hold parseable numbers; with no empty or zero guard here, a
            // null or empty jf price throws during binding.
            float price= Float.parseFloat(item.getGoods_price());
            float jf_price=Float.parseFloat(item.getGoods_jf_price());

            // The cash part is ToolsNum.subFloat(price, jf_price) on the unit price, with no
            // quantity factor, followed by the raw jf price string.
            helper.setText(R.id.text_price,"¥"+ ToolsNum.subFloat(price,jf_price)+"+"+item.getGoods_jf_price()+"积分");

        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num, "X" + item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status, item.getGoods_price());
    }
}
