/*
 * Shows one foot goods item with its image, name and an optional price, and reports taps with the
 * last bound item and the adapter position.
 */
package com.velnemex.index.adapter.index3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexFoot;

public class HolderIndex3Foot extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView name;
    private final TextView money;
    private final OnIndex3HolderClickListener mListener;
    /**
     * Set by setInfo; the click listener reads it, so a tap always sends the item bound last.
     */
    private InfoIndexFoot info;

    public HolderIndex3Foot(View itemView, OnIndex3HolderClickListener holderListener) {
        super(itemView);
        mListener = holderListener;
        image = itemView.findViewById(R.id.wannoo_list_index_foot_image);
        name = itemView.findViewById(R.id.wannoo_list_index_foot_name);
        money = itemView.findViewById(R.id.wannoo_list_index_foot_money);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFootClick(info, getAdapterPosition());
            }
        });
    }

    public void setInfo(boolean div, InfoIndexFoot info) {
        this.info = info;

        // Rows at layout positions that ToolsText.isOdd accepts get a left margin of 1 raw pixel,
        // not dp.
        if (ToolsText.isOdd(getLayoutPosition())) {
            RecyclerView.LayoutParams layParam = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layParam.leftMargin = 1;
            itemView.setLayoutParams(layParam);
        }

        ToolsImage.loader(itemView.getContext(), info.getGoods_tbimage(), image);
        name.setText(info.getGoods_name());

        // With div true the price gets a "¥" prefix, after ToolsText.getAmountShow when isLuqijiu.
        // With div false the text is cleared and the view goes GONE.
        if (div) {
            String price = info.getGoods_price();
            price = AppName.isLuqijiu() ? ToolsText.getAmountShow(price) : price;
            money.setText("¥" + price);
            money.setVisibility(View.VISIBLE);
        } else {
            money.setText("");
            money.setVisibility(View.GONE);
        }
    }
}
