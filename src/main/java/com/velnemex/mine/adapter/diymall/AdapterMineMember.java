/*
 * Shows member buttons whose display flag is 1 in a single item layout, each with an icon and a
 * text. setData stores the listener, rebuilds the filtered list from the given beans and redraws.
 * Binding loads the icon through ToolsImage and sets the text. A tap passes the row's view and its
 * bean to the listener.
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

public class AdapterMineMember extends RecyclerView.Adapter<AdapterMineMember.ViewHolder> {
    private Context mContext;
    private List<BtnsBean> mMemberList = new ArrayList<>();
    private ITAdapterItemListener mListener;
    public AdapterMineMember(Context context) {
        this.mContext=context;
    }

    public void setData(List<BtnsBean> list, ITAdapterItemListener listener) {
        this.mListener = listener;
        mMemberList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Beans with any display value other than 1 are skipped, so the row count can be
            // smaller than the input size.
            if (list.get(i).getDisplay()==1){
                mMemberList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null root, so the root element's layout_ attributes are not
        // applied here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ToolsImage.loader(mContext, mMemberList.get(position).getImg(), holder.mImgIcon);
        holder.mTvtText.setText(mMemberList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is taken from the position captured when the row was bound.
                mListener.onAdapterItemListener(v, mMemberList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMemberList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvtText;
        private final ImageView mImgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvtText = itemView.findViewById(R.id.tv_text);
            mImgIcon = itemView.findViewById(R.id.img_icon);
        }
    }

}
