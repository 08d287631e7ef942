/*
 * Binds search result rows with name, image, a struck-through old price and a price line that may
 * carry a points amount. Which fields feed the price line depends on the app variant. Taps on the
 * add control are registered as child clicks, and calling setOnItemClickListener() with no
 * arguments installs a handler that opens the goods detail page for the tapped row.
 */
package com.velnemex.mall.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580SearchAdapter extends BaseQuickAdapter<InfoSearch, BaseViewHolder> {


    public Buy9580SearchAdapter(@LayoutRes int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InfoSearch item) {

        String jfPrice;
        String price;
        // The points-mall variant reads the credit and price fields; every other variant reads the
        // jf price and the dbgd price fields.
        if (AppName.isJFmall()){
            jfPrice = item.getDbgd_credit();
            price = item.getPrice();
        }else {
            jfPrice = item.getDbgd_jf_price();
            price = item.getDbgd_price();
        }



        // Empty text, "0" or "0.00" points show the bare price without a currency sign, while both
        // combined branches below add a ¥ prefix.
        if (TextUtils.isEmpty(jfPrice)||TextUtils.equals("0",jfPrice)||TextUtils.equals("0.00",jfPrice)){
            //无积分时只显示价格
            helper.setText(R.id.buy9580_dbgd_price,price);
        }else{
            //显示现金+积分价格
            if (AppName.isTCYP() || AppName.isWyc()){
                // The TCYP and Wyc variants show the points as a cash-coupon amount to deduct; the
                // others show cash plus points.
                helper.setText(R.id.buy9580_dbgd_price, "¥" + price + " 需抵用" + jfPrice + "现金券");
            }
            else {
                helper.setText(R.id.buy9580_dbgd_price, "¥" + price + "+" + jfPrice + "积分");
            }

        }
        helper.setText(R.id.buy9580_dbgd_name, item.getDbgd_name());

        // 下面的代码是对删除线赋值等
        TextView textView = helper.getView(R.id.buy9580_dbgd_old_price);
        // setFlags replaces all paint flags with strike-through alone, which also clears
        // anti-aliasing; setAntiAlias(true) below turns it back on.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setText(item.getDbgd_old_price());
        textView.getPaint().setAntiAlias(true);

        ImageView image = helper.getView(R.id.buy9580_dbgd_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), image);

        // Registers the add control as a child click, so its taps go to the base adapter's
        // child-click listener and not to the item-click handler below.
        helper.addOnClickListener(R.id.rrg_add);
    }


    /**
     * 这里设置点击事件（调用方法）
     */
    public void setOnItemClickListener() {
        // Must be called for row taps to navigate; it installs the private handler through the
        // base adapter's own setter.
        setOnItemClickListener(onItemClickListener);
    }

    /**
     * item的点击事件
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read from the adapter passed to the callback at the tapped position, and
            // its id and type select the goods detail page.
            InfoSearch item = (InfoSearch) adapter.getData().get(position);
            ToolsSkip.toGoodsDetails(view.getContext(), item.getDbgd_id(), item.getDbgd_type());
        }
    };


}
