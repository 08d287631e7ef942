/*
 * Shows the header's button entries as cells in the two-column grid that AdapterEarningsIndex sets
 * up. A tapped cell passes its entry's link to the shared listener's onWebClick. setData copies
 * the given entries into the adapter's own list, and each bind stores the entry's link in its
 * holder and chooses which divider lines the cell shows.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIndexBtns;

import java.util.ArrayList;
import java.util.List;

public class AdapterEarningsIndexBtns extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdapterEarningsIndex.OnEarningsClickListener mListener;
    private ArrayList<InfoEarningsIndexBtns> mList;

    public AdapterEarningsIndexBtns(AdapterEarningsIndex.OnEarningsClickListener listener) {
        mListener = listener;
        mList = new ArrayList<>();
    }

    /**
     * A null list leaves the grid empty instead of failing.
     */
    public void setData(List<InfoEarningsIndexBtns> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.wannoo_list_earnings_index_btns, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text0, text1;
        private final View line0, line1;

        Holder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.wannoo_list_earnings_index_btns_image);
            text0 = (TextView) view.findViewById(R.id.wannoo_list_earnings_index_btns_text0);
            text1 = (TextView) view.findViewById(R.id.wannoo_list_earnings_index_btns_text1);
            line0 = view.findViewById(R.id.wannoo_list_earnings_index_btns_line0);
            line1 = view.findViewById(R.id.wannoo_list_earnings_index_btns_line1);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads linkUrl at tap time, so a cell reports the link of the entry it was
                    // last bound to.
                    mListener.onWebClick(v, linkUrl);
                }
            });
        }


        /**
         * Set on every bind; null until the holder's first bind.
         */
        private String linkUrl;
        public void setInfo(InfoEarningsIndexBtns info) {
            linkUrl = info.getLink_url();
            final int position = getAdapterPosition();

            // In the two-column grid, positions 0 and 1 form the first row, so the top line shows
            // only from the second row on. Even positions are the left column, so the side line
            // shows only on right-hand cells. Position 0 hides both lines, 1 shows only the side
            // line, 2 only the top line, and 3 both.
            line0.setVisibility(position < 2 ? View.GONE : View.VISIBLE);
            line1.setVisibility((position & 1) == 0 ? View.GONE : View.VISIBLE);

            ToolsImage.loader(info.getTitle_img(), image);
            text0.setText(info.getTitle());
            text1.setText(info.getRemark());
        }
    }

}
