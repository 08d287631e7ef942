/*
 * Lists the menu entries of a membership page. Each row shows a title and, when one is given, an
 * icon. Tapping a row opens the entry's link through ToolsSkip.toActivityByUrl. setData replaces
 * the list and redraws everything, and the context from the constructor is used for inflation,
 * image loading and navigation.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class AdapterHaitunVipMenu extends
        RecyclerView.Adapter<AdapterHaitunVipMenu.ViewHolder> {

    private Context mContext;
    private List<InfoEarningsHT.MenusBean> mMenusBeanList = new ArrayList<>();

    public AdapterHaitunVipMenu(Context context) {
        mContext = context;
    }

    /**
     * Copies the elements into the adapter's own list. cases must not be null, because addAll
     * throws on null after the list has been cleared.
     */
    public void setData(List<InfoEarningsHT.MenusBean> cases) {
        mMenusBeanList.clear();
        mMenusBeanList.addAll(cases);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int i) {
        // The layout params come from the RecyclerView's parent; the view stays unattached until
        // the RecyclerView adds it.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.ht_vip_menu_item, (ViewGroup) parent
                        .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
            final int position) {
        holder.mTvTitle.setText(mMenusBeanList.get(position).getTitle());

        // The listener captures the bind-time position and reads the link only when the row is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(mContext, mMenusBeanList.get(position).getLink_url());
            }
        });
        // Rows without an icon URL (null or empty) hide the icon entirely. Visibility is set in
        // both branches because holders are reused for other entries.
        if (TextUtils.isEmpty(mMenusBeanList.get(position).getIcon())) {
            holder.mImgIcon.setVisibility(View.GONE);
        } else {
            holder.mImgIcon.setVisibility(View.VISIBLE);
            ToolsImage.loader(mContext, mMenusBeanList.get(position).getIcon(), holder.mImgIcon);
        }
    }

    @Override
    public int getItemCount() {
        return mMenusBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final ImageView mImgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mImgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
