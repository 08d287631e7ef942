/*
 * Binds one product cell of a list: it loads the goods image, sets the name and, when prices are
 * shown, builds the price text. The wording, color and currency prefix of that text depend on
 * which AppName check returns true. The constructor caches the four child views and sends each tap
 * to the shared OnIndexJfHolderClickListener. setInfo is called on each bind, after the holder has
 * a layout position, because it reads that position.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexFoot;

class HolderIndexFootjf extends RecyclerView.ViewHolder {

    private final OnIndexJfHolderClickListener mListener;
    private final ImageView image;
    private final TextView name;
    private final TextView money;
    private final TextView money_m;

    HolderIndexFootjf(final View itemView, final OnIndexJfHolderClickListener listener) {
        super(itemView);

        mListener = listener;

        image = itemView.findViewById(R.id.wannoo_list_index_foot_image);
        name = itemView.findViewById(R.id.wannoo_list_index_foot_name);
        money = itemView.findViewById(R.id.wannoo_list_index_foot_money);
        money_m = itemView.findViewById(R.id.wannoo_list_index_foot_money_m);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the reported index is the holder's
                // current place in the list, not the place it had when it was bound.
                L.e("getFootInfo2" + getLayoutPosition());
                mListener.onFootClick(itemView.getContext(), getLayoutPosition());
            }
        });
    }

    public void setInfo(final boolean is_show_price, final InfoIndexFoot info) {

        //列表右侧增加1px分割线
        if (ToolsText.isOdd(getLayoutPosition())) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            params.leftMargin = 1;
            itemView.setLayoutParams(params);
        }

        final Context context = itemView.getContext();

        ToolsImage.loader(
                context,
                info.getGoods_tbimage(),
                image
        );

        name.setText(info.getGoods_name());

        if (is_show_price) {

            // Under isJFmall the main price comes from getPrice, and getGoods_price becomes the
            // reference price labelled 门市价 in money_m. Other builds show getGoods_price directly.
            final String goodsPrice = AppName.isJFmall()
                    ? info.getPrice()
                    : info.getGoods_price();

            money.setVisibility(View.VISIBLE);

            if (AppName.isJFmall()) {
                money.setTextColor(context.getResources().getColor(R.color.grey_99));

                money_m.setVisibility(View.VISIBLE);
                money_m.setText("门市价:" + info.getGoods_price() + "元");

                // A credit of 0 shows the price alone with the 元 suffix. Any other credit goes
                // through BaseApplication.getHtmlColorText, and the result is parsed as HTML, so
                // money receives styled text.
                if (0 == info.getCredit()) {
                    money.setText(goodsPrice + "元");
                } else {
                    String price = BaseApplication.getHtmlColorText(goodsPrice, "" + info.getCredit());
                    money.setText(Html.fromHtml(price));
                }
            } else {
                // Other builds hide the reference line and use the red price color.
                money_m.setVisibility(View.GONE);
                money.setTextColor(context.getResources().getColor(R.color.wannoo_red));

                // The TCYP/Wyc branch differs from the else branch only in how the jf price is
                // appended. It goes on a new line as 需抵用…现金券 instead of +…积分.
                if (AppName.isTCYP() || AppName.isWyc()) {
                    // A jf price that is empty, "0" or "0.00" counts as none and only the price is
                    // shown. Example: price "99", jf "12", default prefix gives "¥99", a newline,
                    // then "需抵用12现金券".
                    if (TextUtils.isEmpty(info.getGoods_jf_price()) || TextUtils.equals("0", info.getGoods_jf_price()) || TextUtils.equals("0.00", info.getGoods_jf_price()) ) {
                        // The prefix is HK$ under isTibei, else the item's own currency under
                        // isHaitun, else ¥. Under isLuqijiu the price first passes through
                        // ToolsText.getAmountShow.
                        money.setText(
                                (AppName.isTibei() ? "HK$" : AppName.isHaitun() ? info.getCurrency() : "¥")
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(goodsPrice) : goodsPrice));
                    } else {
                        money.setText(
                                (AppName.isTibei() ? "HK$" : AppName.isHaitun() ? info.getCurrency() : "¥")
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(goodsPrice) : goodsPrice) + "\n" + "需抵用" + info.getGoods_jf_price() + "现金券");

                    }
                } else {
                    // Example: with price "99", jf "12" and none of Tibei, Haitun or Luqijiu, the
                    // text becomes "¥99+12积分".
                    if (TextUtils.isEmpty(info.getGoods_jf_price()) || TextUtils.equals("0", info.getGoods_jf_price()) || TextUtils.equals("0.00", info.getGoods_jf_price())) {
                        money.setText(
                                (AppName.isTibei() ? "HK$" : AppName.isHaitun() ? info.getCurrency() : "¥")
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(goodsPrice) : goodsPrice));
                    } else {
                        money.setText(
                                (AppName.isTibei() ? "HK$" : AppName.isHaitun() ? info.getCurrency() : "¥")
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(goodsPrice) : goodsPrice) + "+" + info.getGoods_jf_price() + "积分");
                    }
                }
            }
        } else {
            // The text is cleared as well as hidden, so a recycled view carries no old amount.
            money.setText("");
            money.setVisibility(View.GONE);
        }
    }

}
