/*
 * Binds one goods item into a list row: its image through ToolsImage, the title, the price, a
 * sales count after a 销量 label and a total price after a 总价 label. A tap on the whole row goes to
 * the listener with the current adapter position and the item last bound.
 */
package com.velnemex.index.daxuec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoDaxuecGoods;

class HolderGoods extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mMoney0;
    private final TextView mSales;
    private final TextView mMoney1;
    /**
     * Set on each setData, so the click handler reports the item this recycled row shows now; it
     * is null until the first bind.
     */
    private InfoDaxuecGoods info;

    HolderGoods(View itemView, final OnItemListener<InfoDaxuecGoods> listener) {
        super(itemView);

        mImage = (ImageView) itemView.findViewById(R.id.wannoo_list_daxuec_courseware_image);
        mTitle = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_courseware_title);
        mMoney0 = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_courseware_money0);
        mSales = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_courseware_sales);
        mMoney1 = (TextView) itemView.findViewById(R.id.wannoo_list_daxuec_courseware_money1);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // still matches after rows are inserted above.
                listener.click(v, getAdapterPosition(), info);
            }
        });
    }

    public void setData(InfoDaxuecGoods info) {
        this.info = info;

        ToolsImage.loader(info.getImg(), mImage);
        mTitle.setText(info.getTitle());
        mMoney0.setText(info.getPrice());
        mSales.setText("销量：" + info.getSold_num());
        mMoney1.setText("总价：" + info.getOprice());
    }
}
