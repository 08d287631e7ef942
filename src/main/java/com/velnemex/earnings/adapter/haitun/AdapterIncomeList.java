/*
 * Shows income records, one row per ListsBean, with a title, a round icon, an amount, a real
 * amount, a time and a state description whose text colour depends on the state code. setData
 * copies the given list into the adapter's own list and redraws every row, so later changes to the
 * caller's list are not seen. Each holder keeps the state text's original colours from the layout,
 * so a reused row can fall back to them.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoIncomeList;

import java.util.ArrayList;
import java.util.List;

public class AdapterIncomeList extends RecyclerView.Adapter<AdapterIncomeList.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter and never null; it starts empty, so the count is 0 until setData runs.
     */
    private List<InfoIncomeList.ListsBean> mLists = new ArrayList<>();

    public AdapterIncomeList(Context context) {
        mContext = context;
    }

    /**
     * Clears before copying, so each call replaces the items instead of adding to them; a null
     * argument throws NullPointerException from addAll.
     */
    public void setData(List<InfoIncomeList.ListsBean> lists) {
        mLists.clear();
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_list, (ViewGroup) parent.getParent(),false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
            int position) {
        // Every view is written on each bind because a recycled holder would otherwise still show
        // values from its previous row.
        InfoIncomeList.ListsBean listsBean = mLists.get(position);
        holder.mTvTitle.setText(listsBean.getTitle());
        ToolsImage.loaderCircle(listsBean.getIcon(), holder.mImgIcon);
        holder.mTvAmount.setText(listsBean.getAmount());
        holder.mTvRealAmount.setText(listsBean.getRealamount());
        holder.mTvTime.setText(listsBean.getAddtime());
        holder.mTvState.setText(listsBean.getState_desc());

        // getState() must not be null, because a switch on a null String throws
        // NullPointerException. Only codes 1, 4 and 3 set a colour. Any other code restores the
        // layout's default text colour.
        switch (listsBean.getState()) {
            case "1":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_yellow));
                break;
            case "4":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_green));
                break;
            case "3":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_red));
                break;
            default:
                holder.mTvState.setTextColor(holder.mStateDefaultColors);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final ImageView mImgIcon;
        private final TextView mTvRealAmount;
        private final TextView mTvAmount;
        private final TextView mTvTime;
        private final TextView mTvState;
        private final ColorStateList mStateDefaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvRealAmount = itemView.findViewById(R.id.tv_realamount);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvState = itemView.findViewById(R.id.tv_state);
            // Captured right after inflation, before any bind recolours the state text, so it
            // holds the layout's own colours. The default branch in onBindViewHolder restores
            // these, so a row reused from a coloured state does not stay yellow, green or red.
            mStateDefaultColors = mTvState.getTextColors();
        }
    }
}
