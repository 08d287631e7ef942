/*
 * Binds shipping address rows with the name, a partly masked phone number, the address text and a
 * default-address marker. The edit, delete and set-default controls are registered as child
 * clicks, so the base adapter's child-click listener receives those taps with the row position
 * instead of this class handling them.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoMallAddress;
import com.velnemex.mall.R;

import java.util.List;

public class AddressArraysAdapter extends BaseQuickAdapter<InfoMallAddress.AddressListBean, BaseViewHolder> {

    private int defaultPosition = -1;

    public AddressArraysAdapter(@LayoutRes int layoutResId, @Nullable List<InfoMallAddress.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoMallAddress.AddressListBean item) {
        helper.setText(R.id.text_address_username, item.getName());

        String mobile = item.getMobile();
        /* 添加中间*多少位 */
        if (mobile.length()>=11){
            String str = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            helper.setText(R.id.text_address_phone, str);
        }else {
            helper.setText(R.id.text_address_phone, mobile);
        }

        helper.setText(R.id.text_address_address, item.getAddress());

        RadioButton radioButton = helper.getView(R.id.radio_set_default);
        TextView textSetDefault = helper.getView(R.id.text_set_default);

        helper.addOnClickListener(R.id.text_address_edit);
        helper.addOnClickListener(R.id.text_address_delete);
        helper.addOnClickListener(R.id.layout_set_default);

        // An address counts as default only when the flag is exactly the string "1"; any other
        // value, null included, shows the unchecked radio with the grey set-as-default label.
        if ("1".equals(item.getIs_default_address())) {
            radioButton.setChecked(true);
            textSetDefault.setText("默认地址");
            textSetDefault.setTextColor(mContext.getResources().getColor(R.color.wannoo_blue));
        } else {
            radioButton.setChecked(false);
            textSetDefault.setText("设为默认");
            textSetDefault.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
        }
    }

    public void setDefault(int position) {
        // Stores the position and redraws all rows; convert takes the default state from each
        // item's own flag.
        defaultPosition = position;
        notifyDataSetChanged();
    }
}
