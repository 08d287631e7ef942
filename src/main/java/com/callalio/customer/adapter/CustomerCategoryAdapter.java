/*
 * Renders each InfoCustomer as one row whose text_name view shows the customer's name; the row
 * layout comes from the constructor's resource id, and BaseQuickAdapter handles holder creation
 * and recycling.
 */
package com.callalio.customer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.customer.Info.InfoCustomer;
import com.callalio.customer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerCategoryAdapter extends BaseQuickAdapter<InfoCustomer, BaseViewHolder> {
    public CustomerCategoryAdapter(@LayoutRes int layoutResId, @Nullable List<InfoCustomer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCustomer item) {
        helper.setText(R.id.text_name, item.getName());
    }
}
