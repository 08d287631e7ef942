/*
 * Renders one goods line inside a refund order: price, name, SKU text, quantity and thumbnail, all
 * read from a GoodsListBean. Buy9580RefundIndexAdapter creates one of these adapters for each
 * order row and attaches it to that row's nested list.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

public class Buy9580RefundGoodAdapter extends BaseQuickAdapter<Buy9580InfoRefundIndex.GoodsListBean, BaseViewHolder> {

    public Buy9580RefundGoodAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundIndex.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundIndex.GoodsListBean item) {
        // The raw price string is formatted by ToolsNum.toWan and then prefixed with
        // BaseApplication.CURRENCY before display.
        String price = ToolsNum.toWan(item.getGoods_price());
        helper.setText(R.id.buy9580_price, BaseApplication.CURRENCY + price);
        helper.setText(R.id.buy9580_name, item.getGoods_name());
        helper.setText(R.id.buy9580_sku, item.getSku_text());
        // Quantity is shown after a leading X, so a goods_num of "2" appears as X2.
        helper.setText(R.id.buy9580_num, "X" + item.getGoods_num());
        ImageView imgView = helper.getView(R.id.buy9580_tab_image);
        ToolsImage.loader(mContext,item.getGoods_tbimage(),imgView);
    }

}
