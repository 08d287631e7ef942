/*
 * Lists InfoShare entries in a RecyclerView, one row per entry showing an image resource and a
 * name, with no footer. setData replaces the whole list and redraws it, and a tap passes the row's
 * current position and entry to the OnItemListener.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.info.InfoShare;

import java.util.ArrayList;
import java.util.List;

public class AdapterShare extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Changed only in place by setData, so the tap handler always reads the current contents.
     */
    private ArrayList<InfoShare> mList;
    private OnItemListener mListener;

    public AdapterShare(OnItemListener listener) {
        mList = new ArrayList<InfoShare>();
        mListener = listener;
    }

    public void setData(List<InfoShare> data) {
        mList.clear();
        if (null != data) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_list_share, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position always lies in 0..mList.size()-1 because getItemCount returns the list size
        // exactly.
        InfoShare info = mList.get(position);
        ((Holder) holder).setInfo(info);
    }

    @Override
    public int getItemCount() {
        // No footer row, so an empty list shows nothing.
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.wannoo_list_share_image);
            text = (TextView) itemView.findViewById(R.id.wannoo_list_share_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be -1 during updates; such a tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is looked up at tap time, so it matches the row even after setData
                    // replaced the list.
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        public void setInfo(InfoShare info) {
            // getImageIds is used directly as a drawable resource id rather than loaded from a
            // remote source.
            image.setImageResource(info.getImageIds());
            text.setText(info.getShareName());
        }
    }
}
