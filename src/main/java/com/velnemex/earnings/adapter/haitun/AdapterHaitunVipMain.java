/*
 * Lists the main entries of a membership page. Each row shows a circular icon, a title and a
 * subtitle, and tapping a row opens the entry's link through ToolsSkip.toActivityByUrl. setData
 * swaps in a new list and redraws all rows. The context from the constructor is used for
 * inflation, image loading and navigation.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoEarningsHT;

import java.util.ArrayList;
import java.util.List;

public class AdapterHaitunVipMain extends
        RecyclerView.Adapter<AdapterHaitunVipMain.ViewHolder> {

    private Context mContext;
    private List<InfoEarningsHT.MainBean.BtnsBean> mMainBeanList = new ArrayList<>();

    public AdapterHaitunVipMain(Context context) {
        mContext = context;
    }

    /**
     * Copies the elements into the adapter's own list. cases must not be null, since addAll throws
     * on null after the old entries are already cleared.
     */
    public void setData(List<InfoEarningsHT.MainBean.BtnsBean> cases) {
        mMainBeanList.clear();
        mMainBeanList.addAll(cases);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        // The RecyclerView's parent supplies the layout params, but the view is not attached
        // (false); the RecyclerView adds it itself.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.ht_vip_main_item, (ViewGroup) parent
                        .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
            final int position) {
        ToolsImage.loaderCircle(mContext, mMainBeanList.get(position).getIcon(), holder.mImgIcon);
        holder.mTvDesc.setText(mMainBeanList.get(position).getSubtitle());
        holder.mTvName.setText(mMainBeanList.get(position).getTitle());
        // A new listener is set on every bind. It captures the bind-time position and looks up the
        // entry's link only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(mContext, mMainBeanList.get(position).getLink_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMainBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final TextView mTvName;
        private final TextView mTvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
