/*
 * Base view holder for index-page blocks: it holds the click listener, sends taps to it with the
 * row position and a caller-chosen index, and fills product cells from a content list. Subclasses
 * look up their views and call setInfoContent once per cell. The seven-argument form sets the
 * image, name and main price; the eight-argument form calls it first and then adds a secondary
 * price line. Price text depends on AppName flags read at bind time, and a missing list entry
 * hides the cell's views instead of throwing.
 */
package com.velnemex.index.adapter.index;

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
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBodyBase extends RecyclerView.ViewHolder {

    /**
     * Index sent for a block's "more" control; it lies outside the 0-based cell indices that
     * subclasses pass.
     */
    static final int clickMore = 995;

    /**
     * Receives each tap registered through setOnClickListener; it is dereferenced only when a tap
     * happens.
     */
    final OnIndexHolderClickListener mListener;

    public HolderIndexBodyBase(View itemView, OnIndexHolderClickListener listener) {
        super(itemView);
        mListener = listener;
    }

    /**
     * Fills the holder from one template block; each block layout binds its own views.
     */
    public void setInfo(InfoIndexBody info) {
    }

    /**
     * The id must exist in the row's layout, because the result is used without a null check.
     */
    void setOnClickListener(final View itemView, @IdRes int id, final int index) {
        setOnClickListener(itemView.findViewById(id), index);
    }

    /**
     * The position is read with getLayoutPosition when the tap happens, not captured at bind time,
     * so it still matches the row after items move.
     */
    void setOnClickListener(final View view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBodyClick(view.getContext(), getLayoutPosition(), index);
            }
        });
    }

    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image, boolean showPrice) {
        // Passing null for the name and the price makes the full form skip those views.
        setInfoContent(context, list, index, image, null, null, showPrice);
    }

    /**
     * Each view may be null, and is then skipped. A failure for one view, such as an index past
     * the end of the list, hides only that view: images and names become INVISIBLE and keep their
     * space, while the price becomes GONE and collapses.
     */
    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image, TextView name, TextView money, boolean showPrice) {
        if (null != image) {
            try {
                ToolsImage.loader(context, list.get(index).getTbimage(), image);
                image.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                image.setVisibility(View.INVISIBLE);
            }
        }

        if (null != name) {
            try {
                name.setText(list.get(index).getGoods_name());
                name.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                name.setVisibility(View.INVISIBLE);
            }
        }

        // The flag is checked again, so a caller that passes a price view with showPrice false
        // still gets it hidden.
        if (null != money) {
            if (showPrice) {
                try {
                    String price;
                    InfoIndexBodyContent info = list.get(index);
                    // The isJFmall branch shows getPrice in grey_99; any other app shows
                    // getGoods_price in wannoo_red.
                    if (AppName.isJFmall()) {
                        price = info.getPrice();
                        money.setTextColor(context.getResources().getColor(R.color.grey_99));
                    } else {
                        price = info.getGoods_price();
                        money.setTextColor(context.getResources().getColor(R.color.wannoo_red));
                    }
                    // TextUtils.isEmpty also treats null as empty, so a missing price hides the
                    // view.
                    if (TextUtils.isEmpty(price)) {
                        money.setVisibility(View.GONE);
                    } else {
                        money.setVisibility(View.VISIBLE);
                        if (AppName.isJFmall()) {
                            // A credit that is empty, "0" or "0.00" counts as none. For example,
                            // price "12" with credit "0" shows "12元", while credit "5" shows the
                            // HTML that getHtmlColorText builds from both values.
                            if (TextUtils.isEmpty(info.getCredit())
                                || TextUtils.equals("0", info.getCredit())
                                || TextUtils.equals("0.00", info.getCredit())) {
                                money.setText(price + "元");
                            } else {
                                String money_s = BaseApplication.getHtmlColorText(price,
                                        info.getCredit() + "");
                                money.setText(Html.fromHtml(money_s));
                            }
                        } else {
                            if (TextUtils.isEmpty(info.getJf_price())
                                    || TextUtils.equals("0", info.getJf_price())
                                    || TextUtils.equals("0.00", info.getJf_price())) {
                                // The prefix is "HK$" under isTibei, the entry's currency under
                                // isHaitun, and "¥" otherwise; isLuqijiu reformats the amount.
                                // With no flags set, price "12" and jf_price "0.00" give "¥12".
                                money.setText((AppName.isTibei()?"HK$":(AppName.isHaitun()?info.getCurrency():"¥"))
                                        + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price));
                            } else {
                                // A non-zero jf_price is added to the text. Price "12" with
                                // jf_price "300" gives "¥12+300积分" in the general case; under
                                // isTCYP or isWyc, the points go on a second line.
                                if (AppName.isTCYP() || AppName.isWyc()) {
                                    money.setText("¥" + price + "\n需抵用" + info.getJf_price() + "现金券");
                                } else {
                                    money.setText(
                                            (AppName.isTibei()?"HK$":(AppName.isHaitun()?info.getCurrency():"¥"))
                                                    + (AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price)
                                                    + "+"
                                                    + info.getJf_price()
                                                    + "积分"
                                    );
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the entry or building the text, including a
                    // missing index, hides the price.
                    money.setVisibility(View.GONE);
                }
            } else {
                money.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides price views that are passed as null below when prices are hidden.
     */
    static void setPriceVisible(boolean show, TextView... views) {
        for (TextView view : views) {
            // Each argument is dereferenced, so none may be null.
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置推荐商品信息
     */
    void setInfoContent(Context context, ArrayList<InfoIndexBodyContent> list, int index,
                        ImageView image, TextView name, TextView money, TextView money_m,
                        boolean showPrice) {
        // The image, the name and the main price are filled by the form above; this form adds the
        // secondary price line.
        setInfoContent(context, list, index, image, name, money, showPrice);

        // Under isJFmall this line reads getGoods_price while the main line reads getPrice;
        // otherwise it reads getGoods_old_price.
        if (null != money_m) {
            try {
                String price;
                InfoIndexBodyContent info = list.get(index);
                if (AppName.isJFmall()) {
                    price = info.getGoods_price();
                } else {
                    price = info.getGoods_old_price();
                }

                if (TextUtils.isEmpty(price)) {
                    money_m.setVisibility(View.GONE);
                } else {
                    money_m.setVisibility(View.VISIBLE);
                    if (AppName.isTibei()){
                        String text = "Market value "+price + "HK$";
                    }

                    // Only the label differs between branches, and isLuqijiu reformats only
                    // outside isJFmall. For example, old price "20" outside isJFmall gives
                    // "市场价:20元".
                    money_m.setText(AppName.isJFmall()?
                        "门市价:" + price + "元":"市场价:" + (
                            AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price) + "元"
                    );
                }
            } catch (IndexOutOfBoundsException e) {
                // Only an out-of-range index is caught here, and it hides the line.
                money_m.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 价格加单位，单位部分为黑色小字
     */
    private SpannableStringBuilder getSpannableString(String price) {

        if (AppName.isLuqijiu()) {
            // The amount is reformatted before the text is built, so start below is the length of
            // the shown amount.
            price = ToolsText.getAmountShow(price);
        }
        String text = price + (AppName.isTibei()?"HK$":"元");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Example: price "12" gives text "12元" with start 2 and end 3, so only the unit gets the
        // spans; with "HK$", end is 5.
        int start = price.length(),
                end = text.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a single int argument, AbsoluteSizeSpan takes pixels, so the unit's size does not
        // scale with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(14), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
