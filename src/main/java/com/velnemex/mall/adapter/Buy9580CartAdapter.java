/*
 * Binds cart rows that show quantity, price, name, spec, image and a selection checkbox. The
 * checkbox follows each item's select flag, so selPosition flips that flag on the data item and
 * redraws, and the next bind shows the new state.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.info.InfoCart;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580CartAdapter extends BaseQuickAdapter<InfoCart, BaseViewHolder> {

    private boolean isEdit = false;

    public Buy9580CartAdapter(@LayoutRes int layoutResId, @Nullable List<InfoCart> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCart item) {

        initText(helper, item);

        initSingleCheck(helper, item);



    }

    private void initSingleCheck(BaseViewHolder holder, InfoCart item) {
        // The checkbox is set from the item's flag on every bind, so a recycled view does not keep
        // the check of the row it showed before.
        holder.setChecked(R.id.buy9580_sel, item.isSelect());

    }

    private void initText(BaseViewHolder holder, InfoCart item) {
        TextView textView = holder.getView(R.id.buy9580_quantity);
        textView.setText("X" + item.getQuantity());

        // The price is turned into a double and formatted by ToolsNum.toWan before the application
        // currency prefix is added.
        String price = ToolsNum.toWan(item.getPrice().doubleValue());
        holder.setText(R.id.buy9580_price, BaseApplication.CURRENCY + price);
        holder.setText(R.id.buy9580_name, item.getGood_name());
        holder.setText(R.id.buy9580_spec, item.getSpec());

        ImageView imageView = holder.getView(R.id.buy9580_tb_image);
        ToolsImage.loader(mContext, item.getTbimage(), imageView);
    }

    public void selPosition(int position) {
        InfoCart infoCart = getData().get(position);
        // The flag is stored on the data object itself, so the choice survives scrolling and
        // rebinding.
        infoCart.setSelect(!infoCart.isSelect());
        notifyDataSetChanged();
    }

    public void isEditModel() {
        // Flips the edit flag and redraws all rows.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public void selAll() {
        // Only redraws; no select flags are changed here, so any select-all effect depends on the
        // items' flags being set beforehand.
        notifyDataSetChanged();

    }

    public void setReduce() {
        ToolsToast.showLongToast("这里控制数量递减_会出现一些问题暂不开放");
    }

    public void setAdd() {
        ToolsToast.showLongToast("这里控制数量递增_会出现一些问题暂不开放");

    }

}
