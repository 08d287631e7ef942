/*
 * Binds goods rows on the order confirmation screen and builds a price line from the cash price
 * and an optional points price. The currency prefix is the constructor's currency for the Haitun
 * variant and the application-wide currency for any other. When a points price is present, the
 * TCYP and Wyc variants show it as a cash-coupon amount to deduct and the other variants show cash
 * plus points.
 */
package com.velnemex.mall.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderConfirm;
import com.velnemex.mall.R;

import java.util.List;

/**
 * 确认订单界面的商品
 */
public class Buy9580OrderConfirmAdapter extends BaseQuickAdapter<InfoOrderConfirm.GoodsBean, BaseViewHolder> {

    /**
     * Used as the price prefix only when AppName.isHaitun() is true.
     */
    private String mCurrency;

    public Buy9580OrderConfirmAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderConfirm.GoodsBean> data, String currency) {
        super(layoutResId, data);
        mCurrency = currency;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InfoOrderConfirm.GoodsBean item) {
        ImageView image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), image);

        String jfPrice = item.getDbgd_jf_price();//积分价格

        // Empty text, "0" and "0.00" all count as no points price; any other text, such as "0.0",
        // takes the combined branch.
        if (TextUtils.isEmpty(jfPrice)||TextUtils.equals("0",jfPrice)||TextUtils.equals("0.00",jfPrice)){
            // The cash price is formatted by ToolsNum.toWan before the prefix is put in front.
            helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()));
        }else{
            if (AppName.isTCYP() || AppName.isWyc()){
                // Shows the prefix and formatted cash price, then a deduction note that carries
                // the raw points text unchanged.
                helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()) + "  需抵用" + item.getDbgd_jf_price() + "现金券");

            }else {
                helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()) + "+" + jfPrice + "积分");
            }

        }
        helper.setText(R.id.text_name,item.getDbgd_name());
        helper.setText(R.id.text_sku,item.getSpec());
        // The quantity view is made visible on every bind and shows an X prefix, for example X2
        // for a quantity of 2.
        helper.setVisible(R.id.text_num,true);
        helper.setText(R.id.text_num, "X" +item.getQuantity());
    }
}
