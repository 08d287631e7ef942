/*
 * Binds search results (InfoSearch) into list rows that show a price line, the name, a
 * struck-through old price and a thumbnail. Row taps can also open the goods detail screen. The
 * price format depends on whether the item carries a credit value and on which AppName flag is
 * set. The row-tap listener is built up front in a field but is attached only when the caller
 * invokes the no-argument setOnItemClickListener().
 */
package com.velnemex.mall.adapter;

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

public class Buy9580SearchAdapterJf extends BaseQuickAdapter<InfoSearch, BaseViewHolder> {


    /**
     * Reads the tapped row's InfoSearch from the adapter's data by position, then opens the detail
     * screen with that item's dbgd id and dbgd type.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            InfoSearch info = (InfoSearch) adapter.getData().get(position);
            ToolsSkip.toGoodsJfDetails(view.getContext(), info.getDbgd_id(), info.getDbgd_type());
        }
    };

    public Buy9580SearchAdapterJf(@LayoutRes int layoutResId, @Nullable List<InfoSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoSearch item) {
        String credit = item.getDbgd_credit();
        String price = item.getPrice();
        // Credit counts only when it is non-empty and is not exactly "0" or "0.00", so a value
        // such as "0.0" still takes this branch. Example: price "99" and credit "10" give
        // "¥99+10积分" in the default branch.
        if (!TextUtils.isEmpty(credit) && !TextUtils.equals("0", credit) && !TextUtils.equals("0.00", credit)) {
            if (AppName.isTCYP() || AppName.isWyc()) {
                helper.setText(R.id.buy9580_dbgd_price, "¥" + price + " 需抵用" + credit + "现金券");
            } else {
                helper.setText(R.id.buy9580_dbgd_price, "¥" + price + "+" + credit + "积分");
            }

        } else {
            // Without a credit value, the price string is shown as it is, with no currency sign
            // added.
            helper.setText(R.id.buy9580_dbgd_price, price);
        }
        helper.setText(R.id.buy9580_dbgd_name, item.getDbgd_name());
        TextView buy9580_dbgd_old_price = helper.getView(R.id.buy9580_dbgd_old_price);
        // setFlags replaces every paint flag with strike-through only, which is why antialiasing
        // is switched back on afterwards.
        buy9580_dbgd_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        buy9580_dbgd_old_price.setText(item.getDbgd_old_price());
        buy9580_dbgd_old_price.getPaint().setAntiAlias(true);

        ImageView imageView = helper.getView(R.id.buy9580_dbgd_tb_image);
        ToolsImage.loader(mContext, item.getDbgd_tbimage(), imageView);
        // Registers rrg_add as a child click target, so taps on it reach the adapter's child-click
        // listener rather than the row listener.
        helper.addOnClickListener(R.id.rrg_add);
    }

    /**
     * Call this once after construction for row taps to navigate; until then rows have no item
     * listener.
     */
    public void setOnItemClickListener() {
        setOnItemClickListener(onItemClickListener);
    }

}
