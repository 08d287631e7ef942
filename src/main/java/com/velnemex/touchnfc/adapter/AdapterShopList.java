/*
 * Shows a list of shops with name, category, sub-category and region, and lets the user pick one
 * with a check icon. setData replaces the adapter's own list and listener, then redraws. Tapping
 * an item's check icon reports its position to the listener, clears every item's check flag, marks
 * the tapped item and redraws all rows, so this path leaves exactly one item checked.
 */
package com.velnemex.touchnfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.touchnfc.R;
import com.velnemex.touchnfc.info.InfoShopList;

import java.util.ArrayList;
import java.util.List;

public class AdapterShopList extends RecyclerView.Adapter<AdapterShopList.ViewHolder> {
    private Context mContext;
    /**
     * Adapter-owned copy of the items. setData clears and refills it, so later changes to the
     * caller's list do not show until setData is called again.
     */
    private List<InfoShopList.ListBean> mListBeans = new ArrayList<>();
    private ITListener mItListener;

    public interface ITListener {
        public void itemCheck(int position);
    }

    public AdapterShopList(Context context) {
        mContext = context;
    }

    /**
     * listBeans must not be null, since addAll is called on it. An empty list shows no rows.
     */
    public void setData(List<InfoShopList.ListBean> listBeans, ITListener itListener) {
        mItListener = itListener;
        mListBeans.clear();
        mListBeans.addAll(listBeans);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).
                inflate(R.layout.item_touch_shop_list, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        InfoShopList.ListBean bean = mListBeans.get(position);
        holder.mTvName.setText(bean.getShop_name());
        holder.mTvMcc.setText(bean.getMcc_name());
        holder.mTvSubMcc.setText(bean.getSubmcc_name());
        // Region text is province, city and county joined with no separator.
        holder.mTvCity.setText(bean.getProvince_name() + bean.getCity_name() + bean.getCounty_name());

        // The handler keeps the position from this bind. The listener is called before the check
        // flags change, so reading the list inside itemCheck still shows the old selection.
        holder.mImgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItListener.itemCheck(position);
                for (InfoShopList.ListBean bean : mListBeans) {
                    bean.setCheck(false);
                }
                mListBeans.get(position).setCheck(true);
                notifyDataSetChanged();
            }
        });
        // The icon follows the item's check flag, so the full redraw after a tap updates every
        // row.
        if (mListBeans.get(position).isCheck()) {
            holder.mImgCheck.setImageResource(R.drawable.touch_check);
        } else {
            holder.mImgCheck.setImageResource(R.drawable.touch_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvMcc;
        private final TextView mTvSubMcc;
        private final TextView mTvEdit;
        private final TextView mTvCity;
        private final ImageView mImgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgCheck = (ImageView) itemView.findViewById(R.id.img_check);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvMcc = (TextView) itemView.findViewById(R.id.tv_mcc);
            mTvSubMcc = (TextView) itemView.findViewById(R.id.tv_submcc);
            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mTvCity = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
