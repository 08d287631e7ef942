/*
 * Binds one product cell of the list's foot section: an image, a name, a main price and a second
 * price line. The constructor makes the whole item clickable and reports the row's current
 * position to onFootClick. setInfo sets the left margin on odd positions and loads the image and
 * name. It then chooses price fields, colour and format from AppName flags, or hides the price
 * when showPrice is false.
 */
package com.velnemex.index.adapter.index;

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

class HolderIndexFoot extends RecyclerView.ViewHolder {

    private final OnIndexHolderClickListener mListener;

    private final TextView name;
    private final TextView money_m;
    private final TextView money;
    private final ImageView image;

    HolderIndexFoot(final View itemView, OnIndexHolderClickListener listener) {
        super(itemView);
        mListener = listener;
        image = (ImageView) itemView.findViewById(R.id.wannoo_list_index_foot_image);
        name = (TextView) itemView.findViewById(R.id.wannoo_list_index_foot_name);
        money = (TextView) itemView.findViewById(R.id.wannoo_list_index_foot_money);
        money_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_foot_money_m);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("getFootInfo2"+getLayoutPosition());
                // The position is read at click time, so a recycled holder reports the row it now
                // shows.
                mListener.onFootClick(itemView.getContext(), getLayoutPosition());
            }
        });
    }

    public void setInfo(boolean showPrice, InfoIndexFoot info) {

        // 如果是奇数，修改复用View左右间隔
        if (ToolsText.isOdd(getLayoutPosition())) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The margin is 1 pixel and is only written for odd positions. lp is the item's own
            // params object, changed and then set back on the view.
            lp.leftMargin = 1;
            itemView.setLayoutParams(lp);
        }

        Context context = itemView.getContext();

        ToolsImage.loader(context, info.getGoods_tbimage(), image);
        name.setText(info.getGoods_name());

        if (showPrice) {
            String price;
            if (AppName.isJFmall()) {
                price = info.getPrice();
            } else {
                price = info.getGoods_price();
            }

            money.setVisibility(View.VISIBLE);

            if (AppName.isJFmall()) {
                money.setTextColor(context.getResources().getColor(R.color.grey_99));

                // In JFmall mode the second line is always shown, built from getGoods_price
                // between 门市价: and 元, with no empty check.
                money_m.setVisibility(View.VISIBLE);
                money_m.setText("门市价:" + info.getGoods_price() + "元");

                // Credit is compared as a number here. Zero gives plain text such as 12.50元, and
                // any other value goes through getHtmlColorText and is rendered as HTML.
                if (info.getCredit() == 0) {
                    money.setText(price + "元");
                } else {
                    String money_s = BaseApplication.getHtmlColorText(
                            price, info.getCredit() + "");
                    money.setText(Html.fromHtml(money_s));
                }
            } else {
                money_m.setVisibility(View.GONE);
                money.setTextColor(context.getResources().getColor(R.color.wannoo_red));

                // A points price that is empty, "0" or "0.00" means none, which gives the
                // currency-prefixed price alone, for example ¥12.50.
                if (TextUtils.isEmpty(info.getGoods_jf_price())
                        || TextUtils.equals("0", info.getGoods_jf_price())
                        || TextUtils.equals("0.00", info.getGoods_jf_price())) {
                    money.setText((AppName.isTibei()?"HK$":(AppName.isHaitun()?info.getCurrency():"¥"))
                            + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price));
                } else {
                    // Unlike the body cells, these two modes keep the HK$, currency or ¥ prefix
                    // and getAmountShow. A points price of 30 gives ¥12.50 on one line and
                    // 需抵用30现金券 on the next.
                    if (AppName.isTCYP() || AppName.isWyc()) {
                        money.setText((AppName.isTibei()?"HK$":(AppName.isHaitun()?info.getCurrency():"¥"))
                                + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price)
                                + "\n需抵用"
                                + info.getGoods_jf_price()
                                + "现金券"
                        );
                    } else {
                        money.setText(
                                (AppName.isTibei()?"HK$":(AppName.isHaitun()?info.getCurrency():"¥"))
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price)
                                        + "+" + info.getGoods_jf_price()
                                        + "积分"
                        );
                    }
                }
            }
        } else {
            // The price text is cleared as well as hidden, while money_m is left as it is.
            money.setText("");
            money.setVisibility(View.GONE);
        }
    }
}
