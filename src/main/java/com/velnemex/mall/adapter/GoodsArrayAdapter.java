/*
 * Binds InfoOrderGoods into rows showing an image, a price line, the name, the quantity prefixed
 * with "X" and the SKU text. The price format is chosen first by whether a jf price is present,
 * then by AppName flags in the order isTCYP/isWyc, then isJFmall, then the default.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;

import java.util.List;

public class GoodsArrayAdapter extends BaseQuickAdapter<InfoOrderGoods, BaseViewHolder> {

    public GoodsArrayAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoOrderGoods item) {

        ImageView image_tb_image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getGoods_tbimage(), image_tb_image);

        // A jf price that is empty, "0" or "0.00" means there is no points part, so only the goods
        // price is shown.
        if (TextUtils.isEmpty(item.getJf_price()) || TextUtils.equals("0", item.getJf_price()) || TextUtils.equals("0.00", item.getJf_price())) {
            helper.setText(R.id.text_price, item.getGoods_price());
        } else {
            if (AppName.isTCYP() || AppName.isWyc()) {
                // The jf price is appended with no currency sign; for example, "50" and "5" give
                // "50需抵用5现金券".
                helper.setText(R.id.text_price, item.getGoods_price() + "需抵用" + item.getJf_price() + "现金券");
            } else if (AppName.isJFmall()) {
                // Line total minus jf price; for example, price "8", num "2" and jf "6" give 16.0
                // − 6.0 and the text "¥10.0+6积分". All three strings must parse.
                float total = Float.parseFloat(item.getGoods_price()) * Integer.parseInt(item.getGoods_num());
                float jfPrice = Float.parseFloat(item.getJf_price());
                helper.setText(R.id.text_price, "¥" + (total - jfPrice) + "+" + item.getJf_price() + "积分");
            } else {
                // The default joins the two raw strings with "+", with no "¥" prefix.
                helper.setText(R.id.text_price, item.getGoods_price() + "+" + item.getJf_price() + "积分");
            }
        }

        helper.setText(R.id.text_name, item.getGoods_name());
        helper.setText(R.id.text_num, "X" + item.getGoods_num());
        helper.setText(R.id.text_sku, item.getSku_text());
        helper.setText(R.id.text_status,  item.getGoods_price());
    }
}
