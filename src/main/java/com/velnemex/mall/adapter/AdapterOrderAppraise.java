/*
 * Drives a list for reviewing the goods of an order: each goods row is paired with a submission
 * record that collects its images, and one footer row follows the goods. setData rebuilds both
 * lists side by side, so index n in the goods list and index n in the submission list describe the
 * same item. setImage and removeImage edit a row's images by that index, and getAppraise hands the
 * submission list to the caller. The footer uses the shop layout, and setMoreMode redraws that
 * last row.
 */
package com.velnemex.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;
import com.velnemex.mall.info.PutOrderAppraiseGoods;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderAppraise extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    private final ArrayList<InfoOrderGoods> mList;
    /**
     * Holds one submission record per goods entry, at the same index as mList; setData always
     * clears and fills the two lists together.
     */
    private final ArrayList<PutOrderAppraiseGoods> mPut;

    private OnOrderAppraiseClickListener mListener;
    private EnumListMore moreMode = EnumListMore.HIDE;

    public AdapterOrderAppraise(OnOrderAppraiseClickListener Listener) {
        this.mListener = Listener;

        mList = new ArrayList<>();
        mPut = new ArrayList<>();
    }

    public void setData(List<InfoOrderGoods> list) {
        // Both lists are cleared before the null check, so passing null leaves only the footer
        // row.
        mList.clear();
        mPut.clear();

        if (list != null) {// 初始化
            for (InfoOrderGoods entity : list) {
                // Each record starts with only the goods id and SKU id copied from its source
                // entry; images are added later through setImage.
                PutOrderAppraiseGoods put = new PutOrderAppraiseGoods();
                put.setGood_id(entity.getGoods_id());
                put.setSku_id(entity.getSku_id());

                mPut.add(put);
            }

            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * position must be a goods row index below mList.size(); the footer position has no submission
     * record, so mPut.get would throw there.
     */
    public void setImage(int position, InfoUpload image) {
        mPut.get(position).getImage().add(image);
        notifyItemChanged(position);
    }

    public void removeImage(int position, int index) {
        mPut.get(position).getImage().remove(index);
    }

    public ArrayList<PutOrderAppraiseGoods> getAppraise() {
        return mPut;
    }

    /**********************************************************************************************/

    /*
     * 列表底部显示加载条
     */
    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        // The footer is always the last adapter position, equal to mList.size(), because
        // getItemCount adds one row.
        notifyItemChanged(getItemCount() - 1);
    }

    public EnumListMore getMoreMode() {
        return moreMode;
    }

    /**********************************************************************************************/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_FOOT) {
            View view = layoutInflater.inflate(R.layout.wannoo_list_order_appraise_shop, parent, false);
            vh = new HolderOrderAppraiseShop(view, mListener);
        } else {
            View view = layoutInflater.inflate(R.layout.wannoo_list_order_appraise_goods, parent, false);
            vh = new HolderOrderAppraiseGoods(view, mListener);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderOrderAppraiseShop vh = (HolderOrderAppraiseShop) holder;
        } else {
            HolderOrderAppraiseGoods vh = (HolderOrderAppraiseGoods) holder;
            // One position indexes both lists, which holds only because setData builds them in
            // step.
            vh.setInfo(mList.get(position), mPut.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row per goods entry plus the footer, so an empty list still yields one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three goods, positions 0 to 2 are body rows and position 3 is the footer.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

}
