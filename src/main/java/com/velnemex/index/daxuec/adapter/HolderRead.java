/*
 * Binds one read item into a list row with an image loaded through ToolsImage, a title and a
 * description. A tap on the row goes to the listener with the row's adapter position and the item
 * last bound.
 */
package com.velnemex.index.daxuec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoDaxuecRead;

class HolderRead extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mDesc;
    private InfoDaxuecRead info;

    HolderRead(View itemView, final OnItemListener<InfoDaxuecRead> listener) {
        super(itemView);

        mImage = (ImageView) itemView.findViewById(R.id.wannoo_list_daxuec_read_image);
        mTitle = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_read_title);
        mDesc = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_read_desc);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info holds the item from the latest setData, so a recycled row reports its
                // current item, not one it showed earlier.
                listener.click(v, getAdapterPosition(), info);
            }
        });
    }

    public void setData(InfoDaxuecRead info) {
        this.info = info;

        ToolsImage.loader(info.getImg(), mImage);
        mTitle.setText(info.getTitle());
        mDesc.setText(info.getDesc());
    }
}
