/*
 * Shows a block's goods as a list where each row has an image, a name, a "¥" price and a sold-out
 * label. setData replaces the whole content list and rebinds every row. Tapping a row opens the
 * points goods details for that item's link_url.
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
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexjfGoods extends RecyclerView.Adapter<AdapterIndexjfGoods.ViewHolder> {

    private List<InfoIndexBodyContent> mContentList;
    private Context mContext;

    public AdapterIndexjfGoods(Context context) {
        mContentList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Clears the list before copying, so each call fully replaces what is shown.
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
                .inflate(R.layout.adapter_index_jf_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final InfoIndexBodyContent ic = mContentList.get(i);
        viewHolder.mTvName.setText(ic.getGoods_name());
        viewHolder.mTvPrice.setText("¥" + ic.getPrice());
        ToolsImage.loader(ic.getTbimage(), viewHolder.mImageIcon);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // The listener captures the item bound at this moment, and binding again replaces it,
            // so a recycled row opens its current item.
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsJfDetails(mContext, ic.getLink_url());
            }
        });

        // The sold-out label shows when the stock is missing, empty or exactly "0"; any other
        // stock text hides it.
        if (TextUtils.isEmpty(ic.getStock()) || TextUtils.equals("0", ic.getStock())) {
            viewHolder.mTvState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    /**
     * Looks up the four views once per row by id from the goods layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageIcon;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView mTvState;

        public ViewHolder(View view) {
            super(view);
            mImageIcon = view.findViewById(R.id.img_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvState = view.findViewById(R.id.tv_state);
        }
    }

}
