/*
 * Renders the values of one spec group as chips, with at most one chip highlighted. The position
 * field serves both as the highlight source for convert and as the toggle state for setSelector.
 * The check flags on the list are set to mirror it. Every setSelector call redraws the whole list.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580ValuesAdapter extends BaseQuickAdapter<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected; any other value is the adapter index of the selected value.
     */
    private int position  = -1;


    public Buy9580ValuesAdapter(@LayoutRes int layoutResId, @Nullable List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean item) {

        TextView buy9580_values = helper.getView(R.id.buy9580_values);
        buy9580_values.setText(item.getSpec_val_text());

        int layoutPosition = helper.getLayoutPosition();

        // Compares the holder's layout position with the selection; this equals the data index
        // only while the adapter has no header views.
        if (layoutPosition == position){
            buy9580_values.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg2));
            buy9580_values.setTextColor(mContext.getResources().getColor(R.color.wannoo_white));
        }else {
            buy9580_values.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg1));
            buy9580_values.setTextColor(mContext.getResources().getColor(R.color.grey_66));
        }
    }

    /**
     * Toggles the selection: with nothing selected it selects position, with position already
     * selected it clears, and otherwise it moves the selection. Example: with the current
     * selection at 2, passing 2 gives -1 and passing 0 gives 0. The list should be this adapter's
     * own data, and position must be a valid index in it.
     */
    public void setSelector(List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> list,int position) {
        for (InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean info : list){
            info.setCheck(false);
        }
        if (this.position == -1){
            list.get(position).setCheck(true);
            this.position = position;
        }else if (this.position == position){
            for (InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean info : list){
                info.setCheck(false);
            }
            this.position = -1;
        }else if (this.position != position){
            for (InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean info : list){
                info.setCheck(false);
            }
            list.get(position).setCheck(true);
            this.position = position;
        }

        notifyDataSetChanged();
    }

    public int getSelector() {
        return position;
    }
}
