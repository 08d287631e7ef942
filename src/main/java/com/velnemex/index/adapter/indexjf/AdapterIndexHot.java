/*
 * Shows goods items in a RecyclerView, each with a rounded image, a name, a price and a retail
 * price. Tapping a row opens the goods detail screen for that item's id. The flag given at
 * construction picks the row layout for the whole adapter: "all" uses hot_item_all and any other
 * value uses hot_item. setData replaces the adapter's own copy of the list and refreshes
 * everything.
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
import com.velnemex.index.info.InfoIndexGoodsHot;

import java.util.ArrayList;

public class AdapterIndexHot extends RecyclerView.Adapter<AdapterIndexHot.ViewHolder> {

    private Context mContext;
    private ArrayList<InfoIndexGoodsHot.GlistBean> mListHot = new ArrayList<>();
    /**
     * Compared with "all" in onCreateViewHolder. TextUtils.equals treats a null flag as not equal,
     * so null falls back to hot_item.
     */
    private String mFlag;//标记

    public AdapterIndexHot(Context context,String flag) {
        this.mContext = context;
        this.mFlag = flag;
    }

    public void setData(ArrayList<InfoIndexGoodsHot.GlistBean> listHot) {
        this.mListHot.clear();
        // Copies the contents, so the caller can reuse or change its list without touching the
        // rows until the next setData.
        this.mListHot.addAll(listHot);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;
        if (TextUtils.equals("all",mFlag)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hot_item_all, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.hot_item, null);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Final so the anonymous click listener can capture it; each rebind installs a new
        // listener for the new item.
        final InfoIndexGoodsHot.GlistBean glistBean = mListHot.get(i);

        ToolsImage.loaderRround(mContext, mListHot.get(i).getDbgd_tbimage(), viewHolder.mImgHot);//图片
        viewHolder.mTvTitle.setText(mListHot.get(i).getDbgd_name());//名称
        // The price gets a 元 suffix and the retail price a ¥ prefix, so a price of "12" shows as
        // "12元".
        viewHolder.mTvJfPrice.setText(glistBean.getPrice() + "元");//金额
        viewHolder.mTvOldPrice.setText("零售价:¥" + glistBean.getDbgd_price());//零售价

        //设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toGoodsJfDetails(mContext,glistBean.getDbgd_id());//跳转详情
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListHot.size();//数量
    }


    //内部类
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
