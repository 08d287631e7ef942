/*
 * Lists receipt channels, each with an open-state label or a check control that lets the user pick
 * one channel. State 2 shows a label and clears the row tap. States 3 and -1 show a label and
 * forward row taps to itemListener. Every other state shows the check control. The mPicked flag
 * decides where the check flags come from: until the first pick, each bind derives the flag from
 * the state (state 1 checked, others unchecked). After a pick, only the tapped bean stays checked.
 * The flags live on the bean objects passed to setData, and setData clears mPicked so new data
 * starts again from the state-based selection.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoChannel;

import java.util.ArrayList;
import java.util.List;

public class AdapterReceiptChannel extends RecyclerView.Adapter<AdapterReceiptChannel.ViewHolder> {
    private Context mContext;
    private List<InfoChannel.ChannelListBean> mChannelListBeanList = new ArrayList<>();

    private ITListener mListener;
    /**
     * True once a check control has been tapped since the last setData.
     */
    private boolean mPicked;

    public interface ITListener {
        void itemCheck(int position);

        void itemListener(int position);
    }

    public AdapterReceiptChannel(Context context) {
        mContext = context;
    }

    public void setData(List<InfoChannel.ChannelListBean> channelListBeanList) {
        mChannelListBeanList.clear();
        mChannelListBeanList.addAll(channelListBeanList);
        mPicked = false;
        notifyDataSetChanged();
    }

    public void setListener(ITListener l) {
        mListener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout params are resolved against the RecyclerView's own parent, and attachToRoot is
        // false so that the RecyclerView adds the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.receipt_channel_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        InfoChannel.ChannelListBean channelListBean = mChannelListBeanList.get(position);
        // State 2: label only, with no row tap action and the check control hidden.
        if (channelListBean.getState() == 2) {
            holder.mTvOpenState.setText("审核中");
            holder.itemView.setOnClickListener(null);
            holder.mLnCheck.setVisibility(View.GONE);
        } else if (channelListBean.getState() ==3) {
            holder.mTvOpenState.setText("开通失败");
            // Click listeners are set only in some branches, so a recycled view can keep an older
            // item's listener when it is rebound in a checkable state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemListener(position);
                }
            });
            holder.mLnCheck.setVisibility(View.GONE);
        }else if (channelListBean.getState() == -1) {
            holder.mTvOpenState.setText("未开通");
            holder.mLnCheck.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemListener(position);
                }
            });
        } else {
            // Checkable branch: covers every state other than 2, 3 and -1, including state 1.
            holder.mTvOpenState.setVisibility(View.GONE);
            holder.mLnCheck.setVisibility(View.VISIBLE);
            //已经开通
            if (!mPicked && channelListBean.getState() == 1) {
                // Until a tap, each bind sets the check flag from the state; after a tap the
                // manual selection is kept.
                channelListBean.setCheck(true);
            } else if (!mPicked) {
                channelListBean.setCheck(false);
            }
            //根据点击修改所有的数据
            holder.mLnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag and then setting one leaves exactly one bean checked;
                    // for example, tapping position 2 of 4 leaves only index 2 checked. Setting
                    // mPicked stops the rebinds triggered below from resetting the flags by state.
                    for (int i = 0; i < mChannelListBeanList.size(); i++) {
                        mChannelListBeanList.get(i).setCheck(false);
                    }
                    mChannelListBeanList.get(position).setCheck(true);
                    mPicked = true;
                    //根据点击来修改列表
                    notifyDataSetChanged();
                    // The listener is called after the refresh is requested and receives the
                    // tapped position.
                    mListener.itemCheck(position);
                }
            });
        }

        // The icon follows the bean's flag as it stands after the branch above, whether that flag
        // came from the state or from an earlier tap.
        if (mChannelListBeanList.get(position).isCheck()) {
            holder.mImgCheck.setImageResource(R.drawable.jf_check);
        } else {
            holder.mImgCheck.setImageResource(R.drawable.jf_uncheck);
        }
        holder.mTvOpenSubTitle.setText(channelListBean.getRemark());
        holder.mTvOpenTitle.setText(channelListBean.getName());
    }

    @Override
    public int getItemCount() {
        return mChannelListBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvOpenTitle;
        private final TextView mTvOpenSubTitle;
        private final TextView mTvOpenState;
        private final LinearLayout mLnCheck;
        private final ImageView mImgCheck;

        public ViewHolder(View v) {
            super(v);
            mTvOpenTitle = v.findViewById(R.id.tv_open_title);
            mTvOpenSubTitle = v.findViewById(R.id.tv_open_subtitle);
            mTvOpenState = v.findViewById(R.id.tv_open_state);
            mLnCheck = v.findViewById(R.id.ln_check);
            mImgCheck = v.findViewById(R.id.img_check);
        }
    }
}
