/*
 * Shows order-status buttons whose display flag is 1, each with an icon and a text in the order
 * item layout. setData stores the listener, rebuilds the filtered list and redraws. It accepts a
 * null or empty input and then shows no rows. A tap passes the row's view and its bean to the
 * listener.
 */
package com.velnemex.mine.adapter.diymall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.BtnsBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineOrder extends RecyclerView.Adapter<AdapterMineOrder.ViewHolder> {

    private Context mContext;
    private List<BtnsBean> mBeanOrderList = new ArrayList<>();
    private ITAdapterItemListener mListener;
    public AdapterMineOrder(Context context) {
        this.mContext = context;
    }

    public void setData(List<BtnsBean> beanOrder, ITAdapterItemListener listener) {
        this.mListener = listener;
        mBeanOrderList.clear();
        // With null or empty input the list stays cleared, so the refresh below leaves zero rows;
        // otherwise only beans with display == 1 are kept.
        if (beanOrder!=null && beanOrder.size()>0) {
            for (int i = 0; i <beanOrder.size(); i++) {
                if (beanOrder.get(i).getDisplay()==1){
                    mBeanOrderList.add(beanOrder.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every row; the null root means the item root's layout_ attributes
        // are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_order_view_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ToolsImage.loader(mContext, mBeanOrderList.get(position).getImg(), holder.mImgIcon);
        holder.mTvOrderState.setText(mBeanOrderList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the bean reported to the
                // listener.
                mListener.onAdapterItemListener(v, mBeanOrderList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanOrderList.size();


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvOrderState ;
        private final ImageView mImgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvOrderState = itemView.findViewById(R.id.tv_text);
            mImgIcon = itemView.findViewById(R.id.img_icon);

        }
    }


}
