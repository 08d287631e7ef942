/*
 * Feeds a RecyclerView with a list of group rows followed by exactly one footer row that shows the
 * paging state held in moreMode. setData replaces the whole list and addGroup appends one more
 * page, and both judge from the page size whether more data may follow. The footer always sits at
 * the index equal to the list size. Tapping the footer while it shows ERROR asks the listener to
 * reload through onWebClick("-1").
 */
package com.velnemex.index.adapter.index4;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoIndex4;
import com.velnemex.index.info.jiasudu.InfoIndex4Glist;

import java.util.ArrayList;
import java.util.List;

public class AdapterJiasudu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnJiasuduAdapterListener mListener;

    private final int TYPE_GROUP = 0;
    private final int TYPE_FOOT = 1;

    private final ArrayList<InfoIndex4Glist> mListGroup;
    /**
     * The footer shows LOADING until the first setData, addGroup or setMoreMode call replaces this
     * value.
     */
    private EnumListMore moreMode = EnumListMore.LOADING;

    public AdapterJiasudu(Context context, OnJiasuduAdapterListener listener) {
        mListGroup = new ArrayList<>();
        mListener = listener;
    }

    public void setData(InfoIndex4 infoIndex4) {
        mListGroup.clear();
        if (infoIndex4 != null) {
            mListGroup.addAll(infoIndex4.getGroup());
        }
        // A page under 10 rows means no further pages: 7 groups give NONE, 10 or more give
        // SUCCEED. A null argument leaves the list empty, which also gives NONE.
        moreMode = mListGroup.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED;
        notifyDataSetChanged();
    }

    public void addGroup(List<InfoIndex4Glist> group) {
        mListGroup.addAll(group);
        // Called after addAll, so the new rows start at mListGroup.size() - group.size().
        notifyItemRangeInserted(mListGroup.size() - group.size(), group.size());
        setMoreMode(group.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
    }

    public void setMoreMode(EnumListMore moreMode) {
        this.moreMode = moreMode;
        // The footer is always the last item, because getItemCount is the list size plus one.
        notifyItemChanged(getItemCount() - 1);//更新最后一项
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The footer listener reacts only in ERROR mode, and clicks in any other mode do nothing.
        if (viewType == TYPE_FOOT) {
            View v = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(v, new OnListMoreListener() {
                @Override
                public void onClick(TextView view, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        mListener.onWebClick("-1");
                    }
                }
            });
        }

        View v = inflater.inflate(R.layout.wannoo_list_index4_body, parent, false);
        return new HolderJiasuduBody(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type, which getItemViewType set from the position, so each
        // cast matches the holder that onCreateViewHolder built.
        if (holder.getItemViewType() == TYPE_FOOT) {
            ((HolderListMore) holder).setData(moreMode);
        } else {
            ((HolderJiasuduBody) holder).setInfo(mListGroup.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows one row.
        return mListGroup.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 groups, positions 0 to 2 are group rows and position 3 is the footer.
        if (position == mListGroup.size()) {
            return TYPE_FOOT;
        }
        return TYPE_GROUP;
    }

}
