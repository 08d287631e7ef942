/*
 * Shows recommended buttons whose display flag is 1, each with an icon, a text and an optional tag
 * image. setData stores the listener, rebuilds the filtered list and redraws. Binding loads the
 * tag image only when the bean has a tag URL and clears it otherwise, then loads the icon and
 * text. A tap passes the row's view and its bean to the listener.
 */
package com.velnemex.mine.adapter.diymall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class AdapterMineRecommend extends RecyclerView.Adapter<AdapterMineRecommend.ViewHolder> {
    private List<BtnsBean> mRecommendList = new ArrayList<>();
    private Context mContext;
    private ITAdapterItemListener mListener;
    public AdapterMineRecommend(Context context) {
        this.mContext = context;

    }

    public void setData(List<BtnsBean> list, ITAdapterItemListener listener) {
        mListener = listener;
        mRecommendList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplay()==1){
                // Filtering matches the other diymall adapters: only beans with display == 1
                // become rows.
                mRecommendList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the account item layout; the holder also looks up img_tag in it for the tag
        // icon.
        View view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An empty or null tag URL takes the else branch.
        if (!TextUtils.isEmpty(mRecommendList.get(position).getTag_img())){
            ToolsImage.loader(mContext, mRecommendList.get(position).getTag_img(), holder.mImgTagIcon);
        } else {
            // Resource id 0 clears the tag image, so a recycled holder does not keep the previous
            // row's tag.
            holder.mImgTagIcon.setImageResource(0);
        }
        ToolsImage.loader(mContext, mRecommendList.get(position).getImg(), holder.mImgRecommIcon);
        holder.mTvRecommState.setText(mRecommendList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bean at the position captured when the row was bound.
                mListener.onAdapterItemListener(v, mRecommendList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecommendList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvRecommState;
        private final ImageView mImgRecommIcon;
        private final ImageView mImgTagIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvRecommState = itemView.findViewById(R.id.tv_text);
            mImgRecommIcon = itemView.findViewById(R.id.img_icon);
            mImgTagIcon = itemView.findViewById(R.id.img_tag);
        }
    }
}
