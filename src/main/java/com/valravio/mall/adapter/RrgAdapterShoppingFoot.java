/*
 * Shows recommended goods under the cart: the name, a price built from the app-wide currency and
 * ToolsNum.toWan of goods_price, and a thumbnail loaded through ToolsImage.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.RrgInfoCartFoot;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

public class RrgAdapterShoppingFoot extends BaseQuickAdapter<RrgInfoCartFoot, BaseViewHolder> {
    public RrgAdapterShoppingFoot(int layoutResId, @Nullable List<RrgInfoCartFoot> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RrgInfoCartFoot item) {
        String price = ToolsNum.toWan(item.getGoods_price());
        // The currency is always BaseApplication.CURRENCY, unlike the cart adapters, which can use
        // a per-item currency.
        String priceText = BaseApplication.CURRENCY + price;

        helper.setText(R.id.goods_name, item.getGoods_name());
        helper.setText(R.id.goods_price, priceText);
        ImageView imagelos = helper.getView(R.id.goods_tbimage);
        ToolsImage.loader(item.getGoods_tbimage(), imagelos);
    }
}
