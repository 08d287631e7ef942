/*
 * Shows level entries as tappable tiles and tracks which one is chosen through each entry's own
 * selected flag. setData copies the given entries into the adapter's list, stores the listener and
 * redraws. A tap reports the position, then leaves exactly one entry selected and redraws every
 * row. Binding reads only the entry's name and its selected flag.
 */
package com.velnemex.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeWyc;

import java.util.ArrayList;
import java.util.List;

public class AdapterUpgradeType extends RecyclerView.Adapter<AdapterUpgradeType.ViewHolder> {
    /**
     * Only the list is copied; the entries are the same objects the caller passed, so selection
     * flags set here also change the caller's beans.
     */
    private List<InfoMineGradeWyc.LevelListBean.LevelsBean> mList = new ArrayList<>();
    private Context mContext;
    private ITUpgradeListener mListener;

    public AdapterUpgradeType(Context context) {
        this.mContext = context;
    }

    public void setData(List<InfoMineGradeWyc.LevelListBean.LevelsBean> list, ITUpgradeListener listener) {
        mList.clear();
        mList.addAll(list);
        mListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the RecyclerView's parent with attachToRoot false, so the item gets
        // layout params from that parent's type without being added to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upgrade_type, ((ViewGroup) viewGroup.getParent()), false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,final int i) {
        viewHolder.mTvName.setText(mList.get(i).getUsgr_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the flags change, so during itemClick the earlier
                // choice is still marked selected; i is the position captured when the row was
                // bound.
                mListener.itemClick(i);
                for (InfoMineGradeWyc.LevelListBean.LevelsBean item : mList) {
                    item.setSelected(false);
                }
                mList.get(i).setSelected(true);
                // A full refresh is needed because the previously selected row, wherever it sits,
                // must also lose its highlight.
                notifyDataSetChanged();
            }
        });
        // Both branches set the state outright because holders are recycled; otherwise a reused
        // view would keep the highlight and marker of the row it last showed.
        if (mList.get(i).isSelected()){
            viewHolder.mFlType.setSelected(true);
            viewHolder.mImgUsed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFlType.setSelected(false);
            viewHolder.mImgUsed.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgUsed;
        private final TextView mTvName;
        private final FrameLayout mFlType;

        public ViewHolder(View itemView) {
            super(itemView);
            mFlType = itemView.findViewById(R.id.fl_type);
            mImgUsed = itemView.findViewById(R.id.img_used);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ITUpgradeListener {
        public void itemClick(int position);
    }
}
