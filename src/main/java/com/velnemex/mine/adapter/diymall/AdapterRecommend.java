/*
 * Shows goods entries as cards with an image, a name, a price and a retail-price line, and opens a
 * goods detail screen when one is tapped. setData replaces the list with the given entries, with
 * no filtering, and redraws. Binding picks which field fills the retail line according to
 * AppName.isJFmall(). A tap sends the entry's goods id to ToolsSkip.toGoodsJfDetails.
 */
package com.velnemex.mine.adapter.diymall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoIndexFoot;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecommend extends RecyclerView.Adapter<AdapterRecommend.ViewHolder> {

    private Context mContext;
    /**
     * Replaced wholesale by setData; the entry objects themselves are the caller's.
     */
    private ArrayList<InfoIndexFoot> mListMore = new ArrayList<>();

    public AdapterRecommend(Context context) {
        this.mContext = context;
    }

    public void setData(List<InfoIndexFoot> list) {
        mListMore.clear();
        mListMore.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterRecommend.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_item_all, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterRecommend.ViewHolder holder, final int i) {
        // Kept as a final local so the click listener below can capture this row's entry.
        final InfoIndexFoot infoIndexFoot = mListMore.get(i);
        ToolsImage.loaderRectangle(mContext,mListMore.get(i).getGoods_tbimage(),holder.mImgHot);
        holder.mTvTitle.setText(mListMore.get(i).getGoods_name());
        // The price is appended to the currency character by string concatenation; a price value
        // of 12.5 displays as "12.5元".
        holder.mTvJfPrice.setText(infoIndexFoot.getPrice() + "元");
        // When AppName.isJFmall() returns true the retail line shows goods_old_price, otherwise
        // goods_price; with goods_price 30 the text reads "零售价:¥30".
        if (AppName.isJFmall()){
            holder.mTvOldPrice.setText("零售价:"+"¥"+infoIndexFoot.getGoods_old_price());
        }else {
            holder.mTvOldPrice.setText("零售价:"+"¥"+infoIndexFoot.getGoods_price());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen with the goods id of the entry captured for this row.
                ToolsSkip.toGoodsJfDetails(mContext, infoIndexFoot.getGoods_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMore.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgHot;
        private final TextView mTvTitle ;
        private final TextView mTvJfPrice;
        private final TextView mTvOldPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHot = itemView.findViewById(R.id.img_hot);
            //标题
            mTvTitle = itemView.findViewById(R.id.tv_title);
            //积分价格
            mTvJfPrice =  itemView.findViewById(R.id.tv_jf_price);
            //旧价格
            mTvOldPrice = itemView.findViewById(R.id.tv_old_price);

        }
    }

}
