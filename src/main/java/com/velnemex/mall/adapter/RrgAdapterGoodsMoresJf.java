/*
 * Binds each InfoSearch search result into one product row of a BaseQuickAdapter list. A row shows
 * the name, the thumbnail, a "门市价" line built from the dbgd price, and a main price drawn as HTML
 * whose form depends on whether the item has a nonzero credit amount.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 商品列表
 */
public class RrgAdapterGoodsMoresJf extends BaseQuickAdapter<InfoSearch, BaseViewHolder> {

    public RrgAdapterGoodsMoresJf(int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoSearch data) {
        TextView text_price = (TextView) helper.getView(R.id.rrg_dbgd_price);

        TextView textView_menshi = helper.getView(R.id.rrg_price_m);
        if (AppName.isLuqijiu()) {
            text_price.setText(BaseApplication.CURRENCY + data.getDbgd_price());
        }
        // Made visible on every bind, so a recycled row never keeps this line hidden.
        textView_menshi.setVisibility(View.VISIBLE);
        textView_menshi.setText("门市价:" + data.getDbgd_price() + "元");


        // A null credit counts as no credit, since TextUtils.isEmpty treats null as empty.
        // Otherwise only the exact strings "" "0" and "0.00" count, so "0.0" or "0.000" takes the
        // else branch.
        if (TextUtils.isEmpty(data.getDbgd_credit()) || TextUtils.equals("0", data.getDbgd_credit())
                || TextUtils.equals("0.00", data.getDbgd_credit())) {
            // Price-only form: the price in big red text, followed by a small grey 元 unit.
            text_price.setText(Html.fromHtml("<font color='#FF3939'><big>" + data.getPrice() + "</big></font>"
                    + "<font color='#999999'><small>元</small></font>"));
        } else {
            // With a credit amount, the markup comes from BaseApplication.getHtmlColorText, which
            // is given the price and then the credit.
            text_price.setText(Html.fromHtml(BaseApplication.getHtmlColorText(data.getPrice(), data.getDbgd_credit())));
        }
        helper.setText(R.id.rrg_dbgd_name, data.getDbgd_name());
        ImageView imageView = helper.getView(R.id.rrg_dbgd_tbimage);
        ToolsImage.loader(data.getDbgd_tbimage(), imageView);
    }
}
