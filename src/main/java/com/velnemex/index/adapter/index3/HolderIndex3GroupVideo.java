/*
 * Shows one group as a vertical list of video entries, each with an image, two hint lines, a
 * title, a current price and a struck-through second price. Each setData call passes the group to
 * the parent holder, then installs a new inner adapter over the group's list. Tapping an entry
 * reports the outer holder's current group with the entry's adapter position.
 */
package com.velnemex.index.adapter.index3;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoIndex3Group;
import com.velnemex.index.info.daxuec.InfoIndex3GroupList;

import java.util.List;

/**
 * 视频详情列表
 */
class HolderIndex3GroupVideo extends HolderIndex3Group {

    private final RecyclerView mRecycler;

    HolderIndex3GroupVideo(View itemView, OnIndex3HolderClickListener listener) {
        super(itemView, listener);

        mRecycler = itemView.findViewById(R.id.wannoo_list_index3_group_video_recycler);
        // The default orientation makes this list vertical.
        mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext()));
    }

    @Override
    void setData(InfoIndex3Group group) {
        super.setData(group);

        // Replaced on every bind so a reused holder never keeps the previous group's entries.
        AdapterItem adapter = new AdapterItem(group.getList());
        mRecycler.setAdapter(adapter);
    }

    private class AdapterItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Held by reference; item count and bindings follow this list's size and order.
         */
        private final List<InfoIndex3GroupList> mList;

        private AdapterItem(List<InfoIndex3GroupList> list) {
            mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wannoo_list_index3_group_video_item, parent, false);
            return new HolderItem(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((HolderItem) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class HolderItem extends RecyclerView.ViewHolder {

            private final ImageView image;
            private final TextView textHint0;
            private final TextView textHint1;
            private final TextView textTitle;
            private final TextView textMoney0;
            private final TextView textMoney1;

            HolderItem(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is taken from the adapter at tap time, so it is the entry's
                        // index in the group's list, or NO_POSITION (-1) while an update is
                        // pending.
                        mListener.onGroupClick(HolderIndex3GroupVideo.this.group,
                                HolderItem.this.getAdapterPosition());
                    }
                });

                image = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_image);
                textHint0 = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_hint0);
                textHint1 = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_hint1);
                textTitle = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_title);
                textMoney0 = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_money0);
                textMoney1 = itemView.findViewById(R.id.wannoo_list_index3_group_video_item_money1);
                // 加删除线
                textMoney1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            public void setInfo(InfoIndex3GroupList info) {
                ToolsImage.loader(info.getImg(), image);
                // The times value is shown as given, with no prefix or formatting.
                textHint0.setText(info.getTimes());
                textHint1.setText(info.getDesc());
                textTitle.setText(info.getTitle());
                // Both prices get a ¥ prefix by string concatenation, so price 99 shows ¥99 and a
                // null price shows ¥null. The strike-through set in the constructor stays on
                // textMoney1 across rebinds, because only its text changes here.
                textMoney0.setText("¥" + info.getPrice());
                textMoney1.setText("¥" + info.getOprice());
            }
        }
    }
}
