/*
 * Shows cart entries where each item's own choosed flag, not the adapter, decides the checkbox. An
 * item with status "2" gets a disabled checkbox and a visible tv_status label. mIsEdit switches
 * between showing ln_name and img_spec, and setEdit changes it and redraws. Each checkbox tap
 * writes the new state back to its item and reports the row position through CheckInterface, so
 * setCheckInterface must be called before the user can tap. The minus and plus taps go through the
 * library's item-child click listener.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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

import java.util.List;

public class RrgAdapterShoppingCartNew extends BaseQuickAdapter<RrgInfoShoppingCart, BaseViewHolder> {
    /**
     * Starts true, so ln_name is visible and img_spec is hidden until setEdit(false).
     */
    private boolean mIsEdit = true;
    private CheckInterface checkInterface;

    public RrgAdapterShoppingCartNew(int layoutResId, @Nullable List<RrgInfoShoppingCart> data) {
        super(layoutResId, data);
    }

    // 检查接口
    public interface CheckInterface {
        /**
         * 组元素的选中反选
         *
         * @param childPosition 位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int childPosition, boolean isChecked);

    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, RrgInfoShoppingCart item) {
        boolean choosed = item.isChoosed();
        // Only "2" counts as offline. TextUtils.equals is null-safe, so any other value, null
        // included, renders as normal.
        String status = item.getStatus();// 1正常 2 下线

        if (choosed) {
            // The checked state is set both ways because a recycled row would otherwise keep the
            // previous item's state.
            helper.setChecked(R.id.rrg_is_sel, true);
        } else {
            helper.setChecked(R.id.rrg_is_sel, false);
        }

        // Both branches set enabled and visibility, so a reused row never carries over the offline
        // look.
        if (TextUtils.equals("2", status)) {
            helper.getView(R.id.rrg_is_sel).setEnabled(false);
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rrg_is_sel).setEnabled(true);
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
        }

        TextView rrgQuantityNum = helper.getView(R.id.rrg_quantity_num);
        TextView rrgQuantity = helper.getView(R.id.rrg_quantity);
        rrgQuantity.setText("X" + item.getQuantity());
        // Appending "" keeps setText on its text overload, the same as in RrgAdapterShoppingCart.
        rrgQuantityNum.setText(item.getQuantity() + "");

        String currency;
        // A per-item currency applies only when AppName.isHaitun() holds and the item has one;
        // otherwise the app-wide symbol is used.
        if (AppName.isHaitun() && item.getCurrency() != null) {
            currency = item.getCurrency();
        } else {
            currency = BaseApplication.CURRENCY;
        }
        // The same credit rule as RrgAdapterShoppingCart applies: non-empty and not "0", "0.0" or
        // "0.00". For example, "20" renders price plus "+20积分".
        if (!TextUtils.isEmpty(item.getCredit())
                && !TextUtils.equals("0", item.getCredit())
                && !TextUtils.equals("0.0", item.getCredit())
                && !TextUtils.equals("0.00", item.getCredit())) {
            helper.setText(R.id.rrg_price, currency + ToolsNum.toWan(item.getPrice()) + "+" + item.getCredit() + "积分");
        } else {
            helper.setText(R.id.rrg_price, currency + ToolsNum.toWan(item.getPrice()));
        }

        helper.setText(R.id.rrg_good_name, item.getGood_name());
        helper.setText(R.id.rrg_spec, item.getSpec() + "");

        helper.addOnClickListener(R.id.rrg_sub);
        helper.addOnClickListener(R.id.rrg_add);

        ImageView rrg_tbimage = helper.getView(R.id.rrg_tbimage);
        ToolsImage.loader(item.getTbimage(), rrg_tbimage);

        // 编辑状态
        if (mIsEdit) {
            helper.getView(R.id.ln_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_spec).setVisibility(View.GONE);
        } else {// 完成状态
            helper.getView(R.id.ln_name).setVisibility(View.GONE);
            helper.getView(R.id.img_spec).setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind, so a recycled checkbox acts on the
        // item now bound.
        helper.getView(R.id.rrg_is_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled by the time onClick runs, so isChecked gives
                // the new state. Storing it on the item lets the next convert draw it.
                item.setChoosed(((CheckBox) v).isChecked());

                // The position is read at click time, so it reflects the row's current place in
                // the list.
                checkInterface.checkGroup(helper.getLayoutPosition(), ((CheckBox) v).isChecked());// 暴露组选接口
            }
        });

    }

    public void setEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
        notifyDataSetChanged();
    }

}
