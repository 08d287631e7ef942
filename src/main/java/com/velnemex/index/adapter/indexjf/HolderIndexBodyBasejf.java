/*
 * Supplies the shared view-holder plumbing for the home-list body blocks. A click hook forwards
 * the holder's position plus a caller-chosen number to the listener, and setInfoContent overloads
 * fill one product slot from a content list. The overloads chain: the four-argument form only
 * loads the image, and the six-argument form adds the goods name and a price line. The
 * seven-argument form reuses the six-argument one for image and name, then fills its own price and
 * store-price lines. Each overload skips any target view passed as null.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBodyBasejf extends RecyclerView.ViewHolder {

    /**
     * Reserved click code for a block's "more" button, kept apart from the small slot indices the
     * subclasses pass.
     */
    final static int clickMore = 995;

    final OnIndexJfHolderClickListener mListener;

    public HolderIndexBodyBasejf(View view, OnIndexJfHolderClickListener listener) {
        super(view);
        this.mListener = listener;
    }

    void setOnClickListener(View view, @IdRes int id, int i) {
        setOnClickListener(view.findViewById(id), i);
    }

    void setOnClickListener(View view, int i) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens, not when the listener is
                // attached, so the reported position stays right after the holder is rebound to
                // another row.
                mListener.onBodyClick(view.getContext(), getLayoutPosition(), i);
            }
        });
    }

    /*调用兼容方法*/
    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index, ImageView imageView) {
        // Passing null for both text views means only the image is loaded.
        setInfoContent(context, list, index, imageView, null, null);
    }

    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index, ImageView imageView,
                        TextView moneyV3, TextView moneyC1) {
        if (imageView != null) {
            try {
                // Any failure here, such as an index past the end of the list or a null list,
                // makes the image INVISIBLE, so the slot keeps its space in the layout.
                ToolsImage.loader(context, list.get(index).getTbimage(), imageView);
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        if (moneyV3 != null) {
            try {
                // Despite its name, moneyV3 receives the goods name, not a price.
                moneyV3.setText(list.get(index).getGoods_name());
                moneyV3.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                moneyV3.setVisibility(View.INVISIBLE);
            }
        }
        if (moneyC1 != null) {
            try {
                InfoIndexBodyContent infoIbc = list.get(index);
                String goodsPrice = infoIbc.getPrice();
                moneyC1.setTextColor(context.getResources().getColor(R.color.grey_99));
                if (TextUtils.isEmpty(goodsPrice)) {
                    moneyC1.setVisibility(View.GONE);
                } else {
                    moneyC1.setVisibility(View.VISIBLE);
                    // An empty credit, "0" or "0.00" counts as none: price "12" with credit "0"
                    // shows "12元", while credit "5" passes both strings to getHtmlColorText and
                    // renders the result as HTML.
                    if (TextUtils.isEmpty(infoIbc.getCredit()) || TextUtils.equals("0", infoIbc.getCredit())
                            || TextUtils.equals("0.00", infoIbc.getCredit())) {
                        moneyC1.setText(goodsPrice + "元");//没有积分时只显示价格
                    } else {
                        moneyC1.setText(Html.fromHtml(BaseApplication.getHtmlColorText(goodsPrice, infoIbc.getCredit() + "")));
                    }


                }
            } catch (Exception e) {
                moneyC1.setVisibility(View.GONE);
            }
        }
    }


    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index, ImageView imageView,
                        TextView moneyV3, TextView moneyC1, TextView moneyC2) {
        // moneyC1 is passed as null so the six-argument form only sets the image and name. The
        // price line is handled below by the same credit rule, followed by the store-price line.
        setInfoContent(context, list, index, imageView, moneyV3, null);

        if (moneyC1 != null) {
            try {
                InfoIndexBodyContent infoIbc = list.get(index);
                String goodsPrice = infoIbc.getPrice();
                moneyC1.setTextColor(context.getResources().getColor(R.color.grey_99));
                L.e("goodsPrice" + goodsPrice);
                if (TextUtils.isEmpty(goodsPrice)) {
                    moneyC1.setVisibility(View.GONE);
                } else {
                    moneyC1.setVisibility(View.VISIBLE);
                    // A nonzero credit shows the combined coloured text. With no credit, only the
                    // price is shown.
                    if (!TextUtils.isEmpty(infoIbc.getCredit()) && !TextUtils.equals("0", infoIbc.getCredit())
                            && !TextUtils.equals("0.00", infoIbc.getCredit())) {
                        moneyC1.setText(Html.fromHtml(BaseApplication.getHtmlColorText(goodsPrice, infoIbc.getCredit() + "")));
                    } else {
                        moneyC1.setText(goodsPrice + "元");
                    }


                }
            } catch (Exception e) {
                moneyC1.setVisibility(View.GONE);
            }
        }
        if (moneyC2 != null) {
            try {
                // Only an out-of-range index is caught in this block; any other exception from
                // this read reaches the caller. A store price of "30" shows as 门市价30元.
                String goodsPriceM = list.get(index).getGoods_price();//获取门店价

                if (TextUtils.isEmpty(goodsPriceM)) {
                    moneyC2.setVisibility(View.GONE);
                } else {
                    moneyC2.setVisibility(View.VISIBLE);
                    moneyC2.setText("门市价" + goodsPriceM + "元");
                }


            } catch (IndexOutOfBoundsException e) {
                moneyC2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides price views that are passed as null above when prices are hidden.
     */
    static void setPriceVisible(boolean show, TextView... views) {
        for (TextView view : views) {
            // GONE removes price lines from the layout, unlike the INVISIBLE used for a missing
            // image or name.
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    //价格后的单位设置颜色和大小
    private SpannableStringBuilder getSpannableString(String price) {

        if (AppName.isLuqijiu()) {
            price = ToolsText.getAmountShow(price);
        }
        String priceStr = price + (AppName.isTibei() ? "HK$" : "元");
        SpannableStringBuilder spanStr = new SpannableStringBuilder(priceStr);
        // start is taken after any reformatting, so the spans cover exactly the unit suffix: price
        // "12" with "元" gives start 2 and end 3.
        int start = price.length();
        int end = priceStr.length();
        //字体颜色
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.BLACK);
        //字体大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14);
        spanStr.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
