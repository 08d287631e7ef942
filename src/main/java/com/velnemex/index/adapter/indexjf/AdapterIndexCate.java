/*
 * Lists categories as clickable text chips in a RecyclerView and highlights them from each item's
 * own check flag. setData replaces the adapter's copy of the list. Each bind sets the name and
 * chooses white text on the checked background or grey text on the unchecked one. A tap first
 * reports the position and category id to the listener set through setListener. It then clears
 * every item's flag, sets the tapped one and redraws all rows, so only the tapped chip stays
 * highlighted.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexCate;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexCate extends RecyclerView.Adapter<AdapterIndexCate.ViewHolder> {

    private Context mContext;
    private List<InfoIndexCate> mListCate = new ArrayList<>();//分类集合

    //==============================================================================================点击事件

    private ITListener mListener;

    public void setListener(ITListener listener) {
        this.mListener = listener;
    }

    public interface ITListener {
         void onItemCateListener(int position, String cate_id);
    }

    //==============================================================================================点击事件 end

    private int mSelectPos;//选中的下标

    //判断选中
    public void setSelectPos(int selectPos) {
        // Stores the index and redraws every row, but the bind step takes the highlight from each
        // item's check flag.
        this.mSelectPos = selectPos;
        notifyDataSetChanged();
    }

    //构造函数
    public AdapterIndexCate(Context context) {
        this.mContext = context;
    }

    //设置数据
    public void setData(List<InfoIndexCate> listCate) {
        // Contents are copied into the adapter's own list, so later changes to the caller's list
        // show only after another setData. A null argument makes addAll throw.
        this.mListCate.clear();
        this.mListCate.addAll(listCate);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cate_item, null);
        return new ViewHolder(view);
    }

    //设置数据
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.mTvCate.setText(mListCate.get(position).getCategory_name());//分类名称

        //设置点击事件
        viewHolder.mTvCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分发给监听
                mListener.onItemCateListener(position, mListCate.get(position).getCategory_id());
                //更新选中状态
                for (int i = 0; i < mListCate.size(); i++) {
                    mListCate.get(i).setCheck(false);
                }
                mListCate.get(position).setCheck(true);
                AdapterIndexCate.this.notifyDataSetChanged();
            }
        });

        //判断选中
        if (mListCate.get(position).isCheck()) {
            viewHolder.mTvCate.setTextColor(mContext.getResources().getColor(R.color.wannoo_white));//白色
            viewHolder.mTvCate.setBackgroundResource(R.drawable.tab_flow_item_cate_check);//设置选中背景
        } else {
            viewHolder.mTvCate.setTextColor(mContext.getResources().getColor(R.color.grey_66));//灰色
            viewHolder.mTvCate.setBackgroundResource(R.drawable.tab_flow_item_cate_uncheck);//设置未选中背景
        }

    }

    @Override
    public int getItemCount() {
        return mListCate.size();//数量
    }


    //内部类
     class ViewHolder extends RecyclerView.ViewHolder {//抽屉

        private final TextView mTvCate;//分类名称

        public ViewHolder(View itemView) {
            super(itemView);

            mTvCate = itemView.findViewById(R.id.tv_cate);

        }
    }


}
