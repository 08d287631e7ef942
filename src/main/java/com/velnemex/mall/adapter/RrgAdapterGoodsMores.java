/*
 * Binds a search-result goods card: its name, thumbnail and a price line whose format depends on
 * the AppName build checks. In the JF build a market price line is shown, and the main price is
 * HTML, either a red price with a grey unit or a price-plus-credit text. In other builds the
 * market price is hidden, and the price is a currency sign plus the formatted price, with a points
 * or voucher part added when dbgd_jf_price is not zero.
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
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoSearch;
import com.velnemex.mall.R;

import java.util.List;

public class RrgAdapterGoodsMores extends BaseQuickAdapter<InfoSearch, BaseViewHolder> {

    public RrgAdapterGoodsMores(int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoSearch item) {
        TextView tvPrice = helper.getView(R.id.rrg_dbgd_price);
        TextView tvPriceM = helper.getView(R.id.rrg_price_m);
        if (AppName.isLuqijiu()){
            tvPrice.setText(BaseApplication.CURRENCY+item.getDbgd_price());
        }
        if (AppName.isJFmall()){
            tvPriceM.setVisibility(View.VISIBLE);
            tvPriceM.setText("门市价:"+item.getDbgd_price()+"元");
            // Credit counts as absent when it is empty, "0" or "0.00"; any other string, such as
            // "0.0", takes the credit branch.
            if (TextUtils.isEmpty(item.getDbgd_credit()) || TextUtils.equals("0", item.getDbgd_credit()) || TextUtils.equals("0.00", item.getDbgd_credit())){
                // Shows the price in big red text followed by the unit in small grey text.
                tvPrice.setText(Html.fromHtml("<font color='#FF3939'><big>"+item.getPrice() + "</big></font>" + "<font color='#999999'><small>" + "元" + "</small></font>"));
            }else {
                tvPrice.setText(Html.fromHtml(BaseApplication.getHtmlColorText(item.getPrice(), item.getDbgd_credit())));
            }
        }else{
            // The colour is set here so that non-JF builds show a red price; the JF branch gets
            // its colours from the HTML.
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.wannoo_red));
            tvPriceM.setVisibility(View.GONE);
            L.e("GOODS_MORE" + item.getCurrency());
            // The points price uses the same zero test, so "0.00" leaves only the currency and the
            // formatted price.
            if (TextUtils.isEmpty(item.getDbgd_jf_price()) || TextUtils.equals("0", item.getDbgd_jf_price()) || TextUtils.equals("0.00", item.getDbgd_jf_price())) {
                // The Haitun build uses each item's own currency; other builds use the app-wide
                // CURRENCY.
                tvPrice.setText((AppName.isHaitun() ? item.getCurrency() : BaseApplication.CURRENCY) + ToolsNum.formattingWan(item.getDbgd_price()));
            } else if (AppName.isTCYP() || AppName.isWyc()) {
                // TCYP and Wyc builds show the voucher amount on a second line under the price.
                tvPrice.setText(BaseApplication.CURRENCY + ToolsNum.formattingWan(item.getDbgd_price()) + "\n需抵用" + item.getDbgd_jf_price() + "现金券");
            } else {
                // Builds the currency, the formatted price, a "+", the raw points amount and then
                // the points suffix; a points price of "300" therefore ends in "+300积分".
                StringBuilder sb = new StringBuilder();
                sb.append(AppName.isHaitun() ? item.getCurrency() : BaseApplication.CURRENCY);
                sb.append(ToolsNum.formattingWan(item.getDbgd_price()));
                sb.append("+");
                sb.append(item.getDbgd_jf_price());
                sb.append("积分");
                tvPrice.setText(sb.toString());
            }
        }
        //商品
        helper.setText(R.id.rrg_dbgd_name, item.getDbgd_name());

        ImageView dbgdImage = helper.getView(R.id.rrg_dbgd_tbimage);
        // The thumbnail is loaded into the row's image view on every bind, replacing what a
        // recycled row showed before.
        ToolsImage.loader(item.getDbgd_tbimage(), dbgdImage);
    }
}
