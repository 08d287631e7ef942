/*
 * Renders the goods inside one sign-in block: image, name, tags, price plus points cost, remaining
 * count, and a progress bar taken from the item's percentage. A percentage of exactly zero means
 * sold out. That shows the state label, greys out and disables the buy button, and turns a tap
 * into a toast instead of opening the goods detail through ToolsSkip with the item's link URL.
 * SignBlockAdapter creates one of these per block and fills it with setData.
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
import com.velnemex.index.info.sign.InfoSign;

import java.util.ArrayList;
import java.util.List;

public class SignGoodsAdapter extends RecyclerView.Adapter<SignGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<InfoSign.BlocksBean.ContentBean> mContentBeans = new ArrayList<>();

    public SignGoodsAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Replaces the adapter's own copy and redraws; a null list throws NullPointerException from
     * addAll.
     */
    public void setData(List<InfoSign.BlocksBean.ContentBean> list) {
        mContentBeans.clear();
        mContentBeans.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sign_goods_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SignGoodsAdapter.ViewHolder holder, int position) {
        final InfoSign.BlocksBean.ContentBean contentBean = mContentBeans.get(position);

        // If the percentage has a fraction, the int cast drops it, so 99.9 shows as 99. The zero
        // test below uses the uncast value, so 0.5 would draw an empty bar yet still count as in
        // stock.
        holder.mProNum.setProgress((int) contentBean.getPercentage());
        if (contentBean.getPercentage() == 0) {
            holder.mTvState.setVisibility(View.VISIBLE);
            holder.mTvBuy.setBackgroundResource(R.drawable.grey_bg);
            holder.mTvBuy.setEnabled(false);

        } else {
            holder.mTvState.setVisibility(View.GONE);
            holder.mTvBuy.setBackgroundResource(R.drawable.red_bg2);
            holder.mTvBuy.setEnabled(true);
        }

        // Clearing first matters because a recycled holder still holds the previous item's tag
        // views, which would otherwise pile up.
        holder.mLnTag.removeAllViews();
        for (int i = 0; i < contentBean.getTags().size(); i++) {
            // Inflated with a null root, so tag_item's own layout_ attributes are dropped and
            // addView gives each tag the container's default parameters.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
            TextView textView = view.findViewById(R.id.tv_tag);
            textView.setText(contentBean.getTags().get(i));
            holder.mLnTag.addView(view);
        }

        // A price of 9.9 with 100 credits reads "¥9.9+100积分", and 5 items left reads "剩余5件".
        holder.mTvPrice.setText("¥" + contentBean.getPrice() + "+" + contentBean.getCredit() + "积分");
        holder.mTvName.setText(contentBean.getGoods_name());
        holder.mTvNum.setText("剩余" + contentBean.getNum() + "件");

        ToolsImage.loaderRectangle(mContext, contentBean.getTbimage(), holder.mImgIcon);

        contentBean.getLink_type();
        final String linkUrl = contentBean.getLink_url();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sold-out test runs again at tap time on the captured bean, matching the
                // disabled buy button, so a zero-percentage item shows the "商品已售罄" toast instead
                // of navigating.
                if (contentBean.getPercentage() == 0) {
                    ToolsToast.showToast("商品已售罄");
                } else {
                    ToolsSkip.toGoodsJfDetails(mContext, linkUrl);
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
