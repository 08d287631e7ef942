/*
 * Binds the goods lines of an order (InfoOrderInfo.GoodsBean) into rows showing an image, a price,
 * the name, the quantity and the SKU text, and opens the goods detail when a row is tapped. When
 * AppName.isJFmall() is true, the price line is computed from numeric strings; otherwise the raw
 * price string is shown.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<InfoOrderInfo.GoodsBean, BaseViewHolder> {


    public GoodsAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderInfo.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoOrderInfo.GoodsBean item) {
        // The listener is set again on every bind, so it captures the current item and replaces
        // the one left on a recycled row.
        helper.getView(R.id.order_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsDetails(v.getContext(), item.getGoods_id());
            }
        });

        ImageView image_tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getGoods_img(), image_tb_image);

        if (AppName.isJFmall()) {
            // Goods price, quantity and jf price must all parse, or binding throws. Example: price
            // "10.5", num "3" and jf "20" give a total of 31.5 and the text "¥11.5+20积分".
            float total = Float.parseFloat(item.getGoods_price()) * Integer.parseInt(item.getGoods_num());
            float jfPrice = Float.parseFloat(item.getGoods_jf_price());
            helper.setText(R.id.text_price, "¥" + (total - jfPrice) + "+" + item.getGoods_jf_price() + "积分");
        } else {
            helper.setText(R.id.text_price, item.getGoods_price());
        }
        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num, item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status, item.getGoods_price());
    }
}
