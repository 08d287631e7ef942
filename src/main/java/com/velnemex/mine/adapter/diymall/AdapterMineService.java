/*
 * Shows service buttons whose display flag is 1, using the account item layout when the model type
 * is "1" and the order item layout otherwise. setData stores the model type and listener, rebuilds
 * the filtered list and redraws. onCreateViewHolder reads the stored model type, so it must be set
 * before holders are created. A tap passes the row's view and its bean to the listener.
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

public class AdapterMineService extends RecyclerView.Adapter<AdapterMineService.ViewHolder> {

    private List<BtnsBean> mServiceList = new ArrayList<>();
    private Context mContext;
    /**
     * Only the exact value "1" picks the account layout; every other value, including null, picks
     * the order layout.
     */
    private String mModelType;
    private ITAdapterItemListener mListener;
    public AdapterMineService(Context context) {
        this.mContext = context;
    }

    public void setData(List<BtnsBean> list, String model_type, ITAdapterItemListener listener) {
        this.mModelType = model_type;
        this.mListener = listener;
        mServiceList.clear();

        for (int i = 0; i < list.size(); i++) {
            // With display values 0, 1, 1 the list holds the last two beans, and getItemCount
            // returns 2.
            if (list.get(i).getDisplay()==1){
                mServiceList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AdapterMineService.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // TextUtils.equals accepts null, so a model type of null or "2" falls through to the order
        // layout in the else branch.
        if (TextUtils.equals("1", mModelType)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_order_view_item, null);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both layouts must provide tv_text and img_icon, since the holder looks up the same ids
        // whichever layout was inflated.
        ToolsImage.loader(mContext, mServiceList.get(position).getImg(), holder.mImgIcon);
        holder.mTvtText.setText(mServiceList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean comes from the position captured at bind time.
                mListener.onAdapterItemListener(v, mServiceList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mServiceList.size();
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
