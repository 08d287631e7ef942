/*
 * Shows a list of items followed by one footer row that displays the load-more state. The
 * DaxuecType given at construction picks the row layout, holder class and item cast for every body
 * row. setData replaces the items and addData appends them; each then sets the footer mode from
 * the size of the batch. Tapping the footer while it shows ERROR is reported to the shared item
 * listener.
 */
package com.velnemex.index.daxuec.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.index.R;
import com.velnemex.index.daxuec.DaxuecType;
import com.velnemex.index.info.daxuec.InfoDaxuecGoods;
import com.velnemex.index.info.daxuec.InfoDaxuecRead;
import com.velnemex.index.info.daxuec.InfoDaxuecVideo;

import java.util.ArrayList;
import java.util.List;

public class AdapterDaxuec<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Holds only the body items; the footer is not stored, so adapter positions 0 to size minus
     * one map directly to indices here.
     */
    private final ArrayList<T> mList;
    private OnItemListener mListener;
    /**
     * Fixed for the adapter's lifetime; onBindViewHolder casts items by it, so T must match it,
     * for example InfoDaxuecGoods elements when it is goods.
     */
    private final DaxuecType type;

    /*底部修改*/
    private EnumListMore moreMode = EnumListMore.HIDE;

    public AdapterDaxuec(DaxuecType type, OnItemListener listener) {
        this.type = type;
        this.mListener = listener;

        mList = new ArrayList<>();
    }

    /*设置刷新数据*/
    public void setData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);

        // A batch under 10 items is taken as the last page: 7 items gives NONE, 10 gives SUCCEED.
        setMoreMode(list == null || list.size() < 10 ? EnumListMore.NONE: EnumListMore.SUCCEED);

        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        mList.addAll(list);

        // mList already holds the new items, so the first inserted position is its size minus the
        // number added.
        notifyItemRangeInserted(mList.size() - list.size(), list.size());

        setMoreMode(list.size() < 10 ? EnumListMore.NONE: EnumListMore.SUCCEED);
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;

        // The footer is always the last row, so getItemCount() minus one equals mList.size(), and
        // only the footer is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    /*RecyclerView*/
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView view, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        // Position -1 and a null item let the listener tell a footer tap from a
                        // body row tap.
                        mListener.click(view, -1, null);
                    }
                }
            });
        }

        if (type == DaxuecType.goods) {
            View view = inflater.inflate(R.layout.wannoo_list_daxuec_goods, parent, false);
            return new HolderGoods(view, mListener);
        } else if (type == DaxuecType.read) {
            View view = inflater.inflate(R.layout.wannoo_list_daxuec_read, parent, false);
            return new HolderRead(view, mListener);
        } else{
            View view = inflater.inflate(R.layout.wannoo_list_daxuec_video, parent, false);
            return new HolderVideo(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            ((HolderListMore)holder).setData(moreMode);
        } else if (type == DaxuecType.goods) {
            InfoDaxuecGoods info = (InfoDaxuecGoods)mList.get(position);
            ((HolderGoods)holder).setData(info);
        } else if (type == DaxuecType.read) {
            InfoDaxuecRead info = (InfoDaxuecRead) mList.get(position);
            ((HolderRead)holder).setData(info);
        } else{
            InfoDaxuecVideo info = (InfoDaxuecVideo) mList.get(position);
            ((HolderVideo)holder).setData(info);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last body item is the footer; with 3 items, position 3 is
        // the footer.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else{
            return TYPE_BODY;
        }
    }
}
