/*
 * Shows cart entries with a selection icon, quantity, price with optional credit, name, spec and
 * thumbnail. Selection is kept in the adapter's map keyed by layout position, not on the items.
 * setItemChecked records a flag and redraws, getItemChecked reads it, and convert picks the icon
 * from it. Taps on the minus, plus, select icon and spec area reach the library's item-child click
 * listener.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.RrgInfoShoppingCart;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;

import java.util.HashMap;
import java.util.List;

public class RrgAdapterShoppingCart extends BaseQuickAdapter<RrgInfoShoppingCart, BaseViewHolder> {
    /**
     * Keys are row positions, so a flag applies to whichever item occupies that position. A
     * missing key means the row is not selected.
     */
    private HashMap<Integer, Boolean> selectedPositions = new HashMap<>();

    public RrgAdapterShoppingCart(int layoutResId, @Nullable List<RrgInfoShoppingCart> data) {
        super(layoutResId, data);
    }

    public void setItemChecked(int position, boolean isChecked) {
        selectedPositions.put(position, isChecked);
        notifyDataSetChanged();
    }

    public boolean getItemChecked(int position) {
        // The null check keeps a missing key from being unboxed, which would throw.
        if (selectedPositions.get(position) == null) {
            return false;
        } else {
            return selectedPositions.get(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RrgInfoShoppingCart item) {
        // A missing entry and a false entry both show the unselected icon; only true shows the
        // selected one.
        if (selectedPositions.get(helper.getLayoutPosition()) == null) {
            helper.setImageResource(R.id.rrg_is_sel, R.drawable.mine_code_item);
        } else if (selectedPositions.get(helper.getLayoutPosition())) {
            helper.setImageResource(R.id.rrg_is_sel, R.drawable.mine_code_item_true);
        } else {
            helper.setImageResource(R.id.rrg_is_sel, R.drawable.mine_code_item);
        }

        TextView rrgQuantityNum = helper.getView(R.id.rrg_quantity_num);
        TextView rrgQuantity = helper.getView(R.id.rrg_quantity);
        rrgQuantity.setText("X" + item.getQuantity());
        // Appending "" makes the argument text, so setText shows the quantity itself rather than
        // treating a number as a resource id.
        rrgQuantityNum.setText(item.getQuantity() + "");

        String currency;
        // A per-item currency is used only when AppName.isHaitun() holds and the item carries one;
        // otherwise the app-wide symbol is used.
        if (AppName.isHaitun() && item.getCurrency() != null) {
            currency = item.getCurrency();
        } else {
            currency = BaseApplication.CURRENCY;
        }

        // Credit is shown only when it is non-empty and not "0", "0.0" or "0.00". For example,
        // credit "50" renders currency, price, "+50积分", while "0.00" renders the price alone.
        if (!TextUtils.isEmpty(item.getCredit())
                && !TextUtils.equals("0", item.getCredit())
                && !TextUtils.equals("0.0", item.getCredit())
                && !TextUtils.equals("0.00", item.getCredit())) {
            helper.setText(R.id.rrg_price, currency + ToolsNum.toWan(item.getPrice()) + "+" + item.getCredit() + "积分");
        } else {
            helper.setText(R.id.rrg_price, currency + ToolsNum.toWan(item.getPrice()));
        }

        helper.setText(R.id.rrg_good_name, item.getGood_name());

        // The empty-string append makes the spec value text, the same as with the quantity.
        helper.setText(R.id.rrg_spec, item.getSpec() + "");

        helper.addOnClickListener(R.id.rrg_sub);
        helper.addOnClickListener(R.id.rrg_add);
        helper.addOnClickListener(R.id.rrg_is_sel);

        // Taps on the spec area are reported like the buttons above.
        helper.addOnClickListener(R.id.ln_spec);

        ImageView rrg_tbimage = helper.getView(R.id.rrg_tbimage);
        ToolsImage.loader(item.getTbimage(), rrg_tbimage);
    }
}
