/*
 * Shows one group's options as radio buttons and checks the one whose id equals positionId.
 * setChecked stores a new id and redraws all rows. Taps on the title are forwarded by the library
 * as item-child clicks to the listener set by the owning adapter.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.InfoProjectGetInfo;

import java.util.List;

public class AdapterSearchList extends BaseQuickAdapter<InfoProjectGetInfo.SearchBean.ListBean, BaseViewHolder> {
    /**
     * Starts as "0", so an option whose id is "0" begins checked and otherwise none is.
     */
    private String positionId = "0";

    public AdapterSearchList(int layoutResId, @Nullable List<InfoProjectGetInfo.SearchBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfoProjectGetInfo.SearchBean.ListBean item) {
        RadioButton search_list_item_title = helper.getView(R.id.search_list_item_title);
        // Registering the view makes the library route its clicks to the item-child click
        // listener.
        helper.addOnClickListener(R.id.search_list_item_title);
        search_list_item_title.setText(item.getTitle());

        // equals is called on positionId, so an item with a null id simply renders unchecked.
        search_list_item_title.setChecked(positionId.equals(item.getId()));
    }

    public final void setChecked(String positionId) {
        this.positionId = positionId;
        notifyDataSetChanged();
    }
}
