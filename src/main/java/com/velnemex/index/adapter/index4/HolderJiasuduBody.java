/*
 * Binds one InfoIndex4Glist to a list row, filling in its image, name, two time texts, price,
 * sign-up count and activity time. The last item passed to setInfo is kept. A tap on the row then
 * opens IndexJiasuduDetailsActivity with that item's dbgd id under the "wannooData" extra.
 */
package com.velnemex.index.adapter.index4;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoIndex4Glist;
import com.velnemex.index.jiasudu.IndexJiasuduDetailsActivity;

/**
 * 首页4 body
 */
class HolderJiasuduBody extends RecyclerView.ViewHolder {

    private final ImageView  mImage;
    private final TextView   mTtile;
    private final TextView   mTime0;
    private final TextView   mTime1;
    private final TextView mPrice;
    private final TextView mPersonNum;
    private final TextView mCreatTime;

    /**
     * Replaced on each bind and read by the click handler at tap time, so it follows the holder as
     * it is recycled.
     */
    private InfoIndex4Glist info;

    HolderJiasuduBody(View view, OnJiasuduAdapterListener listener) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read on tap rather than captured in the constructor, because the same
                // holder is reused for other items.
                String id = info.getDbgd_id();
                Context context = v.getContext();
                context.startActivity(new Intent(context, IndexJiasuduDetailsActivity.class)
                        .putExtra("wannooData", id));
            }
        });
        mImage = view.findViewById(R.id.wannoo_list_index4_body_image);
        mTtile = view.findViewById(R.id.wannoo_list_index4_body_title);
        mTime0 = view.findViewById(R.id.wannoo_list_index4_body_time0);
        mTime1 = view.findViewById(R.id.wannoo_list_index4_body_time1);
        mPrice = view.findViewById(R.id.wannoo_list_index4_body_price);
        mPersonNum = view.findViewById(R.id.wannoo_list_index4_body_num);
        mCreatTime = view.findViewById(R.id.wannoo_list_index4_body_creat_time);
    }

    public void setInfo(InfoIndex4Glist info) {
        this.info = info;
        ToolsImage.loader(info.getDbgd_tbimage(), mImage);
        mTtile.setText(info.getDbgd_name());
        mTime0.setText(info.getTime0());
        mTime1.setText(info.getTime1());
        // The price follows a yuan sign and a space; for example, price 30 shows as "¥ 30".
        mPrice.setText("¥ " + info.getDbgd_price());
        // The count is wrapped in a fixed label and unit; for example, join_num 5 gives "报名人数：5人".
        mPersonNum.setText("报名人数：" + info.getJoin_num() + "人");
        mCreatTime.setText("活动时间：" + info.getDbgd_create_time());
    }
}
