/*
 * Binds a list of InfoIndexBodyContent to rows of one fixed layout. setData replaces the list and
 * redraws it, and each bind fills the first slot's image, name, price and stock label and makes
 * that slot open the item's jf goods details.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexjfGoodsDouble extends RecyclerView.Adapter<AdapterIndexjfGoodsDouble.ViewHolder> {

    private List<InfoIndexBodyContent> mContentList;
    private Context mContext;

    public AdapterIndexjfGoodsDouble(Context context) {
        mContentList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Empties the list and then copies from the given one, so later changes to the caller's list
     * are not seen; a null list makes addAll throw.
     */
    public void setData(List<InfoIndexBodyContent> data) {
        mContentList.clear();
        mContentList.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.adapter_index_jf_goods_double, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final InfoIndexBodyContent ic = mContentList.get(i);
        viewHolder.mTvName.setText(ic.getGoods_name());
        // The price string is shown after a yuan sign, so a price of 12.5 reads ¥12.5.
        viewHolder.mTvPrice.setText("¥" + ic.getPrice());
        ToolsImage.loader(ic.getTbimage(), viewHolder.mImageIcon);

        // Both branches set the visibility because rows are recycled. A null, empty or "0" stock
        // shows the state label, while a stock of "5" hides it.
        if (TextUtils.isEmpty(ic.getStock()) || TextUtils.equals("0", ic.getStock())) {
            viewHolder.mTvState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvState.setVisibility(View.GONE);
        }

        // Only the first slot is clickable, and it opens the jf goods details.
        viewHolder.mLnParent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsJfDetails(mContext, ic.getLink_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    /**
     * Looks up every view once per created row, the second slot's views included.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageIcon;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView mTvState;
        private final ImageView mImageIcon2;
        private final TextView mTvName2;
        private final TextView mTvPrice2;
        private final TextView mTvState2;
        private final LinearLayout mLnParent1;
        private final LinearLayout mLnParent2;

        public ViewHolder(View view) {
            super(view);
            mImageIcon = view.findViewById(R.id.img_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvState = view.findViewById(R.id.tv_state);
            mImageIcon2 = view.findViewById(R.id.img_icon2);
            mTvName2 = view.findViewById(R.id.tv_name2);
            mTvPrice2 = view.findViewById(R.id.tv_price2);
            mTvState2 = view.findViewById(R.id.tv_state2);
            mLnParent1 = view.findViewById(R.id.ln_parent1);
            mLnParent2 = view.findViewById(R.id.ln_parent2);
        }
    }

}
