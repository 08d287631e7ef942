/*
 * Binds goods rows for the points list, building a price line from the cash price and a points
 * amount read from the item's credit field. The prefix is the constructor's currency for the
 * Haitun variant and the application currency otherwise. With a points amount, the TCYP and Wyc
 * variants show a cash-coupon deduction and the others show cash plus points.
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
 * 积分列表
 */
public class Buy9580OrderConfirmAdapterJf extends BaseQuickAdapter<InfoOrderConfirm.GoodsBean, BaseViewHolder> {

    private String mCurrency;

    public Buy9580OrderConfirmAdapterJf(@LayoutRes int layoutResId, @Nullable List<InfoOrderConfirm.GoodsBean> data, String currency) {
        super(layoutResId, data);
        mCurrency = currency;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InfoOrderConfirm.GoodsBean item) {
        ImageView image = helper.getView(R.id.image_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), image);

        // The branch is chosen by this credit value; the points branch shows it, while the coupon
        // branch shows the item's jf price field instead.
        String jfPrice = item.getDbgd_credit();//积分价格

        // Empty text, "0" and "0.00" count as no points, so only the prefixed, formatted cash
        // price is shown.
        if (TextUtils.isEmpty(jfPrice)||TextUtils.equals("0",jfPrice)||TextUtils.equals("0.00",jfPrice)){
            helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()));
        }else{
            if (AppName.isTCYP() || AppName.isWyc()){

                // The deduction wording follows the formatted price directly, with no space
                // between them.
                helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()) + "需抵用" + item.getDbgd_jf_price() + "现金券");

            }else {
                helper.setText(R.id.text_price, (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.toWan(item.getPrice()) + "+" + jfPrice + "积分");
            }

        }


        helper.setText(R.id.text_name,item.getDbgd_name());
        helper.setText(R.id.text_sku,item.getSpec());
        // The quantity view is made visible on every bind and shows an X prefix, for example X3
        // for a quantity of 3.
        helper.setVisible(R.id.text_num,true);
        helper.setText(R.id.text_num, "X" +item.getQuantity());



    }
}
