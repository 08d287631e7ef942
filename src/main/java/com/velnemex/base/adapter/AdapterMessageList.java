/*
 * Shows InfoMessageList entries in a RecyclerView with one trailing footer row driven by moreMode,
 * the footer sitting at index mList.size(). setData replaces all rows, addData appends a page and
 * notifies only the inserted range so existing rows are not rebound, and setMoreMode redraws the
 * footer alone. Row taps send the position and item to the OnItemListener; the footer sends -1
 * with null, and only when its mode is ERROR.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.info.InfoMessageList;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessageList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    private ArrayList<InfoMessageList> mList;
    private OnItemListener mListener;
    /**
     * Starts as LOADING, so the first footer bind hands LOADING to HolderListMore.setData before
     * any data arrives.
     */
    private EnumListMore moreMode = EnumListMore.LOADING;

    public AdapterMessageList(OnItemListener listener) {
        mList = new ArrayList<InfoMessageList>();
        mListener = listener;
    }

    public void setData(List<InfoMessageList> data) {
        mList.clear();
        if (null != data) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<InfoMessageList> data) {
        // A null page changes nothing and sends no notification.
        if (null != data) {
            mList.addAll(data);
            // After addAll, mList.size() - data.size() is the old footer index, which is where the new
            // rows start; e.g. 5 rows plus 3 new gives size 8, inserted at 5 with size 3.
            notifyItemRangeInserted(mList.size() - data.size(), data.size());
        }
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        // The footer's index moves whenever rows are added, so it is computed from getItemCount at
        // call time.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore more) {
                    // Only ERROR is reported, as -1 with null; the OTHER footer is also bound
                    // disabled below.
                    if (more == EnumListMore.ERROR) {
                        mListener.click(textView, -1, null);
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_message_list, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore listMore = (HolderListMore) holder;
            // OTHER is configured by hand with a fixed text, shown but disabled; all other modes
            // are passed to HolderListMore.setData.
            if (moreMode == EnumListMore.OTHER) {
                listMore.setMode(moreMode);
                listMore.setString("当前分类暂无消息");
                listMore.setVisibility(View.VISIBLE);
                listMore.setEnabled(false);
            } else {
                listMore.setData(moreMode);
            }
        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so with no data the count is 1.
        return (mList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches only the last index, since getItemCount is mList.size() + 1.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView text0;
        private final TextView text1;
        private final TextView text2;

        Holder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.wannoo_list_message_list_time);
            text0 = (TextView) itemView.findViewById(R.id.wannoo_list_message_list_text0);
            text1 = (TextView) itemView.findViewById(R.id.wannoo_list_message_list_text1);
            text2 = (TextView) itemView.findViewById(R.id.wannoo_list_message_list_text2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns NO_POSITION while the adapter is updating; such a tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item is read at tap time by current position, so it matches the row
                    // after addData or setData.
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoMessageList info) {
            time.setText(info.getTime0());
            text0.setText(info.getContent());
            text1.setText(info.getTime1());
            // Holders are recycled, so clearing first stops links from the previously bound item
            // from staying in the view.
            text2.setText("");
            // Each link gets its own trailing newline, so links "a" and "b" give "a\nb\n"; an
            // empty link list leaves text2 empty.
            for (String link : info.getLink()) {
                text2.append(link + "\n");
            }
        }
    }

}
