/*
 * Binds one button-group row as a RecyclerView of that group's buttons. By default it is a
 * three-column grid with a group title; with isTynb it is a vertical list where every button but
 * the first shows a divider view. The flag is fixed at construction and chooses the layout
 * manager, the button layout and whether the title and divider views are looked up. setInfo hands
 * the group's buttons to the nested adapter, which drops null or hidden entries and reports clicks
 * as ITEM with the button.
 */
package com.velnemex.mine.adapter.index2;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Item;

import java.util.ArrayList;
import java.util.List;

class Holder2Item extends RecyclerView.ViewHolder {

    private final boolean isTynb;
    private final AdapterItemBtn mAdapter;
    /**
     * Looked up only in grid mode and null with isTynb, so setInfo skips the title then.
     */
    private TextView groupName;

    Holder2Item(View itemView, final OnMineIndex2ItemClickListener listener) {
        // The two-argument form keeps grid mode and is the one AdapterMineIndex2 uses.
        this(itemView, listener, false);
    }

    Holder2Item(View itemView, final OnMineIndex2ItemClickListener listener, boolean isTynb) {
        super(itemView);
        this.isTynb = isTynb;

        // Created once per holder; its adapter is reused across binds.
        RecyclerView mRecycler = itemView.findViewById(R.id.wannoo_list_mine_index2_item_recycler);

        if (this.isTynb) {
            mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        } else {
            groupName = itemView.findViewById(R.id.wannoo_list_mine_index2_item_name);
            mRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }

        mAdapter = new AdapterItemBtn(listener, this.isTynb);
        mRecycler.setAdapter(mAdapter);
    }

    void setInfo(InfoMineIndex2Item item) {
        // Requires a non-null item, since its title and buttons are read unconditionally.
        if (null != groupName) {
            groupName.setText(item.getGroup_title());
        }
        mAdapter.setData(item.getBtns());
    }

    /**
     * 一组按钮
     */
    private class AdapterItemBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final boolean isTynb;
        private final OnMineIndex2ItemClickListener mListener;
        private final ArrayList<InfoMineIndex2Btn> mList;

        AdapterItemBtn(OnMineIndex2ItemClickListener listener, boolean isTynb) {
            this.isTynb = isTynb;
            this.mListener = listener;
            this.mList = new ArrayList<>();
        }

        public void setData(List<InfoMineIndex2Btn> list) {
            // A null list just empties the cells. Otherwise the list passed in is filtered in
            // place, walking backwards so removals don't shift indices still to visit.
            if (null == list) {
                mList.clear();
            } else {
                for (int i = list.size() - 1; i >= 0; i--) {
                    InfoMineIndex2Btn info = list.get(i);
                    if (info == null || !info.getDisplay()) {
                        list.remove(i);
                    }
                }
                this.mList.clear();
                this.mList.addAll(list);
            }
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The flag picks the layout per cell. Both layouts need the image and name ids, and
            // the index4 layout also needs the line id.
            View view = LayoutInflater.from(parent.getContext()).inflate(isTynb ? R.layout.wannoo_list_mine_index4_item_btn : R.layout.wannoo_list_mine_index2_item_btn, parent, false);
            return new Holder2Btns(view, mListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((Holder2Btns) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 一组按钮中的 1个按钮
         */
        private class Holder2Btns extends RecyclerView.ViewHolder {

            private final ImageView btnImage;
            private final TextView btnName;
            /**
             * Non-null only in isTynb mode.
             */
            private View line;

            private InfoMineIndex2Btn info;

            Holder2Btns(View itemView, final OnMineIndex2ItemClickListener listener) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, EnumMineIndex2ItemMode.ITEM, info);
                    }
                });
                btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
                btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
                if (isTynb) {
                    line = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_line);
                }
            }

            void setInfo(InfoMineIndex2Btn info) {
                this.info = info;
                ToolsImage.loader(info.getTitle_img(), btnImage);
                btnName.setText(info.getTitle());

                if (null != line) {
                    // getAdapterPosition gives this cell's current index, so only the first button
                    // hides its line; INVISIBLE keeps the line's space in the layout.
                    line.setVisibility(getAdapterPosition() == 0 ?
                            View.INVISIBLE : View.VISIBLE);
                }
            }

        }

    }
}
