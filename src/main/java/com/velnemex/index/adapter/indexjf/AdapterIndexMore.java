/*
 * Shows goods entries in a RecyclerView using the same row layout and view ids as the hot list's
 * "all" mode. Each row has a rounded image, a name, a price with a 元 suffix and a retail price
 * with a ¥ prefix. Tapping a row opens the goods detail screen for that entry's id. setData
 * replaces the adapter's own copy of the list and refreshes all rows.
 */
package com.velnemex.index.adapter.indexjf;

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
import com.velnemex.index.R;
import com.velnemex.info.InfoSearch;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexMore extends RecyclerView.Adapter<AdapterIndexMore.ViewHolder> {

    private Context mContext;
    private List<InfoSearch> mListMore = new ArrayList<>();//商品集合

    public AdapterIndexMore(Context context) {
        this.mContext = context;
    }

    public void setData(List<InfoSearch> listMore) {
        this.mListMore.clear();
        this.mListMore.addAll(listMore);
        // Refreshes every row after copying; an empty list clears all rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_item_all, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Defers to the default, so every row has one view type and onCreateViewHolder ignores its
        // int argument.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // Held as a final local so the click listener below can capture the entry bound to this
        // row.
        final InfoSearch infoSearch = mListMore.get(i);

        ToolsImage.loaderRround(mContext, mListMore.get(i).getDbgd_tbimage(), holder.mImgHot);//图片
        holder.mTvTitle.setText(mListMore.get(i).getDbgd_name());//名称
        holder.mTvJfPrice.setText(infoSearch.getPrice() + "元");//金额
        holder.mTvOldPrice.setText("零售价:¥" + infoSearch.getDbgd_price());//零售价

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsJfDetails(mContext,infoSearch.getDbgd_id());//跳转详情
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListMore.size();//数量
    }


    /**
     * Looks up the same four view ids as the hot list's holder, so hot_item_all must contain all
     * of them or the setText calls in onBindViewHolder fail.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgHot;//图片
        private final TextView mTvTitle;//名称
        private final TextView mTvJfPrice;//金额
        private final TextView mTvOldPrice;//零售价

        public ViewHolder(View itemView) {
            super(itemView);

            mImgHot = itemView.findViewById(R.id.img_hot);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvJfPrice = itemView.findViewById(R.id.tv_jf_price);
            mTvOldPrice = itemView.findViewById(R.id.tv_old_price);

        }
    }

}
