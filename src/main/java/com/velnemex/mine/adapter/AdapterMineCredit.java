/*
 * Shows the user's bound credit cards in a RecyclerView, with a single hint row in place of the
 * list when no card is bound. setData replaces the whole list. remove and add change one card and
 * send the matching fine-grained notification, so only that row updates. The listener given to the
 * constructor receives taps on card rows and is also handed to the hint row.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderHint;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的信用卡
 */
public class AdapterMineCredit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_BODY = 0;
    private final static int TYPE_FOOT = 1;

    /**
     * Every count, view type and bind reads this list. It should change only through setData,
     * remove or add, each of which notifies the RecyclerView afterwards.
     */
    private ArrayList<InfoMineCredit> mList = new ArrayList<>();

    private OnItemListener<InfoMineCredit> mListener;

    public AdapterMineCredit(OnItemListener listener) {
        this.mListener = listener;
    }

    public void setData(List<InfoMineCredit> list) {
        mList.clear();
        // A null list is treated like an empty one, so only the hint row is shown.
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index in mList. After the last card is removed, the count stays 1 and
     * the hint row takes its place, so that row is announced as changed.
     */
    public void remove(int pos) {
        mList.remove(pos);
        // Example: with cards A, B and C, remove(1) leaves A and C and announces position 1 as
        // removed.
        if (mList.isEmpty()) notifyItemChanged(0); else notifyItemRemoved(pos);
    }

    /**
     * The card is appended to the end of the list before the insertion is announced; the first
     * card takes the hint row's place, so that row is announced as changed.
     */
    public void add(InfoMineCredit info) {
        mList.add(info);
        // Example: with two cards, adding a third makes the size 3 and announces an insertion at
        // index 2.
        if (mList.size() == 1) notifyItemChanged(0); else notifyItemInserted(mList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Reachable only for an empty list, because otherwise the count equals the size and no
        // position reaches it.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_hint, parent, false);
            // Unlike the card rows, the hint row is given the adapter's listener.
            return new HolderHint(view, mListener);
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_mine_credit, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (getItemViewType(pos) == TYPE_FOOT) {
            HolderHint holderHint = (HolderHint) holder;
            holderHint.setData("您还没有绑定信用卡");
        } else {
            Holder h = (Holder) holder;
            h.setData(mList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        if (mList.isEmpty()) {
            // Example: with no cards there is one row at position 0. That position equals size 0,
            // so it binds as the hint.
            return 1;
        }
        return mList.size();
    }

    // 数据适配器
    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView imageBg;      // 信用卡的背景
        private final TextView textName;      // 银行名称
        private final TextView textNumber;    // 尾号

        Holder(View itemView) {
            super(itemView);
            imageBg = itemView.findViewById(R.id.wannoo_list_mine_credit_bg);
            textName = itemView.findViewById(R.id.wannoo_list_mine_credit_name);
            textNumber = itemView.findViewById(R.id.wannoo_list_mine_credit_number);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position selects both the index and the card passed to the
                    // listener, so the two always come from the same entry of mList.
                    int pos = getLayoutPosition();
                    mListener.click(v, pos, mList.get(pos));
                }
            });
        }

        void setData(InfoMineCredit info) {
            // Loads the bank's background image into the card, passing a drawable resource to the
            // loader as the default image.
            ToolsImage.loader(imageBg.getContext(), info.getBank_bgimg(),
                    imageBg, R.drawable.wannoo_rectangle_grey_title_dark);
            textNumber.setText(info.getCb_number());
        }
    }
}
