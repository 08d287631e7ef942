/*
 * Shows one group as a vertical list of entries, each with an image, a title and a description
 * line. Each setData call passes the group up to the parent holder, then swaps in a new inner
 * adapter over the group's list. Tapping an entry reports the outer holder's current group and the
 * entry's adapter position to the shared click listener.
 */
package com.velnemex.index.adapter.index3;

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
 * 圈内自荐
 */
class HolderIndex3GroupIntro extends HolderIndex3Group {

    private final RecyclerView mRecycler;

    HolderIndex3GroupIntro(View itemView, OnIndex3HolderClickListener listener) {
        super(itemView, listener);

        mRecycler = itemView.findViewById(R.id.wannoo_list_index3_group_intro_recycler);
        // With no orientation argument the layout is vertical by default, unlike the horizontal
        // goods strip.
        mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext()));
    }

    @Override
    void setData(InfoIndex3Group info) {
        super.setData(info);
        // Rebuilt on each bind so a reused holder drops the previous group's entries.
        AdapterItem adapter = new AdapterItem(info.getList());
        mRecycler.setAdapter(adapter);
    }

    private class AdapterItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<InfoIndex3GroupList> mList;

        private AdapterItem(List<InfoIndex3GroupList> list) {
            mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wannoo_list_index3_group_intro_item, parent, false);
            return new HolderItem(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((HolderItem) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            // Nothing is filtered: there is one row per list element, in list order.
            return mList.size();
        }

        private class HolderItem extends RecyclerView.ViewHolder {

            private final ImageView image;
            private final TextView text0;
            private final TextView text1;

            HolderItem(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the adapter at tap time, so it matches the index
                        // in the group's list. It can be NO_POSITION (-1) while a layout update is
                        // pending.
                        mListener.onGroupClick(HolderIndex3GroupIntro.this.group,
                                HolderItem.this.getAdapterPosition());
                    }
                });

                image = itemView.findViewById(R.id.wannoo_list_index3_group_intro_item_image);
                text0 = itemView.findViewById(R.id.wannoo_list_index3_group_intro_item_title);
                text1 = itemView.findViewById(R.id.wannoo_list_index3_group_intro_item_desc);
            }

            public void setInfo(InfoIndex3GroupList info) {
                ToolsImage.loader(info.getImg(), image);
                text0.setText(info.getTitle());
                // Unlike the goods holder, the second line is the plain description with no price
                // formatting.
                text1.setText(info.getDesc());
            }
        }
    }
}
