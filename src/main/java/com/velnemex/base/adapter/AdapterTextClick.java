/*
 * A generic RecyclerView adapter showing one TextView per element of type E, leaving both
 * rendering and taps to an OnTextItemListener. On bind, the listener's setText fills the row's
 * TextView from its element; on tap, its click receives the view, the current position and the
 * element. setData replaces the list and redraws everything.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterTextClick<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnTextItemListener<E> mListener;
    private ArrayList<E> mList;

    public AdapterTextClick(OnTextItemListener listener) {
        this.mList = new ArrayList<>();
        this.mListener = listener;
    }

    public void setData(List<E> data) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_list_text_click, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        E e = mList.get(position);
        // The adapter sets no text itself, so a setText that leaves the view untouched keeps
        // whatever a recycled holder last showed.
        mListener.setText(h.text, e);
    }

    @Override
    public int getItemCount() {
        // No footer, so the count equals the list size and an empty list shows no rows.
        return mList.size();
    }

    /**
     * A non-static inner class, so its tap handler reads the adapter's current mList and
     * mListener.
     */
    private class Holder extends RecyclerView.ViewHolder {

        final TextView text;

        public Holder(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.wannoo_list_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During an adapter update this can be -1, and such a tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is looked up at tap time, so it matches the row after setData.
                    mListener.click(v, position, mList.get(position));
                }
            });
        }
    }

    /**
     * Implemented by callers to format each element and handle its tap; V is tied to the adapter's
     * E through the mListener field.
     */
    public interface OnTextItemListener<V> {
        void setText(TextView textView, V value);
        void click(View view, int position, V value);
    }
}
