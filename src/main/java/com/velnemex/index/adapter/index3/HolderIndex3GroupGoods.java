/*
 * Shows one group as a horizontally scrolling strip of goods cards, each with an image, a title
 * and a red deposit price. Each setData call passes the group up to the parent holder, then
 * installs a fresh inner adapter over the group's list. A tap on any card reports the outer
 * holder's current group and the card's adapter position to the shared click listener.
 */
package com.velnemex.index.adapter.index3;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoIndex3Group;
import com.velnemex.index.info.daxuec.InfoIndex3GroupList;

import java.util.List;

/**
 * 商品列表（横向滑动）
 */
class HolderIndex3GroupGoods extends HolderIndex3Group {

    private final RecyclerView mRecycler;

    HolderIndex3GroupGoods(View itemView, OnIndex3HolderClickListener listener) {
        super(itemView, listener);

        mRecycler = itemView.findViewById(R.id.wannoo_list_index3_group_goods_recycler);
        // The false flag keeps the normal start-to-end order, so item 0 sits at the start of the
        // strip.
        mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    void setData(InfoIndex3Group group) {
        super.setData(group);
        // A new adapter replaces the old one on every bind, so a recycled outer holder never shows
        // the previous group's goods.
        AdapterItem adapter = new AdapterItem(group.getList());
        mRecycler.setAdapter(adapter);
    }

    private class AdapterItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Held by reference, not copied, so item count and binding follow this list's size and
         * order.
         */
        private final List<InfoIndex3GroupList> mList;

        private AdapterItem(List<InfoIndex3GroupList> list) {
            mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wannoo_list_index3_group_goods_item, parent, false);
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
            private final TextView text0;
            private final TextView text1;

            HolderItem(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The group is read from the outer holder when the tap happens.
                        // getAdapterPosition can return NO_POSITION (-1) if the card is tapped
                        // while a layout update is pending.
                        mListener.onGroupClick(HolderIndex3GroupGoods.this.group,
                                HolderItem.this.getAdapterPosition());
                    }
                });

                image = itemView.findViewById(R.id.wannoo_list_index3_group_goods_item_image);
                text0 = itemView.findViewById(R.id.wannoo_list_index3_group_goods_item_title);
                text1 = itemView.findViewById(R.id.wannoo_list_index3_group_goods_item_desc);
            }

            public void setInfo(InfoIndex3GroupList info) {
                ToolsImage.loader(info.getImg(), image);
                text0.setText(info.getTitle());
                String price = info.getPrice();
                SpannableString span = new SpannableString("定金：¥" + price);
                // Index 3 is the ¥ sign, because 定金： takes three characters. For price 99 the text
                // 定金：¥99 has length 6, so characters 3 to 5 (¥99) turn red. A null price is
                // concatenated as the text null.
                span.setSpan(new ForegroundColorSpan(ToolsColor.getColor(text1.getContext(),
                        R.color.wannoo_red)), 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text1.setText(span);
            }
        }
    }
}
