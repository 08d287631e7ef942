/*
 * Lays out a list with a head row first, a foot row last and one body row per entry of
 * getContent() in between. Head and foot both bind the whole InfoEarnings3Index, while each body
 * binds one entry. Only the foot holder receives the click listener. setData replaces the model
 * and refreshes every row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3Index;
import com.velnemex.earnings.info.InfoEarnings3IndexUpgrade;

public class AdapterEarningsIndex3Upgrade extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private InfoEarnings3Index info = new InfoEarnings3Index();

    private final OnEarningsIndex3ItemClickListener mListener;


    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_FOOT = 2;


    public AdapterEarningsIndex3Upgrade(OnEarningsIndex3ItemClickListener listener) {
        mListener = listener;
    }

    public void setData(InfoEarnings3Index i) {
        // Null input becomes a new model, so the field is never null.
        info = (i == null) ? new InfoEarnings3Index() : i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so with no content (count 2) position 0 is the head and
        // position 1 the foot.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (getItemCount() - 1 == position) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public int getItemCount() {
        // Entries plus head and foot: 3 entries give 5 rows, bodies at 1 to 3 and the foot at 4.
        return info.getContent().size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if (viewType == TYPE_HEAD) {//头部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_upgrade_head, viewGroup, false);
            // Head and body holders are built without the listener, so they report no clicks
            // through it.
            return new Holder3UpgradeHead(view);
        } else if (viewType == TYPE_BODY) {//中间信息
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_upgrade_body, viewGroup, false);
            return new Holder3UpgradeBody(view);
        } else { //底部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_upgrade_foot, viewGroup, false);
            return new Holder3UpgradeFoot(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Body rows follow the single head, so the entry index is position minus 1; position 1
        // binds entry 0.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((Holder3UpgradeHead) viewHolder).setInfo(info);
        } else if (getItemViewType(position) == TYPE_BODY) {
            ((Holder3UpgradeBody) viewHolder).setInfo(info.getContent().get(position - 1));
        } else {
            ((Holder3UpgradeFoot) viewHolder).setInfo(info);
        }
    }

}
