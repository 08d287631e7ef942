/*
 * Renders the goods on the sign-in list screen from InfoSignList entries, reusing the
 * sign_goods_item layout. Binding follows SignGoodsAdapter: progress from the percentage, a grey
 * disabled buy button at exactly zero, a rebuilt tag row, price with points, remaining count and
 * image. Here the detail screen is opened with the item's dbgd id rather than a link URL, and the
 * state label's visibility is left as the layout defines it.
 */
package com.velnemex.index.adapter.sign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.info.sign.InfoSignList;

import java.util.ArrayList;
import java.util.List;

public class SignGoodsListAdapter extends RecyclerView.Adapter<SignGoodsListAdapter.ViewHolder> {
    private Context mContext;
    private List<InfoSignList.GlistBean> mContentBeans = new ArrayList<>();

    public SignGoodsListAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Replaces the adapter's own copy and redraws; an empty list shows nothing, and a null list
     * throws NullPointerException from addAll.
     */
    public void setData(List<InfoSignList.GlistBean> list) {
        mContentBeans.clear();
        mContentBeans.addAll(list);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public SignGoodsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sign_goods_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SignGoodsListAdapter.ViewHolder holder, int position) {
        final InfoSignList.GlistBean contentBean = mContentBeans.get(position);

        // If the percentage has a fraction, the cast cuts it, so 99.9 shows as 99. The zero check
        // uses the uncast value, so only an exact 0 disables buying.
        holder.mProNum.setProgress((int) contentBean.getPercentage());
        if (contentBean.getPercentage() == 0) {
            holder.mTvBuy.setBackgroundResource(R.drawable.grey_bg);
            holder.mTvBuy.setEnabled(false);

        } else {
            holder.mTvBuy.setBackgroundResource(R.drawable.red_bg2);
            holder.mTvBuy.setEnabled(true);
        }

        // A recycled holder still has the previous item's tags, so they are removed before this
        // item's tags are inflated; a null tag list throws when size() is called.
        holder.mLnTag.removeAllViews();
        for (int i = 0; i < contentBean.getTags().size(); i++) {
            // With a null root, tag_item's layout_ attributes are ignored and each tag takes the
            // container's default parameters.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
            TextView textView = view.findViewById(R.id.tv_tag);
            textView.setText(contentBean.getTags().get(i));
            holder.mLnTag.addView(view);
        }

        // For example, a price of 9.9 with 100 credits shows "¥9.9+100积分", and a dbgd_num of 5
        // shows "剩余5件".
        holder.mTvPrice.setText("¥" + contentBean.getPrice() + "+" + contentBean.getCredit() + "积分");
        holder.mTvName.setText(contentBean.getDbgd_name());
        holder.mTvNum.setText("剩余" + contentBean.getDbgd_num() + "件");

        ToolsImage.loaderRectangle(mContext, contentBean.getDbgd_tbimage(), holder.mImgIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated on the captured bean at tap time: zero shows the sold-out
                // toast, and anything else opens the goods detail with the entry's dbgd id.
                if (contentBean.getPercentage() == 0) {
                    ToolsToast.showToast("商品已售罄");
                } else {
                    ToolsSkip.toGoodsJfDetails(mContext, contentBean.getDbgd_id());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mContentBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final LinearLayout mLnTag;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final ProgressBar mProNum;
        private final TextView mTvNum;
        private final TextView mTvBuy;
        private final TextView mTvState;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgIcon = itemView.findViewById(R.id.img_icon);
            mLnTag = itemView.findViewById(R.id.ln_tag_parent);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mProNum = itemView.findViewById(R.id.pro_num);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mTvBuy = itemView.findViewById(R.id.tv_buy);
            mTvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
