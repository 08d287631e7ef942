/*
 * Binds one video item into a list row: the image, a times hint, a description hint, the title,
 * the price and the original price, with both prices shown after a ¥ sign. The original price is
 * drawn with a line through it. A tap on the row goes to the listener with the adapter position
 * and the item last bound.
 */
package com.velnemex.index.daxuec.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoDaxuecVideo;

class HolderVideo extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView textHint0;
    private final TextView textHint1;
    private final TextView textTitle;
    private final TextView textMoney0;
    private final TextView textMoney1;
    private InfoDaxuecVideo info;

    HolderVideo(View view, final OnItemListener<InfoDaxuecVideo> listener) {
        super(view);

        image = (ImageView) view.findViewById(R.id.wannoo_list_index3_group_video_item_image);
        textHint0 = (TextView) view.findViewById(R.id.wannoo_list_index3_group_video_item_hint0);
        textHint1 = (TextView) view.findViewById(R.id.wannoo_list_index3_group_video_item_hint1);
        textTitle = (TextView) view.findViewById(R.id.wannoo_list_index3_group_video_item_title);
        textMoney0 = (TextView) view.findViewById(R.id.wannoo_list_index3_group_video_item_money0);
        textMoney1 = (TextView) view.findViewById(R.id.wannoo_list_index3_group_video_item_money1);

        // 中划线
        textMoney1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The handler is set once at creation and reads info only when clicked, so it reports the
        // item from the latest setData.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v, getAdapterPosition(), info);
            }
        });
    }

    /**
     * The strike-through flag set in the constructor stays on textMoney1 when the row is bound
     * again, so only the texts change here.
     */
    public void setData(InfoDaxuecVideo info) {
        this.info = info;

        ToolsImage.loader(this.info.getImg(), image);

        textHint0.setText(this.info.getTimes());
        textHint1.setText(this.info.getDesc());
        textTitle.setText(this.info.getTitle());
        textMoney0.setText("¥" + this.info.getPrice());
        textMoney1.setText("¥" + this.info.getOprice());
    }
}
